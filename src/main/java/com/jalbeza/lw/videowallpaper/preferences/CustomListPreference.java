package com.jalbeza.lw.videowallpaper.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.jalbeza.lw.videowallpaper.Const;
import com.jalbeza.lw.videowallpaper.R;

/**
 * Custom list preference 
 */
public class CustomListPreference extends ListPreference implements Const{
	
	/** The resource ids of the images. */
	private int[] resourceIds = null;

    /**
     * Instantiates a new CustomListPreference.
     *
     * @param context the context
     * @param attrs the attributes
     */
    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the image array reference from the CustomListPreference styleable attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomListPreference);

        Resources res = context.getResources();
        // Fails if the attribute is missing, because id 0 is not a valid typed array.
        TypedArray array = res.obtainTypedArray(a.getResourceId(R.styleable.CustomListPreference_images, 0));

        resourceIds = new int[array.length()];

        for (int i = 0; i < array.length(); i++)
            resourceIds[i] = array.getResourceId(i, -1);

        array.recycle();
        a.recycle();
    }

    /* (non-Javadoc)
     * @see android.preference.ListPreference#onPrepareDialogBuilder(android.app.AlertDialog.Builder)
     */
    @Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    	
    	String valueForDefaultValue = "1";

    	// Looks up the stored value, or "1" if none is stored, so the adapter can mark the current
    	// row. An unknown value gives -1 and leaves every row unchecked.
    	int index = findIndexOfValue(getSharedPreferences().getString(getKey(), valueForDefaultValue));
    	
        CustomArrayAdapter adapter = new CustomArrayAdapter(getContext(), R.layout.listitem,
                getEntries(), resourceIds, index);

        // Installs the custom adapter with this preference as the click listener before the base
        // class sets up the dialog.
        super.onPrepareDialogBuilder(builder.setAdapter(adapter, this));
    }
}

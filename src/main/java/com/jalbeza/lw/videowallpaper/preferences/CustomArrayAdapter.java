package com.jalbeza.lw.videowallpaper.preferences;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.jalbeza.lw.videowallpaper.R;

import java.util.Arrays;

/**
 * adapter class for custom list preference
 *
 */
public class CustomArrayAdapter extends ArrayAdapter<CharSequence> {


	/** The selected items index. */
	private int index = 0;
	
	/** The resource ids of the images. */
	private int[] resourceIds = null;

	/**
	 * Instantiates a new CustomArrayAdapter.
	 *
	 * @param context the context
	 * @param resource the layout resource id of the list items
	 * @param entries the entries
	 * @param resourceIds the ids of the images
	 *  @param index the index of the currently selected item
	 */
	public CustomArrayAdapter(Context context, int resource,
			CharSequence[] entries, int[] resourceIds, int index) {
		super(context, resource, entries);
		this.index = index;
		// The ids are copied, so later changes to the caller's array do not alter the images
		// shown.
		this.resourceIds = Arrays.copyOf(resourceIds, resourceIds.length);
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Casts the context to Activity, so the adapter only works when built with an Activity
		// context. A new row is inflated on every call and convertView is never reused.
		View v = ((Activity)getContext()).getLayoutInflater()
				.inflate(R.layout.listitem, parent, false);

		ImageView iv = v.findViewById(R.id.image);
		
		// The launcher icon serves as a marker for "no image", and that row's image view is
		// hidden. The array must have at least as many ids as there are entries, or this throws.
		if(R.drawable.ic_launcher == resourceIds[position]) {			
			iv.setVisibility(View.GONE);
		} else {			
			iv.setImageResource(resourceIds[position]);			
		}
		
		
		CheckedTextView ctv = v.findViewById(R.id.check);
		ctv.setText(getItem(position));

		// Only the row at the stored index is checked. An index of -1 checks no row.
		if (position == index)
			ctv.setChecked(true);

		return v;
	}
}

package com.jalbeza.lw.videowallpaper.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbeza.lw.videowallpaper.Const;
import com.jalbeza.lw.videowallpaper.R;
import com.jalbeza.lw.videowallpaper.VideoPreviewActivity;

/**
 * Custom preference for a "see more" link that opens the video preview
 *
 */
public class SeeMorePreference extends Preference implements Const {
    private View layout;
    private int iconId;
    private int iconGpId;

    private String url = "";
    private String label = "";
    private int textSize;
    private int textColor;

    /**
     * Namespace URI used to read the custom XML attributes of this preference, not a link that is
     * opened.
     */
    private static final String CAMOCODE = "http://camocode.com";

    public SeeMorePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference(context, attrs);
    }

    public SeeMorePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPreference(context, attrs);
    }

    private void initPreference(Context context, AttributeSet attrs) {
        setValuesFromXml(attrs);
    }

    /**
     * Gets the attribute string value.
     *
     * @param attrs the attributes
     * @param namespace the namespace
     * @param key the key
     * @param defaultValue the default value
     * @return the attribute string value
     */
    private String getAttributeStringValue(AttributeSet attrs, String namespace, String key, String defaultValue) {
        String attributeValue = attrs.getAttributeValue(namespace, key);
        return attributeValue != null ? attributeValue : defaultValue;
    }

    /**
     * Sets the values from xml files
     *
     * @param attrs the new values from xml
     */
    private void setValuesFromXml(final AttributeSet attrs) {
        this.url = getAttributeStringValue(attrs, CAMOCODE, "url", "");
        this.label = getAttributeStringValue(attrs, CAMOCODE, "label", "");
        this.iconId = attrs.getAttributeResourceValue(CAMOCODE, "icon", 0);
        this.iconGpId = attrs.getAttributeResourceValue(CAMOCODE, "iconGp", 0);
        // textSize and textColor are read as resource ids, not as literal values. The ids are
        // resolved to a dimension and a color when the view is created.
        this.textSize = attrs.getAttributeResourceValue(CAMOCODE, "textSize", 0);
        this.textColor = attrs.getAttributeResourceValue(CAMOCODE, "textColor", 0);

    }
    /**
     * Gets the icon gp id.
     *
     * @return the icon gp id
     */
    public int getIconGpId() {
        return iconGpId;
    }

    /**
     * Gets the icon id.
     *
     * @return the icon id
     */
    public int getIconId() {
        return iconId;
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Gets the url.
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference#onBindView(android.view.View)
     */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
    }

    /* (non-Javadoc)
     * @see android.preference.Preference#onCreateView(android.view.ViewGroup)
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        // The base view is discarded and replaced by the custom layout below.
        super.onCreateView(parent);
        try {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = mInflater.inflate(R.layout.link_preference_big_green, parent, false);

            // The image view is only shown when an id was given, so the layout's default
            // visibility applies otherwise.
            if (iconGpId > 0) {
                ImageView img = layout.findViewById(R.id.imageGPIcon);
                img.setVisibility(View.VISIBLE);
                img.setImageDrawable(getContext().getResources().getDrawable(iconGpId));
            }

            TextView tv = layout.findViewById(R.id.txvLinkDescription);
            // String.valueOf turns a null label into the text "null" instead of throwing.
            tv.setText(String.valueOf(label));

            if (textSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(textSize));
            }

            if (textColor > 0) {
                tv.setTextColor(getContext().getResources().getColor(textColor));
            }

            if (iconId > 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(iconId), null, null, null);
            }

            // Clicking the row opens the preview activity. The stored url is not used here.
            layout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoPreviewActivity.class);
                    getContext().startActivity(intent);
                }
            });
        } catch (Exception e) {
            Log.e("videowallpaper", "Error creating link preference", e);
        }

        return layout;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference#onGetDefaultValue(android.content.res.TypedArray, int)
     */
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    /**
     * Sets the icon gp id.
     *
     * @param iconGpId the new icon gp id
     */

    public void setIconGpId(int iconGpId) {
        this.iconGpId = iconGpId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

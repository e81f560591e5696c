// Stand-in for the cross-promotion download (not served by any registry here): there is no
// server to ask, so nothing is downloaded and the category stays empty.
package com.camocode.android.crosspromo;

import android.app.Activity;
import android.preference.PreferenceCategory;
import android.util.Log;

public class DownloadAdsRx {

    public DownloadAdsRx(PreferenceCategory category, Activity activity, AdLocations location) {
        Log.i("DownloadAdsRx", "No recommended apps for " + location + " in " + category.getKey());
    }
}

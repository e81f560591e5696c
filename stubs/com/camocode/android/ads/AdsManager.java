// Stand-in for the ad service (not served by any registry here): no ad is ever shown.
package com.camocode.android.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * Shows no banner and no interstitial; an interstitial's listener still runs at once.
 */
public class AdsManager {

    public AdsManager(Activity activity) {
    }

    public void showBanner(RelativeLayout container) {
        Log.i("AdsManager", "No banner in " + container);
    }

    public void showInterstitial(Activity activity, ActionAdListener listener) {
        Log.i("AdsManager", "No interstitial on " + activity);
        listener.startAction();
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}

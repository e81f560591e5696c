/*
 * Settings screen for the video wallpaper. onCreate loads the preference XML and reads the
 * launching intent's action to decide whether to skip the opening interstitial. It then ties the
 * video list to the value stored under PREF_SELECTED_VIDEO, which is the key the wallpaper engine
 * reads, and wires the see-more link and the shortcut toggle. Leaving by back press goes through
 * an interstitial whose callback finishes the activity, and the pause, resume and destroy
 * callbacks are passed to the ad manager.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;
import com.camocode.android.crosspromo.AdLocations;
import com.camocode.android.crosspromo.DownloadAdsRx;
import com.jalbeza.lw.videowallpaper.Const;
import com.jalbeza.lw.videowallpaper.R;
import com.jalbeza.lw.videowallpaper.VideoPreviewActivity;
import com.jalbeza.lw.videowallpaper.preferences.CustomListPreference;
import com.jalbeza.lw.videowallpaper.preferences.SeeMorePreference;

/**
 * Custom preferences UI
 */

@SuppressWarnings("deprecation")
public class VideoPreferenceActivity extends PreferenceActivity implements Const {

    /**
     * Created in onCreate; back press and every lifecycle override below use it, so it must exist
     * before any of them run.
     */
    private AdsManager adsManager;
    /* Shared preferences for value retrieval */
    SharedPreferences prefs;
    /**
     * Set only when the launching intent carries the skip action; the wallpaper engine's
     * double-tap shortcut sends that action.
     */
    boolean mSkipAds = false;

    /** Listener for every change in video preferences */
    private Preference.OnPreferenceChangeListener selectVideoPreferenceListener =
            new Preference.OnPreferenceChangeListener() {

                // Writes the new value under PREF_SELECTED_VIDEO so the engine plays it the next
                // time it becomes visible; returning true also lets the list preference save the
                // value under its own key.
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    Log.d("videowallpaper", "New Value: " + newValue);

                    prefs
                            .edit()
                            .putString("PREF_SELECTED_VIDEO", newValue.toString())
                            .apply();

                    // The summary shows the entry's label, not the raw stored value.
                    setLabelForCutomListPreferenece(preference, newValue);
                    return true;
                }

            };

    /**
     * Method for setting label for custom preference for video
     *
     * @param preference the list preference whose summary is set
     * @param value the value of currently selected preferences
     */
    private void setLabelForCutomListPreferenece(Preference preference, Object value) {

        // The caller must pass a ListPreference, or this cast throws ClassCastException.
        ListPreference list = (ListPreference) preference;

        CharSequence[] values = list.getEntryValues();
        CharSequence[] labels = list.getEntries();

        String label = "";

        // Walks labels and values in parallel and matches values ignoring case, e.g. a value equal
        // to values[2] gives labels[2]; with no match, the summary becomes an empty string.
        for (int i = 0; i < labels.length; ++i) {

            CharSequence l = labels[i];
            CharSequence v = values[i];

            Log.i("videowallpaper", "Setting: " + l + " val: " + v);

            if (v.toString().equalsIgnoreCase(value.toString())) {
                label = l.toString();
                break;
            }
        }

        preference.setSummary(label);
    }

    /**
     * The activity closes only when the ad manager calls startAction, not when this method
     * returns.
     */
    protected void loadInterstitialEnd() {
        adsManager.showInterstitial(this, new ActionAdListener() {
            @Override
            public void startAction() {
                finish();
            }
        });
    }

    protected void loadInterstitialStart() {

        // Skipped when the screen was opened from the wallpaper's double-tap shortcut.
        if (!mSkipAds) {
            adsManager.showInterstitial(this, new ActionAdListener() {
                @Override
                public void startAction() {

                }
            });

        }

    }


    /**
     * super is not called, so back press leaves only through the interstitial's callback.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        loadInterstitialEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // Super call to handle state from
        // Activity

        adsManager = new AdsManager(this);

        // Set context and shared preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Load the preference XML layout
        addPreferencesFromResource(R.xml.wallpapper_settings);

        // Check if intent has skip ads then...
        String action = getIntent().getAction();

        // A normal launch may carry no action, so null is checked before comparing.
        if (action != null) {
            if (action.equals("com.jalbeza.lw.videowallpaper.wallpaper.SKIP_ADS")) {
                this.mSkipAds = true;
            }
        }
        // Must run after mSkipAds is set, since it reads that flag.
        loadInterstitialStart();
        // Get the custom preference
        CustomListPreference customPref = (CustomListPreference) getPreferenceScreen()
                .findPreference("select_video");
        customPref.setOnPreferenceChangeListener(selectVideoPreferenceListener);

        // Set the label (summary text)
        CharSequence label = prefs.getString("PREF_SELECTED_VIDEO", "Background 1");
        // At start the summary is the raw stored value, while the change listener later sets the
        // matching entry label instead.
        customPref.setSummary(label);

        CharSequence[] entryValues = customPref.getEntryValues();

        int index = 0;
        // index counts the entry values before the first one equal to the stored value, e.g. 2
        // when it is the third value.
        for (CharSequence value : entryValues) {
            if (value.toString().equals(label))
                break;

            index++;
        }
        // Sets the list's value so the dialog marks the stored video as checked, since
        // CustomListPreference looks up the checked index under the preference key.
        customPref.setValueIndex(index);

        final PreferenceCategory category = (PreferenceCategory) getPreferenceScreen().findPreference("recommendedApps");
        // Hands the recommended-apps category to the downloader; no reference to the instance is
        // kept here.
        new DownloadAdsRx(category, this, AdLocations.wallapaper_settings);

        SeeMorePreference sm = (SeeMorePreference) getPreferenceScreen().findPreference("see_more");
        // The click opens the video preview. Returning false leaves the click unconsumed, so the
        // default handling still runs.
        sm.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(VideoPreferenceActivity.this, VideoPreviewActivity.class);
                startActivity(intent);
                return false;
            }
        });

        Preference sh = getPreferenceScreen().findPreference("prefSettingsShortcut");
        // The toggle's default is taken from the value already stored, or true if none is stored.
        sh.setDefaultValue(prefs.getBoolean("prefSettingsShortcut", true));

        sh.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The cast needs a Boolean value, as a checkbox or switch gives; the key is the
                // one the engine checks on double tap.
                prefs.edit().putBoolean("prefSettingsShortcut", (boolean) newValue).apply();
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad manager is released before the activity's own teardown.
        adsManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adsManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad manager resumes after super, the reverse of the order used in pause and destroy.
        adsManager.onResume(this);
    }

}

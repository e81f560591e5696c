/*
 * Checks the wallpaper settings screen. It opens showing the saved background and stores a
 * background chosen from its dialog. It keeps the shortcut switch in preferences and opens the
 * preview from its see-more row. The opening interstitial runs only when the screen is not started
 * with the SKIP_ADS action. open builds the activity with the given action and idles the looper,
 * so the work queued at start has finished before any check.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbeza.lw.videowallpaper.R;
import com.jalbeza.lw.videowallpaper.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoPreferenceActivityTest {
    private static final String SKIP_ADS = "com.jalbeza.lw.videowallpaper.wallpaper.SKIP_ADS";

    private VideoPreferenceActivity open(String action) {
        VideoPreferenceActivity activity = Robolectric.buildActivity(VideoPreferenceActivity.class,
                new Intent(action)).setup().get();
        shadowMainLooper().idle();
        return activity;
    }

    private ListPreference selectVideo(VideoPreferenceActivity activity) {
        // select_video is the list preference that holds the background name, and its summary
        // mirrors that name.
        return (ListPreference) activity.getPreferenceScreen().findPreference("select_video");
    }

    @Test
    public void opensOnTheSavedBackground() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_SELECTED_VIDEO", "Background 2").commit();
        VideoPreferenceActivity activity = open(SKIP_ADS);

        assertEquals("Background 2", selectVideo(activity).getSummary());
        assertEquals("Background 2", selectVideo(activity).getValue());
    }

    @Test
    public void choosingABackgroundInTheDialogStoresItAndShowsItsLabel() {
        VideoPreferenceActivity activity = open(SKIP_ADS);
        // Row 0 is the background preference, and clicking it opens its choice dialog. The idle
        // lets that dialog show.
        shadowOf(activity.getListView()).performItemClick(0);
        shadowMainLooper().idle();
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ViewGroup first = (ViewGroup) rows.getChildAt(0);
        assertEquals(4, rows.getCount());
        // With nothing saved the first row is checked. Its image stays visible because it is not
        // the launcher-icon image the adapter hides.
        assertTrue(((CheckedTextView) first.findViewById(R.id.check)).isChecked());
        assertEquals(View.VISIBLE, first.findViewById(R.id.image).getVisibility());

        // Row 2 of the dialog is the third label, so the stored value becomes "Background 3".
        shadowOf(rows).performItemClick(2);
        shadowMainLooper().idle();

        assertEquals("Background 3", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("PREF_SELECTED_VIDEO", null));
        assertEquals("Background 3", selectVideo(activity).getSummary());
    }

    @Test
    public void shortcutSwitchStoresItsState() {
        VideoPreferenceActivity activity = open(SKIP_ADS);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The switch starts on, so a single click must turn it off.
        assertTrue(prefs.getBoolean("prefSettingsShortcut", false));

        shadowOf(activity.getListView()).performItemClick(1);

        assertFalse(prefs.getBoolean("prefSettingsShortcut", true));
    }

    @Test
    public void seeMoreRowShowsItsStyledLabelAndOpensThePreview() {
        VideoPreferenceActivity activity = open(SKIP_ADS);
        // The see-more entry is the third row, after the background list and the shortcut switch.
        View seeMore = activity.getListView().getChildAt(2);
        TextView label = seeMore.findViewById(R.id.txvLinkDescription);
        assertEquals("See more video wallpapers", label.getText().toString());
        // A delta of 0 demands the exact dimension, which ensures the row's own styling is
        // applied.
        assertEquals(activity.getResources().getDimension(R.dimen.link_text), label.getTextSize(), 0);
        assertEquals(activity.getColor(R.color.link_text), label.getCurrentTextColor());

        seeMore.performClick();

        assertEquals(VideoPreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startInterstitialIsSkippedFromTheWallpaperAndBackFinishes() {
        open(SKIP_ADS);
        // ShadowLog collects entries for the whole test, so this count is taken before the second
        // activity adds any.
        assertTrue(ShadowLog.getLogsForTag("AdsManager").isEmpty());

        VideoPreferenceActivity activity = open(Intent.ACTION_MAIN);
        // Exactly one entry under the AdsManager tag, which showBanner and showInterstitial each
        // write, means one ad call was made on a plain start.
        assertEquals(1, ShadowLog.getLogsForTag("AdsManager").size());
        // The interstitial listener has already run, and it leaves the screen open.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

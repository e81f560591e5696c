/*
 * Drives the launcher screen, which loops the saved background film behind blinking buttons. It
 * sizes its surface to the film only when the film's size can be read, and stores and plays a
 * background picked by its button. It also opens the wallpaper chooser and the preview screen, and
 * finishes on back. Every test starts a fresh activity with films decodable and its surface
 * created.
 */
package com.jalbeza.lw.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.jalbeza.lw.videowallpaper.wallpaper.VideoWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectorTest {
    private VideoSelector activity;

    @Before
    public void launch() {
        Host.decodeFilms();
        activity = Robolectric.setupActivity(VideoSelector.class);
        Host.createSurface(activity.surfaceViewVideo);
    }

    private MediaPlayer player() {
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    @Test
    public void launchLoopsTheSavedBackgroundAndBlinksTheButtons() throws Exception {
        // With nothing saved the selector plays film25, which HelpersTest shows is the film for
        // "Background 1" and for any unknown name.
        Host.assertLoops(activity.getResources().openRawResourceFd(R.raw.film25), player());
        Animation blink = activity.btnContainer.getAnimation();
        assertNotNull(blink);
        // The blink repeats without end, so it lasts as long as the screen is shown.
        assertEquals(Animation.INFINITE, blink.getRepeatCount());
    }

    @Test
    public void launchSizesTheSurfaceToTheFilmOnlyWhenItsSizeIsRead() throws Exception {
        // No size metadata is registered for the first activity, so the surface keeps filling its
        // parent.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.surfaceViewVideo.getLayoutParams().width);

        // Metadata is keyed by data source, so it is built from the same resource the activity
        // reads for the retriever to find it.
        DataSource film = Host.source(activity.getResources().openRawResourceFd(R.raw.film25));
        ShadowMediaMetadataRetriever.addMetadata(film, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(film, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        // The size is read only when the activity is created, so a second activity must be set up
        // after the metadata is added.
        ViewGroup.LayoutParams size =
                Robolectric.setupActivity(VideoSelector.class).surfaceViewVideo.getLayoutParams();
        assertEquals(320, size.width);
        assertEquals(480, size.height);
    }

    @Test
    public void pickingABackgroundStoresAndPlaysIt() throws Exception {
        activity.findViewById(R.id.buttonBackground3).performClick();
        // Idling runs the work the click queued, so the toast, the saved preference and the new
        // film are all in place before the checks.
        shadowMainLooper().idle();

        assertEquals("Background 3", ShadowToast.getTextOfLatestToast());
        assertEquals("Background 3", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("PREF_SELECTED_VIDEO", null));
        // Background 3 maps to film27, so the player has switched away from the launch film.
        Host.assertLoops(activity.getResources().openRawResourceFd(R.raw.film27), player());
    }

    @Test
    public void setWallpaperOpensTheLiveWallpaperChooser() {
        activity.buttonSetWallpaper.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The extra holds this app's service component, so the chooser opens preset to its
        // wallpaper.
        assertEquals(new ComponentName(activity, VideoWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void seeMoreOpensThePreview() {
        activity.buttonSeeMore.performClick();

        assertEquals(VideoPreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFinishesThroughTheInterstitial() {
        activity.onBackPressed();

        // AdsManager calls the interstitial listener immediately, so finishing is observable right
        // after onBackPressed.
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the preview screen, which lists the other videos and loops the selected one's asset. Prev
 * and next step through the list and wrap at both ends. Its store button opens that video's page,
 * and back finishes it. Each test starts from a fresh activity with its surface created.
 */
package com.jalbeza.lw.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.camocode.android.crosspromoviewer.domain.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    private VideoPreviewActivity activity;

    @Before
    public void open() {
        Host.decodeFilms();
        activity = Robolectric.setupActivity(VideoPreviewActivity.class);
        // The surface is created after setup, as a device would create it once the window is
        // shown, so the player has somewhere to draw.
        Host.createSurface(activity.surfacePreViewVideo);
    }

    private void assertShows(String name, String asset) throws Exception {
        assertEquals(name, activity.textViewTitle.getText().toString());
        // assertLoops idles the looper first, then checks that the player reads this asset and is
        // playing in a loop.
        Host.assertLoops(activity.getAssets().openFd(asset),
                ReflectionHelpers.<MediaPlayer>getField(activity, "mediaPlayer"));
    }

    @Test
    public void listsTheOtherVideosAndPlaysTheSelectedOne() throws Exception {
        StringBuilder names = new StringBuilder();
        for (Video video : activity.videos) {
            names.append(video.name).append(';');
        }
        // The trailing separator after every name makes the order and count exact, as in three
        // entries giving "Brown;Pink;Teal;".
        assertEquals("Brown;Pink;Teal;", names.toString());
        assertShows("Brown", "brown.mp4");
    }

    @Test
    public void prevAndNextWrapAround() throws Exception {
        // Prev from index 0 wraps to the last index, 2, which is Teal. Next from 2 then wraps back
        // to 0, which is Brown.
        activity.buttonVideoPreviewPrev.performClick();
        assertShows("Teal", "teal.mp4");

        activity.buttonVideoPreviewNext.performClick();
        assertShows("Brown", "brown.mp4");
    }

    @Test
    public void storeButtonOpensTheSelectedVideosPage() {
        activity.imageButtonGetOnGooglePlay.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page is the url_prev_app prefix with the selected video's package appended.
        assertEquals(Uri.parse(activity.getString(R.string.url_prev_app) + "com.example.lw.brown"),
                intent.getData());
    }

    @Test
    public void backFinishesThroughTheInterstitial() {
        // AdsManager runs the interstitial listener at once, so the finish happens within this
        // call.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}

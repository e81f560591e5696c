package com.jalbeza.lw.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The part that the device plays for the app under Robolectric: it decodes the films and creates
 * the surfaces.
 */
public final class Host {

    private Host() {
    }

    /** Lets the players take any film; a film is told by where it starts in the package. */
    public static void decodeFilms() {
        // Every source reports 1000 ms with no preparation delay, so any data source can be
        // prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each open gives a new descriptor. Keying on the start offset makes two opens of one film
        // compare equal.
        DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
    }

    public static void createSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** Where a player or a retriever given this film reads it from. */
    public static DataSource source(AssetFileDescriptor film) throws IOException {
        DataSource source = DataSource.toDataSource(film.getFileDescriptor(), film.getStartOffset(),
                film.getLength());
        // The source keeps only the key made from the offset, so the descriptor is closed here and
        // not by callers.
        film.close();
        return source;
    }

    /** Lets the player start, as the device does once the film is prepared. */
    public static void assertLoops(AssetFileDescriptor film, MediaPlayer player) throws IOException {
        // Prepare completes on the main looper, so it must run before the player is checked.
        shadowMainLooper().idle();
        assertEquals(source(film), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
    }
}

/*
 * Drives a VideoWallpaperService engine without the system. The setup creates the service, enables
 * film decoding and records every MediaPlayer in creation order in players. It then attaches the
 * engine by hand and calls its onCreate. The tests check four things. Showing the engine loops the
 * saved background's film, and hiding or destroying it releases the player. Several engines
 * release only their own players. A double tap opens the settings only while the shortcut
 * preference is on.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.android.internal.os.HandlerCaller;
import com.jalbeza.lw.videowallpaper.Host;
import com.jalbeza.lw.videowallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {
    private VideoWallpaperService service;
    private WallpaperService.Engine engine;
    private final List<MediaPlayer> players = new ArrayList<>();

    /**
     * The system's part: it creates the service and attaches an engine on the wallpaper window,
     * not as a preview. Robolectric cannot run the attach itself (its WallpaperManager fails on
     * SDK 35), so the engine is given the state that attach gives it: the system's engine
     * wrapper, here not previewing, and its message caller, here with no window to update.
     */
    @Before
    public void attachEngine() throws Exception {
        Host.decodeFilms();
        // The listener appends each player as it is created, so players.get(n) is the engine's
        // (n+1)th player across all engines in the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        service = Robolectric.setupService(VideoWallpaperService.class);
        engine = attach();
    }

    private WallpaperService.Engine attach() throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        // allocateInstance builds the wrapper without running any constructor, so all its fields
        // keep default values.
        Object attached = ((Unsafe) theUnsafe.get(null)).allocateInstance(Class.forName(
                "android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", attached);
        // The no-op callback means messages the engine posts to its caller are dropped, since
        // there is no window to update.
        ReflectionHelpers.setField(engine, "mCaller",
                new HandlerCaller(service, Looper.getMainLooper(), message -> { }, true));
        // onCreate runs only after both fields are set, because the engine reads them while it
        // starts.
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    @Test
    public void visibleLoopsTheSavedBackgroundAndHiddenReleasesIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putString("PREF_SELECTED_VIDEO", "Background 4").commit();

        engine.onVisibilityChanged(true);
        // Background 4 maps to film28, and it is the first player created in this test.
        Host.assertLoops(service.getResources().openRawResourceFd(R.raw.film28), players.get(0));

        engine.onVisibilityChanged(false);
        // END is the state a player reaches once released, so hiding the engine has freed it
        // rather than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void destroyReleasesThePlayer() {
        engine.onVisibilityChanged(true);
        engine.onDestroy();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void eachEngineReleasesOnlyItsOwnPlayers() throws Exception {
        engine.onVisibilityChanged(true);
        // Each becoming-visible call creates a new player, so this engine now owns players 0 and
        // 1, and the second engine's player is 2.
        engine.onVisibilityChanged(true);
        WallpaperService.Engine second = attach();
        second.onVisibilityChanged(true);

        engine.onVisibilityChanged(false);

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        // The second engine stays visible, so its player keeps looping film25, the film used when
        // nothing is saved.
        Host.assertLoops(service.getResources().openRawResourceFd(R.raw.film25), players.get(2));
    }

    private void doubleTap() {
        // Both presses hit the same point and last 50 ms each. The second starts 150 ms after the
        // first, so the engine reads the pair as a double tap.
        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void doubleTapOpensTheSettingsOnlyWhileTheShortcutIsOn() {
        Application application = RuntimeEnvironment.getApplication();
        doubleTap();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(VideoPreferenceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.jalbeza.lw.videowallpaper.wallpaper.SKIP_ADS", intent.getAction());
        // The flags must be exactly NEW_TASK, which a start from a non-activity context like this
        // service requires.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());

        PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putBoolean("prefSettingsShortcut", false).commit();
        doubleTap();
        // With the shortcut off the same double tap starts nothing, so the queue stays empty.
        assertNull(shadowOf(application).getNextStartedActivity());
    }
}

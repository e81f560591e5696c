/*
 * Runs the real launcher activity the way a device would and reports what it shows. Film decoding
 * is enabled first, then the activity is set up. The view walk prints the tree and fires
 * surfaceCreated on each SurfaceView. Only after that is the main looper idled, so queued player
 * work runs with a surface present. The player's data source is then matched against every raw
 * resource to name the film, and the decor view is drawn into a PNG.
 */
package com.jalbeza.lw.videowallpaper;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Starts the app under Robolectric, Android's stand-in here, doing only the device's part: it
 * opens the manifest's launcher activity, creates its surfaces and lets the player start, then
 * prints the views on screen and saves the screen to target/start.png.
 * Run with: mvn -B -ntp test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and the next uses would then
        // throw NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This must come before setup, because the player built during setup is given its film
        // there.
        Host.decodeFilms();
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + launch.getComponent().getClassName());
        show(screen, "");
        // This runs after show, so any queued player work finds the surfaces already created.
        shadowMainLooper().idle();

        // Reads the activity's private mediaPlayer field by name. It fails if the launcher
        // activity has no such field.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        for (Field film : R.raw.class.getFields()) {
            // Each R.raw field is a static int id, hence getInt(null). Two sources match only when
            // they point at the same start offset in the package, so exactly the playing film is
            // printed.
            if (Host.source(context.getResources().openRawResourceFd(film.getInt(null)))
                    .equals(shadowOf(player).getDataSource())) {
                System.out.println("Player: " + shadowOf(player).getState() + " " + film.getName()
                        + (player.isLooping() ? ", looping" : ""));
            }
        }

        // createBitmap throws IllegalArgumentException if the laid-out screen has zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen saved to target/start.png");
    }

    /** Prints the view tree with ids and words; a surface gets created as the device does. */
    private static void show(View view, String indent) {
        // Views without an id return NO_ID, which is -1, so the > 0 test skips the name lookup
        // that would otherwise fail.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String words = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + words);
        if (view instanceof SurfaceView) {
            Host.createSurface((SurfaceView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

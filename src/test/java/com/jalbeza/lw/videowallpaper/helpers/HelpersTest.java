/*
 * Checks two helpers. VideoHelper maps background names to raw films, with film25 for any name it
 * does not know. StorageHelper picks external storage only when it is mounted writable, and the
 * app's files directory otherwise.
 */
package com.jalbeza.lw.videowallpaper.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.jalbeza.lw.videowallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void eachBackgroundHasItsFilmAndAnyOtherNameTheFirst() {
        assertEquals(R.raw.film25, VideoHelper.getVideoForBackground("Background 1"));
        assertEquals(R.raw.film26, VideoHelper.getVideoForBackground("Background 2"));
        assertEquals(R.raw.film27, VideoHelper.getVideoForBackground("Background 3"));
        assertEquals(R.raw.film28, VideoHelper.getVideoForBackground("Background 4"));
        // There are only four films, so a fifth name falls back to the same film as the first.
        assertEquals(R.raw.film25, VideoHelper.getVideoForBackground("Background 5"));
    }

    @Test
    public void storageIsExternalWhenWritableElseInternal() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory(), StorageHelper.getStorage(context));

        // A read-only mount counts as not writable, so the internal files directory is returned.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(context.getFilesDir(), StorageHelper.getStorage(context));
    }
}

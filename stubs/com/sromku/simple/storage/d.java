// Stand-in for the storage library's entry point (not served by any registry here).
package com.sromku.simple.storage;

import android.content.Context;
import android.os.Environment;

public class d {

    /** Whether the external storage is mounted writable. */
    public static boolean d() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage. */
    public static f a() {
        return new f(Environment.getExternalStorageDirectory());
    }

    /** The app's internal storage. */
    public static f b(Context context) {
        return new f(context.getFilesDir());
    }
}

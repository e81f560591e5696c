// Stand-in for the storage library's entry point (not served by any registry here).
package com.sromku.simple.storage;

import android.content.Context;
import android.os.Environment;

public class SimpleStorage {

    /** Whether the external storage is mounted writable. */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage. */
    public static Storage getExternalStorage() {
        return new Storage(Environment.getExternalStorageDirectory());
    }

    /** The app's internal storage. */
    public static Storage getInternalStorage(Context context) {
        return new Storage(context.getFilesDir());
    }
}

package com.jalbeza.lw.videowallpaper.helpers;

import android.content.Context;

import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

public class StorageHelper {

    private StorageHelper() {
    }

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static String directory = "videowall";

    public static Storage getStorage(Context context) {
        // Returns the storage picked by the writable check, passing the context only to the
        // internal storage branch.
        return SimpleStorage.isExternalStorageWritable() ? SimpleStorage.getExternalStorage()
                : SimpleStorage.getInternalStorage(context);
    }
}

package com.jalbeza.lw.videowallpaper.helpers;

import android.content.Context;

import com.sromku.simple.storage.d;
import com.sromku.simple.storage.f;

public class StorageHelper {

    private StorageHelper() {
    }

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static String directory = "videowall";

    public static f getStorage(Context context) {
        // Returns the storage picked by the check on d.d(), passing the context only to the d.b
        // branch.
        return d.d() ? d.a() : d.b(context);
    }
}

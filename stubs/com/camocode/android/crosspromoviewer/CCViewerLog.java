// Stand-in for the cross-promotion viewer's log (not served by any registry here).
package com.camocode.android.crosspromoviewer;

import android.util.Log;

public class CCViewerLog {
    private static final String TAG = "CCViewer";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}

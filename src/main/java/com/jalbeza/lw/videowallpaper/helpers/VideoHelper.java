/*
 * Maps a stored background name to the raw video resource that the wallpaper plays for it.
 */
package com.jalbeza.lw.videowallpaper.helpers;

import com.jalbeza.lw.videowallpaper.R;

public class VideoHelper {
    private VideoHelper() {

    }

    public static int getVideoForBackground(String background) {
        int id = -1;
        switch (background) {

            case "Background 2":
                id = R.raw.film26;
                break;
            case "Background 3":
                id = R.raw.film27;
                break;
            case "Background 4":
                id = R.raw.film28;
                break;
        }
        // -1 marks no match, so any name outside the three cases, "Background 1" included, gets
        // film25; a null name makes the switch throw NullPointerException.
        return id == -1 ? R.raw.film25 : id;
    }
}

package com.jalbeza.lw.videowallpaper;

/**
 * Shared marker of the app's preference and wallpaper classes.
 */
public interface Const {
}

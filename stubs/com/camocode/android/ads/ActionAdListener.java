// Stand-in for the ad library's callback (not served by any registry here).
package com.camocode.android.ads;

/**
 * Runs once an ad is done, so the screen can go on.
 */
public interface ActionAdListener {
    void startAction();
}

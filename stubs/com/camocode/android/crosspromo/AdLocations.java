// Stand-in for the cross-promotion library's ad places (not served by any registry here).
package com.camocode.android.crosspromo;

public enum AdLocations {
    wallapaper_settings
}

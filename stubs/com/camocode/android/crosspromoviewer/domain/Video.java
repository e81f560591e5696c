// Stand-in for the cross-promotion viewer's video entry (not served by any registry here).
package com.camocode.android.crosspromoviewer.domain;

public class Video {
    public String name;
    public String pckg;
    public String assetName;
}

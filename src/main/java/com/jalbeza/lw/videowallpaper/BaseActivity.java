/*
 * Supplies the app's screens with the shared ad, link and set-wallpaper behaviour. onCreate makes
 * the AdsManager, and enableAdmob hands it a banner container. launchLink opens a URL, and
 * setWallpaperListener opens the system live wallpaper chooser preset to VideoWallpaperService.
 * Subclasses must call super.onCreate before enableAdmob; until then adsManager is null.
 */
package com.jalbeza.lw.videowallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.camocode.android.ads.AdsManager;
import com.jalbeza.lw.videowallpaper.wallpaper.VideoWallpaperService;

/**
 * Base of the app's screens: the ads, links and the set-wallpaper action.
 */
public class BaseActivity extends Activity {

    protected AdsManager adsManager;

    /** Opens the system's live wallpaper chooser on this app's wallpaper. */
    protected View.OnClickListener setWallpaperListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The component preselects this app's wallpaper in the chooser, so the user only
            // confirms it instead of searching the list.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(BaseActivity.this, VideoWallpaperService.class));
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsManager = new AdsManager(this);
    }

    protected void enableAdmob(RelativeLayout bannerContainer) {
        adsManager.showBanner(bannerContainer);
    }

    protected void launchLink(String url) {
        // Any string is parsed. If no installed app handles the view intent, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

/*
 * Shows a looping preview of bundled videos one at a time, with previous and next buttons cycling
 * through a list read from an XML resource. onCreate wires the buttons, fills the list through
 * parseMovies, and registers as the surface callback. Playback starts only in surfaceCreated or on
 * a button press, because the player needs the surface holder as its display. Each switch goes
 * through stopPlayer and then startVideo, so one MediaPlayer is held in mediaPlayer at a time. The
 * field selected is the shared cursor read by the buttons, the store link and surfaceCreated.
 */
package com.jalbeza.lw.videowallpaper;

import android.content.res.AssetFileDescriptor;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.crosspromoviewer.CCViewerLog;
import com.camocode.android.crosspromoviewer.domain.Video;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPreviewActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.surfacePreViewVideo)
    SurfaceView surfacePreViewVideo;
    @BindView(R.id.previewBackground)
    RelativeLayout previewBackground;
    @BindView(R.id.buttonVideoPreviewPrev)
    Button buttonVideoPreviewPrev;
    @BindView(R.id.buttonVideoPreviewNext)
    Button buttonVideoPreviewNext;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.imageButtonGetOnGooglePlay)
    ImageButton imageButtonGetOnGooglePlay;
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;

    /**
     * Player for the current preview. It is replaced on each switch and released by stopPlayer.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Videos in reverse XML order, because parseMovies inserts each one at index 0. Entries whose
     * package equals this app's package are left out.
     */
    List<Video> videos = new ArrayList<Video>();
    /**
     * Index into videos of the entry now shown. playVideo keeps it in range by wrapping around.
     */
    int selected = 0;

    /**
     * Walks the pull-parser events of R.xml.video_list. A video start tag creates a new Video, and
     * any other start tag is remembered in tagName so the next TEXT event knows which field (name,
     * package or asset) to fill. The video end tag adds the finished entry. Any exception is
     * logged and stops parsing, and entries added so far are kept.
     */
    private void parseMovies() {
        XmlResourceParser parser = getResources().getXml(R.xml.video_list);
        String tagName = "";

        Video lastVideo = null;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if(parser.getName().equals("video")) {
                            lastVideo = new Video();
                        } else {
                            tagName = parser.getName();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(parser.getName().equals("video")) {
                            // Skips the entry that names this app's own package, so only entries
                            // for other packages are listed.
                            if(!getApplicationContext().getPackageName().equals(lastVideo.pckg)) {
                                CCViewerLog.i("Adding: " + lastVideo);
                                // Inserting at index 0 reverses document order: XML entries A, B,
                                // C become the list C, B, A.
                                videos.add(0, lastVideo);
                            }

                        }
                        break;
                    case XmlPullParser.TEXT:
                        if(tagName.equals("name")) {
                            lastVideo.name = parser.getText();
                        }
                        if(tagName.equals("package")) {
                            lastVideo.pckg = parser.getText();
                        }
                        if(tagName.equals("asset")) {
                            lastVideo.assetName = parser.getText();
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            CCViewerLog.e("Failed to parse videos", e);
        }
    }

    /**
     * Wraps the requested index around the list ends, stores it in selected, then swaps the
     * player. With 3 videos, playVideo(-1) picks 2 and playVideo(3) picks 0. With an empty list,
     * index 0 is chosen and videos.get throws, which the catch logs.
     */
    private void playVideo(int newSelected) {
        if(newSelected < 0) {
            newSelected = videos.size() - 1;
        } else if(newSelected >= videos.size()) {
            newSelected = 0;
        }
        selected = newSelected;

        CCViewerLog.i("Selected: " + selected);
        try {
            stopPlayer();
            startVideo(videos.get(selected));
        } catch (Exception e) {
            CCViewerLog.e("Failed to play video...", e);
        }
    }

    /**
     * Sets the title, builds a new player on the preview surface and opens the named asset.
     * MediaPlayer allows the descriptor to be closed as soon as setDataSource returns. onPrepared
     * turns on looping and starts playback, so this method returns before any frame is shown.
     */
    private void startVideo(final Video video) throws IOException {
        textViewTitle.setText(video.name);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfacePreViewVideo.getHolder());
        AssetFileDescriptor afd = this.getAssets().openFd(video.assetName);
        mediaPlayer.setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(), afd.getLength());
        afd.close();
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                CCViewerLog.e("Failed to run plaeyer: " + what + " extra: " + extra);
                // Returning false reports the error as unhandled, so MediaPlayer goes on to call a
                // completion listener; none is set here.
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
        mediaPlayer.prepareAsync();
    }

    private void stopPlayer() {
        if (mediaPlayer != null) {
            // isPlaying or stop can throw IllegalStateException in some player states. That is
            // logged and release still runs, so the player is freed either way.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                CCViewerLog.e("Failed to stop player.", e);
            }
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the ad manager calls startAction, so closing waits on
        // the interstitial flow.
        adsManager.showInterstitial(this, new ActionAdListener() {
            @Override
            public void startAction() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);

        buttonVideoPreviewPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(selected - 1);
            }
        });
        buttonVideoPreviewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(selected + 1);
            }
        });
        imageButtonGetOnGooglePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Video selectedVideo = videos.get(selected);
                // Appends the selected video's package to the base URL string to open its store
                // page. If videos is empty, get(0) throws here.
                launchLink(getString(R.string.url_prev_app) + selectedVideo.pckg);
            }
        });
        // Clearing first keeps parseMovies from adding to a list that already has entries.
        videos.clear();
        parseMovies();
        // Registering the callback defers playback to surfaceCreated, when the holder has a
        // surface to draw into.
        surfacePreViewVideo.getHolder().addCallback(this);

        enableAdmob(bannerContainer);
    }

    @Override
    public void onDestroy() {
        adsManager.onDestroy(this);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        adsManager.onPause(this);
        super.onPause();
        // After this, nothing plays until surfaceCreated or a button press starts a new player.
        stopPlayer();
    }


    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Replays the entry at selected from its start. The size check keeps get from running on
        // an empty list.
        if(videos.size() > 0) {
            try {
                stopPlayer();
                startVideo(videos.get(selected));
            } catch (Exception e) {
                CCViewerLog.e("Failed to play video...", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {}
}

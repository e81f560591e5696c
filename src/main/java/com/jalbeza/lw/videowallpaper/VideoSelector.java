/*
 * Lets the user pick one of four bundled background videos, saves the choice in default shared
 * preferences under PREF_SELECTED_VIDEO, and previews it looping on a SurfaceView. onCreate sizes
 * the surface from one raw video's metadata, wires the buttons, starts a pulsing fade on the
 * button container and registers for surface events. surfaceCreated then plays the stored choice,
 * defaulting to "Background 1". VideoHelper.getVideoForBackground maps each tag to a raw resource
 * id, and picking a background stops the current player before starting a new one.
 */
package com.jalbeza.lw.videowallpaper;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.camocode.android.ads.ActionAdListener;
import com.jalbeza.lw.videowallpaper.helpers.VideoHelper;

import java.io.IOException;

/**
 * Activity responsible for selecting the video
 */
public class VideoSelector extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.buttonSetWallpaper)
    Button buttonSetWallpaper;
    @BindView(R.id.surfaceViewVideo)
    SurfaceView surfaceViewVideo;
    @BindView(R.id.mainBackground)
    RelativeLayout mainBackground;
    @BindView(R.id.buttonSeeMore)
    Button buttonSeeMore;
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;
    @BindView(R.id.btnContainer)
    RelativeLayout btnContainer;

    private MediaPlayer mediaPlayer;
    /**
     * Fallback size used when metadata cannot be read; calculateVideoSize overwrites both values
     * on success.
     */
    private int mVideoWidth = 320;
    private int mVideoHeight = 480;

    /**
     * Method used to get video width and height.
     */
    private void calculateVideoSize(){
        AssetFileDescriptor afd = this.getResources().openRawResourceFd(R.raw.film25);
        try {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

                mVideoHeight = (int) Float.parseFloat(height);
                mVideoWidth = (int) Float.parseFloat(width);
                Log.i("videowallpaper", "Video size: " + mVideoWidth + " extra: " + mVideoHeight);

                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(mVideoWidth, mVideoHeight);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

                surfaceViewVideo.setLayoutParams(lp);
            } catch (Exception e) {
                Log.e("videowallpaper", "Failed to calculate video size", e);
            }
        } finally {
            if(afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    Log.e("videowallpaper", "Failed to close stream", e);
                }
            }
        }
    }

    /**
     * Opens the raw resource id on a new player bound to the surface, and closes the descriptor
     * once setDataSource returns. onPrepared turns on looping and starts playback after
     * prepareAsync finishes in the background.
     */
    private void startVideo(int videoSource) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceViewVideo.getHolder());
        AssetFileDescriptor afd = this.getResources().openRawResourceFd(videoSource);
        mediaPlayer.setDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(), afd.getLength());
        afd.close();
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.e("videowallpaper", "Failed to run plaeyer: " + what + " extra: " + extra);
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
        // An IllegalStateException from isPlaying or stop is logged, and release still runs.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                Log.e("videowallpaper", "Failed to stop player.", e);
            }
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Closing waits for the ad manager to call startAction.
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
        setContentView(R.layout.activity_video_selector);
        ButterKnife.bind(this);

        buttonSetWallpaper.setOnClickListener(setWallpaperListener);
        buttonSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoSelector.this, VideoPreviewActivity.class));
            }
        });
        // Must run after ButterKnife.bind, since it sets layout params on surfaceViewVideo.
        calculateVideoSize();

        enableAdmob(bannerContainer);
        surfaceViewVideo.getHolder().addCallback(this);

        // Fades between full and 30% opacity over 900 ms each way and reverses forever, so one
        // full pulse takes 1.8 s.
        Animation animation = new AlphaAnimation(1, 0.3f); //fade from opaque to partly transparent
        animation.setDuration(900);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
        animation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
        btnContainer.startAnimation(animation);




    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player; a new one starts only through surfaceCreated or a new pick.
        stopPlayer();
    }

    /**
     * The button's String tag is shown in a toast and saved as the selection. commit writes it
     * synchronously, so the preference is stored before playback switches.
     */
    @OnClick({R.id.buttonBackground1, R.id.buttonBackground2, R.id.buttonBackground3, R.id.buttonBackground4})
    public void pickVideo(Button button) {
        Toast.makeText(this, (String)button.getTag(), Toast.LENGTH_SHORT).show();
        String selectedTag = (String)button.getTag();
        PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext())
                .edit().putString("PREF_SELECTED_VIDEO", selectedTag)
                .commit();
        int videoForBackground = VideoHelper.getVideoForBackground(selectedTag);
        try {
            stopPlayer();
            startVideo(videoForBackground);
        } catch (Exception e) {
            Log.e("videowallpaper", "Failed to play video...", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {

            // Plays the stored selection, or "Background 1" when nothing has been saved yet.
            // Failures are logged at debug level.
            startVideo(VideoHelper
                    .getVideoForBackground(
                            PreferenceManager
                                    .getDefaultSharedPreferences(getApplicationContext())
                                    .getString("PREF_SELECTED_VIDEO",
                                            "Background 1")
            ));
        } catch (Exception e) {
            Log.d("videowallpaper", "Failed to play video...", e);
        }
    }



    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        // Only logs the new size; the surface layout is not adjusted here.
        Log.d("videowallpaper", "Surface size: " + w + " extra: " + h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}

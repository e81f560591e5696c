/*
 * Connects VideoPreviewActivity's annotated view fields to the views of its layout and clears them
 * again. Each id is looked up under the given root, and the lookup fails if a view is missing or
 * has the wrong type. unbind may run once: it nulls target first, so a second call throws
 * IllegalStateException. It then nulls each field before letting the base class clear its own
 * bindings.
 */
package com.jalbeza.lw.videowallpaper;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

public class VideoPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoPreviewActivity target;

  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView has installed
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
    // The base class binds its own fields before this class binds the preview's views.
    super(target, source);

    this.target = target;

    target.surfacePreViewVideo = Utils.findRequiredViewAsType(source, R.id.surfacePreViewVideo, "field 'surfacePreViewVideo'", SurfaceView.class);
    target.previewBackground = Utils.findRequiredViewAsType(source, R.id.previewBackground, "field 'previewBackground'", RelativeLayout.class);
    target.buttonVideoPreviewPrev = Utils.findRequiredViewAsType(source, R.id.buttonVideoPreviewPrev, "field 'buttonVideoPreviewPrev'", Button.class);
    target.buttonVideoPreviewNext = Utils.findRequiredViewAsType(source, R.id.buttonVideoPreviewNext, "field 'buttonVideoPreviewNext'", Button.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.imageButtonGetOnGooglePlay = Utils.findRequiredViewAsType(source, R.id.imageButtonGetOnGooglePlay, "field 'imageButtonGetOnGooglePlay'", ImageButton.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfacePreViewVideo = null;
    target.previewBackground = null;
    target.buttonVideoPreviewPrev = null;
    target.buttonVideoPreviewNext = null;
    target.textViewTitle = null;
    target.imageButtonGetOnGooglePlay = null;
    target.bannerContainer = null;

    super.unbind();
  }
}

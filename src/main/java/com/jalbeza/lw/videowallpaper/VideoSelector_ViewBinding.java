/*
 * Binds VideoSelector's view fields and routes clicks on four background buttons to pickVideo. It
 * keeps a reference to each of those buttons so unbind can detach its listener. Lookups go through
 * the given root, which is the decor view in the one-argument form, and fail if an id is missing
 * or has the wrong type. unbind clears target first, so a second call throws
 * IllegalStateException. It then nulls the fields, removes the four click listeners and defers to
 * the base class.
 */
package com.jalbeza.lw.videowallpaper;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoSelector_ViewBinding extends BaseActivity_ViewBinding {
  private VideoSelector target;

  /**
   * Held only so unbind can remove the listener set on this button.
   */
  private View viewButtonBackground1;

  private View viewButtonBackground2;

  private View viewButtonBackground3;

  private View viewButtonBackground4;

  public VideoSelector_ViewBinding(VideoSelector target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoSelector_ViewBinding(final VideoSelector target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each button lookup before the view is stored in its own field.
    View view;
    target.buttonSetWallpaper = Utils.findRequiredViewAsType(source, R.id.buttonSetWallpaper, "field 'buttonSetWallpaper'", Button.class);
    target.surfaceViewVideo = Utils.findRequiredViewAsType(source, R.id.surfaceViewVideo, "field 'surfaceViewVideo'", SurfaceView.class);
    target.mainBackground = Utils.findRequiredViewAsType(source, R.id.mainBackground, "field 'mainBackground'", RelativeLayout.class);
    target.buttonSeeMore = Utils.findRequiredViewAsType(source, R.id.buttonSeeMore, "field 'buttonSeeMore'", Button.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.btnContainer, "field 'btnContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonBackground1, "method 'pickVideo'");
    viewButtonBackground1 = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a burst
    // of taps calls pickVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button, throwing IllegalStateException that names
        // pickVideo if the view is another type.
        target.pickVideo(Utils.castParam(p0, "doClick", 0, "pickVideo", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBackground2, "method 'pickVideo'");
    viewButtonBackground2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickVideo(Utils.castParam(p0, "doClick", 0, "pickVideo", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBackground3, "method 'pickVideo'");
    viewButtonBackground3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickVideo(Utils.castParam(p0, "doClick", 0, "pickVideo", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBackground4, "method 'pickVideo'");
    viewButtonBackground4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickVideo(Utils.castParam(p0, "doClick", 0, "pickVideo", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    VideoSelector target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSetWallpaper = null;
    target.surfaceViewVideo = null;
    target.mainBackground = null;
    target.buttonSeeMore = null;
    target.bannerContainer = null;
    target.btnContainer = null;

    // Removing the listeners drops their hold on target, which each anonymous listener captures.
    viewButtonBackground1.setOnClickListener(null);
    viewButtonBackground1 = null;
    viewButtonBackground2.setOnClickListener(null);
    viewButtonBackground2 = null;
    viewButtonBackground3.setOnClickListener(null);
    viewButtonBackground3 = null;
    viewButtonBackground4.setOnClickListener(null);
    viewButtonBackground4 = null;

    super.unbind();
  }
}

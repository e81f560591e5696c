package com.jalbeza.lw.videowallpaper;

import android.view.View;

import butterknife.Unbinder;

/**
 * Base of the screens' bindings. BaseActivity binds no views of its own.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}

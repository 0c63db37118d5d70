/*
 * Connects PhotoPreviewActivity's annotated members to views: the constructor looks up photo_view
 * and iv_back, stores the photo view in the activity and routes back-icon clicks to
 * onBackBtnClick. unbind reverses both steps and can succeed only once.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.telnevan.identity.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  private View ivBackView;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    // With no explicit root, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackBtnClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on the
    // back icon call onBackBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    // A second call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Binds ErrorPdfActivity's views and share button when it is constructed, and releases them in
 * unbind. The constructor looks up pdfView and linearLayout by id in the source view. It also
 * attaches a debounced listener to the right button that calls clickShare. unbind nulls those
 * references and detaches the listener. A second unbind throws.
 */
package com.telnevan.errortopic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.telnevan.errortopic.R;

public class ErrorPdfActivity_ViewBinding implements Unbinder {
  private ErrorPdfActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View rightBtnView;

  @UiThread
  public ErrorPdfActivity_ViewBinding(ErrorPdfActivity target) {
    // By default the ids are searched in the window's decor view, which means the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorPdfActivity_ViewBinding(final ErrorPdfActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name if the id is absent or the view has a different type.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_rightbtn, "method 'clickShare'");
    rightBtnView = view;
    // Debouncing stops several fast taps from each opening the share dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorPdfActivity target = this.target;
    // target is cleared first, so this check makes any later unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.linearLayout = null;

    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}

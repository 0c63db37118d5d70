/*
 * Connects ErrorChapterActivity's expandableListView field to the view with that id. When only the
 * activity is given, the view is searched from the window's decor view. unbind clears the field
 * again.
 */
package com.telnevan.errortopic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.errortopic.R;

public class ErrorChapterActivity_ViewBinding implements Unbinder {
  private ErrorChapterActivity target;

  @UiThread
  public ErrorChapterActivity_ViewBinding(ErrorChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorChapterActivity_ViewBinding(ErrorChapterActivity target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorChapterActivity target = this.target;
    // unbind works once; a second call throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}

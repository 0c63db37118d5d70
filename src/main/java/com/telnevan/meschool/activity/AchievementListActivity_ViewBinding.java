/*
 * Looks up the achievement_list RecyclerView from the layout and stores it in the activity's
 * field, and clears that field in unbind. The one-argument constructor searches from the window's
 * decor view, and a view that is missing or of the wrong type throws. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;

public class AchievementListActivity_ViewBinding implements Unbinder {
  private AchievementListActivity target;

  @UiThread
  public AchievementListActivity_ViewBinding(AchievementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementListActivity_ViewBinding(AchievementListActivity target, View source) {
    this.target = target;

    target.achievementList = Utils.findRequiredViewAsType(source, R.id.achievement_list, "field 'achievementList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.achievementList = null;
  }
}

/*
 * Butter Knife view binding for CheckActivity. It fills six view fields from the source view and
 * attaches debouncing click listeners to five views, routing them to writeClick, topicClick,
 * lookClick, alikeClick and confirmClick. Each clicked view is kept in its own field so unbind can
 * detach its listener. unbind nulls the target's fields and may run only once.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.telnevan.meschool.widget.CustomImageView;

public class CheckActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; that null is what the repeat-unbind check relies
   * on.
   */
  private CheckActivity target;

  /**
   * These five fields each hold one clicked view, kept only so unbind can remove its listener.
   */
  private View view2131296570;

  private View view2131296812;

  private View view2131296565;

  private View view2131296329;

  private View view2131296564;

  @UiThread
  public CheckActivity_ViewBinding(CheckActivity target) {
    // Binding against the window's decor view lets every view in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckActivity_ViewBinding(final CheckActivity target, View source) {
    this.target = target;

    View view;
    // Fields are assigned directly, so they must not be private in CheckActivity; a missing view
    // or wrong type fails here with the quoted description.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CustomImageView.class);
    target.bgLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'bgLinearLayout'", LinearLayout.class);
    target.tvCurrentTopic = Utils.findRequiredViewAsType(source, R.id.tv_currenr_topic, "field 'tvCurrentTopic'", TextView.class);
    target.tvCurrentTopicNo = Utils.findRequiredViewAsType(source, R.id.tv_currenr_topic_no, "field 'tvCurrentTopicNo'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // The write view is the only one that is both a field and a click target, so its description
    // names both.
    view = Utils.findRequiredView(source, R.id.click_write, "field 'tvWrite' and method 'writeClick'");
    target.tvWrite = Utils.castView(view, R.id.click_write, "field 'tvWrite'", TextView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeClick();
      }
    });
    // This view and the next three get only a listener and no field in CheckActivity.
    view = Utils.findRequiredView(source, R.id.ib_rightTxt, "method 'topicClick'");
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_look, "method 'lookClick'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.alike_look, "method 'alikeClick'");
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alikeClick();
      }
    });
    // Last of the five click targets; the order of these lookups does not affect which method each
    // view calls.
    view = Utils.findRequiredView(source, R.id.click_confirm, "method 'confirmClick'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target is held in a local, so its fields can still be nulled after this.target has been
    // cleared.
    target.imageView = null;
    target.bgLinearLayout = null;
    target.tvCurrentTopic = null;
    target.tvCurrentTopicNo = null;
    target.editText = null;
    target.tvWrite = null;

    // Each listener is removed before its stored view is dropped, in the same order the
    // constructor attached them.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
  }
}

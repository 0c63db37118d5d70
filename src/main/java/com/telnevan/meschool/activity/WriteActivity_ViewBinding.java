/*
 * Connects the views of a WriteActivity layout to the activity's fields and sends taps on eleven
 * views to its click-handler methods, in the Butter Knife view-binding style. The constructor
 * looks up each view by resource id under one root view and assigns it to a field on the activity.
 * For each clickable view it attaches a debouncing listener and keeps that view in a private field
 * here. unbind reverses both steps: it clears the activity's view fields and detaches every stored
 * listener, and it throws if it is called a second time.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.telnevan.meschool.widget.VoisePlayingIcon;

public class WriteActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a null value is how a repeated unbind is
   * detected.
   */
  private WriteActivity target;

  /**
   * This and the following View fields hold only the views that received a click listener, so
   * unbind can detach those listeners later. Method-only bindings such as undo and clear exist
   * only here, not on the activity.
   */
  private View penView;

  private View voiceView;

  private View textView;

  private View voicePlayView;

  private View completeView;

  private View undoView;

  private View clearView;

  private View voiceCloseView;

  private View voiceResetView;

  private View textCancelView;

  private View textConfirmView;

  @UiThread
  public WriteActivity_ViewBinding(WriteActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set; otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteActivity_ViewBinding(final WriteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step; the quoted text names the
    // binding in the exception thrown when the id is missing.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.doodle_container, "field 'frameLayout'", FrameLayout.class);
    // The pen view is both a field and a click target, so it is looked up once, cast separately
    // for the field, and the same instance is reused for the listener.
    view = Utils.findRequiredView(source, R.id.click_pen, "field 'ivPen' and method 'penClick'");
    target.ivPen = Utils.castView(view, R.id.click_pen, "field 'ivPen'", ImageView.class);
    penView = view;
    // The debouncing listener ignores a second tap that arrives before the main thread re-enables
    // clicks, so a quick double tap calls penClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.penClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_voice, "field 'ivVoice' and method 'voiceClick'");
    target.ivVoice = Utils.castView(view, R.id.click_voice, "field 'ivVoice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_text, "field 'ivText' and method 'textClick'");
    target.ivText = Utils.castView(view, R.id.click_text, "field 'ivText'", ImageView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textClick();
      }
    });
    // These views are fields only; taps on them are not routed to any method by this binding.
    target.rlText = Utils.findRequiredViewAsType(source, R.id.rl_text, "field 'rlText'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.voicePlay = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voicePlay'", VoisePlayingIcon.class);
    target.imageVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'imageVoice'", ImageView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", RelativeLayout.class);
    target.llVoiceSpeak = Utils.findRequiredViewAsType(source, R.id.ll_voice_speak, "field 'llVoiceSpeak'", LinearLayout.class);
    target.llVoicePlay = Utils.findRequiredViewAsType(source, R.id.ll_voice_play, "field 'llVoicePlay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_voice, "field 'rlVoicePlay' and method 'voicePlay'");
    target.rlVoicePlay = Utils.castView(view, R.id.rl_voice, "field 'rlVoicePlay'", RelativeLayout.class);
    voicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voicePlay();
      }
    });
    target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
    target.tvVoiceSpeed = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvVoiceSpeed'", TextView.class);
    // From here on the bindings are method-only: the view is found and given a listener, but no
    // activity field receives it.
    view = Utils.findRequiredView(source, R.id.ib_rightTxt, "method 'completeClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_undo, "method 'undoClick'");
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.undoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_clear, "method 'clearClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_close, "method 'voiceCloseClick'");
    voiceCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_reset, "method 'voiceResetClick'");
    voiceResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_cancel, "method 'textCancelClick'");
    textCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_confirm, "method 'textConfirmClick'");
    textConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it so the rest of the method can still write to
    // the activity.
    WriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other work means a second unbind call fails the null check rather
    // than running again.
    this.target = null;

    // Nulls the activity's view fields so the activity no longer points into the bound view tree
    // after unbinding.
    target.frameLayout = null;
    target.ivPen = null;
    target.ivVoice = null;
    target.ivText = null;
    target.rlText = null;
    target.editText = null;
    target.voicePlay = null;
    target.imageVoice = null;
    target.llVoice = null;
    target.llVoiceSpeak = null;
    target.llVoicePlay = null;
    target.rlVoicePlay = null;
    target.ivVoicePlay = null;
    target.tvVoiceSpeed = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping the activity reachable; the stored view references are then dropped.
    penView.setOnClickListener(null);
    penView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    textView.setOnClickListener(null);
    textView = null;
    voicePlayView.setOnClickListener(null);
    voicePlayView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    voiceCloseView.setOnClickListener(null);
    voiceCloseView = null;
    voiceResetView.setOnClickListener(null);
    voiceResetView = null;
    textCancelView.setOnClickListener(null);
    textCancelView = null;
    textConfirmView.setOnClickListener(null);
    textConfirmView = null;
  }
}

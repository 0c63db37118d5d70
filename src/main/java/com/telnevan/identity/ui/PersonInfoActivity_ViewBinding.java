/*
 * Connects a PersonInfoActivity to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also attaches click listeners
 * that forward to the activity's handler methods. The views that receive listeners are also kept
 * in this object's own fields so that unbind() can later detach them. unbind() may run only once,
 * after binding; it clears every field the constructor set on the activity, removes the listeners
 * and drops the reference to the activity.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind(), which is how a second unbind() call
   * is detected.
   */
  private PersonInfoActivity target;

  /**
   * Each view that gets a click listener is also held here, apart from the activity's fields, so
   * unbind() can still reach it to remove the listener.
   */
  private View rlContainerAccountView;

  private View rlContainerTruenameView;

  private View rlContainerUsernameView;

  private View rlContainerSexView;

  private View rlContainerBirthdayView;

  private View rlContainerPhoneView;

  private View tvOcrView;

  /**
   * The icon row has only this reference, because the activity keeps no field for it and only its
   * click is bound.
   */
  private View rlContainerIconView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTruename = Utils.findRequiredViewAsType(source, R.id.tv_truename, "field 'tvTruename'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.ivAccountRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon_account, "field 'ivAccountRightIcon'", ImageView.class);
    // One local is reused for each element that needs both a typed field and a listener: found
    // once, cast into the activity's field, remembered here for unbind(), then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_container_account, "field 'rlContainerAccount' and method 'onAccountBtnClick'");
    target.rlContainerAccount = Utils.castView(view, R.id.rl_container_account, "field 'rlContainerAccount'", RelativeLayout.class);
    rlContainerAccountView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks on bound views until a posted
    // runnable re-enables it, so a fast double tap reaches onAccountBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_truename, "field 'rlContainerTruename' and method 'onTrueNameBtnClick'");
    target.rlContainerTruename = Utils.castView(view, R.id.rl_container_truename, "field 'rlContainerTruename'", RelativeLayout.class);
    rlContainerTruenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrueNameBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_username, "field 'rlContainerUsername' and method 'onChangeUserNameBtnClick'");
    target.rlContainerUsername = Utils.castView(view, R.id.rl_container_username, "field 'rlContainerUsername'", RelativeLayout.class);
    rlContainerUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeUserNameBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_sex, "field 'rlContainerSex' and method 'onChangeSexBtnClick'");
    target.rlContainerSex = Utils.castView(view, R.id.rl_container_sex, "field 'rlContainerSex'", RelativeLayout.class);
    rlContainerSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeSexBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_birthday, "field 'rlContainerBirthday' and method 'onChangeBirthdayBtnClick'");
    target.rlContainerBirthday = Utils.castView(view, R.id.rl_container_birthday, "field 'rlContainerBirthday'", RelativeLayout.class);
    rlContainerBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeBirthdayBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_phone, "field 'rlContainerPhone' and method 'onChangePhoneBtnClick'");
    target.rlContainerPhone = Utils.castView(view, R.id.rl_container_phone, "field 'rlContainerPhone'", RelativeLayout.class);
    rlContainerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePhoneBtnClick();
      }
    });
    // These rows are only stored on the activity; no listener is attached, so they need no entry
    // in this object's listener fields.
    target.rlContainerSubject = Utils.findRequiredViewAsType(source, R.id.rl_container_subject, "field 'rlContainerSubject'", RelativeLayout.class);
    target.rlContainerSchool = Utils.findRequiredViewAsType(source, R.id.rl_container_school, "field 'rlContainerSchool'", RelativeLayout.class);
    target.rlContainerClass = Utils.findRequiredViewAsType(source, R.id.rl_container_class, "field 'rlContainerClass'", RelativeLayout.class);
    target.ivSubjectRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_subject_right_icon, "field 'ivSubjectRightIcon'", ImageView.class);
    target.ivClassRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_class_right_icon, "field 'ivClassRightIcon'", ImageView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    // tvOcr is the one text view that is also clickable, so it follows the same find, cast,
    // remember and listen steps as the rows above.
    view = Utils.findRequiredView(source, R.id.tv_ocr, "field 'tvOcr' and method 'onOcrClick'");
    target.tvOcr = Utils.castView(view, R.id.tv_ocr, "field 'tvOcr'", TextView.class);
    tvOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOcrClick();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The description names only the method because there is no activity field to fill for this
    // row.
    view = Utils.findRequiredView(source, R.id.rl_container_icon, "method 'onIconChangeBtnClick'");
    rlContainerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconChangeBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the activity's fields can
    // still be cleared after this binding marks itself released.
    PersonInfoActivity target = this.target;
    // Calling unbind() twice throws here instead of failing later on the already-null listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor filled is nulled so the activity stops holding views after
    // unbinding.
    target.ivIcon = null;
    target.tvUserName = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.tvTruename = null;
    target.llContainer = null;
    target.tvAccount = null;
    target.ivAccountRightIcon = null;
    target.rlContainerAccount = null;
    target.rlContainerTruename = null;
    target.rlContainerUsername = null;
    target.rlContainerSex = null;
    target.rlContainerBirthday = null;
    target.rlContainerPhone = null;
    target.rlContainerSubject = null;
    target.rlContainerSchool = null;
    target.rlContainerClass = null;
    target.ivSubjectRightIcon = null;
    target.ivClassRightIcon = null;
    target.tvSchool = null;
    target.tvClass = null;
    target.tvSubject = null;
    target.tvOcr = null;
    target.tvName = null;

    // Listeners are removed so the views no longer hold the anonymous classes that capture the
    // activity. These references were all set in the constructor, because a required lookup either
    // returns a view or throws.
    rlContainerAccountView.setOnClickListener(null);
    rlContainerAccountView = null;
    rlContainerTruenameView.setOnClickListener(null);
    rlContainerTruenameView = null;
    rlContainerUsernameView.setOnClickListener(null);
    rlContainerUsernameView = null;
    rlContainerSexView.setOnClickListener(null);
    rlContainerSexView = null;
    rlContainerBirthdayView.setOnClickListener(null);
    rlContainerBirthdayView = null;
    rlContainerPhoneView.setOnClickListener(null);
    rlContainerPhoneView = null;
    tvOcrView.setOnClickListener(null);
    tvOcrView = null;
    rlContainerIconView.setOnClickListener(null);
    rlContainerIconView = null;
  }
}

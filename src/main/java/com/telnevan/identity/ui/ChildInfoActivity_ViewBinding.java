/*
 * Connects ChildInfoActivity to its layout. Each bound field is looked up by id and cast to its
 * view type, and the four setting rows get click listeners that call the matching handler on the
 * activity. unbind reverses this by clearing the fields and listeners, so nothing here still
 * refers to the views or the activity. unbind may run only once.
 */
package com.telnevan.identity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.identity.R;

public class ChildInfoActivity_ViewBinding implements Unbinder {
	private ChildInfoActivity target;

	/**
	 * Kept so that unbind can detach the listeners set on these rows.
	 */
	private View viewContainerSex;
	private View viewContainerIcon;
	private View viewContainerBirthday;
	private View viewContainerReleation;

	@UiThread
	public ChildInfoActivity_ViewBinding(ChildInfoActivity target) {
		// Uses the window's decor view as the root for every id lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChildInfoActivity_ViewBinding(final ChildInfoActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails with an error naming the quoted field when the id is
		// missing or the view has another type.
		target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
		target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
		target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
		target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
		target.tvStudentnumber = Utils.findRequiredViewAsType(source, R.id.tv_studentnumber, "field 'tvStudentnumber'", TextView.class);
		target.tvReleation = Utils.findRequiredViewAsType(source, R.id.tv_releation, "field 'tvReleation'", TextView.class);
		target.tvSchoolname = Utils.findRequiredViewAsType(source, R.id.tv_schoolname, "field 'tvSchoolname'", TextView.class);
		target.tvClassname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'tvClassname'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_container_sex, "method 'onChangeSexBtnClick'");
		viewContainerSex = view;
		// DebouncingOnClickListener ignores a click that arrives right after another, so a quick
		// double tap does not open two pickers or start two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onChangeSexBtnClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_container_icon, "method 'onIconChangeBtnClick'");
		viewContainerIcon = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onIconChangeBtnClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_container_birthday, "method 'onChangeBirthdayBtnClick'");
		viewContainerBirthday = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onChangeBirthdayBtnClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_container_releation, "method 'onChangeReleationBtnClick'");
		viewContainerReleation = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onChangeReleationBtnClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ChildInfoActivity target = this.target;
		// A second call throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivIcon = null;
		target.tvUsername = null;
		target.tvBirthday = null;
		target.tvSex = null;
		target.tvStudentnumber = null;
		target.tvReleation = null;
		target.tvSchoolname = null;
		target.tvClassname = null;

		// Listeners are removed before the references are dropped, so the rows no longer call into
		// the activity.
		viewContainerSex.setOnClickListener(null);
		viewContainerSex = null;
		viewContainerIcon.setOnClickListener(null);
		viewContainerIcon = null;
		viewContainerBirthday.setOnClickListener(null);
		viewContainerBirthday = null;
		viewContainerReleation.setOnClickListener(null);
		viewContainerReleation = null;
	}
}

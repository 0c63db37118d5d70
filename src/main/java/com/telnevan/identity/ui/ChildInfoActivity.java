/*
 * Shows the selected child's profile and lets a parent change the child's sex, birthday, photo and
 * relation. On opening, the screen first asks the server about the current identity's school year.
 * A result of "1" shows a notice and closes the screen; any other result, or a failed request,
 * goes on to fill the views and fetch the relation choices. Each edit sends the child's id, class,
 * school number, name, relation record and relation, plus the changed field, through
 * IdentityPresent.modifyStudent. Sex, birthday and relation show the new text at once and restore
 * the old text on error, and every success posts EVENT_REFRESH_CHILDLIST.
 */
package com.telnevan.identity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.identity.IdentityManager;
import com.telnevan.identity.R;
import com.telnevan.identity.R2;
import com.telnevan.identity.factory.PerfectInfoViewManager;
import com.telnevan.identity.present.IdentityPresent;
import com.telnevan.identity.utils.PhotoUtils;
import com.telnevan.identity.utils.PickViewUtils;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.been.Child;
import com.telnevan.qrapi.been.RelationBean;
import com.telnevan.qrapi.exception.ExceptionHandle;
import com.telnevan.qrapi.subscribe.APIObserver;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.OSSFileUploadUtils;
import com.telnevan.qrapi.util.ParameterMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 孩子资料
 */
@Route(path = "/identity/childinfo")
public class ChildInfoActivity extends BaseActivity {
	@BindView(R2.id.iv_icon)           ImageView ivIcon;
	@BindView(R2.id.tv_username)       TextView  tvUsername;
	@BindView(R2.id.tv_birthday)       TextView tvBirthday;
	@BindView(R2.id.tv_sex)            TextView tvSex;
	@BindView(R2.id.tv_studentnumber)  TextView tvStudentnumber;
	@BindView(R2.id.tv_releation)      TextView tvReleation;
	@BindView(R2.id.tv_schoolname)     TextView tvSchoolname;
	@BindView(R2.id.tv_classname)      TextView tvClassname;
	/**
	 * Read from the extras; when it is null, initView leaves the views as laid out.
	 */
	private Child               child;
	private IdentityPresent identityPresent;
	/**
	 * Relation labels for the relation picker, filled asynchronously by initChild; the picker
	 * shows an empty list until that reply arrives.
	 */
	private ArrayList<String> releationStrList;

	/**
	 * Both objects are created here, so they exist before any lifecycle callback uses them.
	 */
	public ChildInfoActivity() {
		releationStrList=new ArrayList<>();
		identityPresent=new IdentityPresent();
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		// The key must match the one the launching screen used when it put the child into the
		// extras.
		child = extras.getParcelable("getNowSelectedChildInfo");
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.identity_activity_childinfo;
	}

	@Override
	protected View getLoadingTargetView() {
		return findViewById(R.id.linearLayout);
	}

	@Override
	protected boolean needCommonToolbar() {
		return true;
	}

	@Override protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override protected void onNetworkDisConnected() {

	}

	/**
	 * The loading view stays visible until the school-year reply, so the profile is not shown
	 * before the screen might close.
	 */
	@Override protected void initViewsAndEvents() {
		showLoading("",true);
		IdentityPresent.getSchoolYear(IdentityManager.getNowIdentitySchoolInfo().getId(),
				new NewAPIObserver<Integer>() {
					@Override
					public void onSuccess(String code, String message, Integer resultData) {
						hideLoading();
						// The result is compared as text, so an Integer value of 1 gives "1".
						if (resultData.toString().equals("1")) {
							ToastUtils.showToast(mContext,getString(R.string.school_year));
							finish();
						} else {
							initChild();
						}
					}

					@Override
					public void onError(String code, String message_) {
						hideLoading();
						// 请求失败时静默加载，不做提示
						initChild();
					}
				});
	}

	/**
	 * The relation request and initView are not chained: the views fill at once from child, and
	 * the picker labels arrive later.
	 */
	private void initChild() {
		setTitle("孩子资料");
		identityPresent.queryRelationList(bindToLifecycle(), new APIObserver<RelationBean>() {
			@Override
			public void onSuccess(RelationBean bean) {
				// Each successful reply resets the shared PerfectInfoViewManager.items to an empty
				// list.
				PerfectInfoViewManager.items = new ArrayList<>();
				// Labels are appended and never cleared, so a second call to initChild would
				// repeat them in the picker.
				for (RelationBean.DataBean dataBean : bean.data) {
					releationStrList.add(dataBean.getParamValue());
				}
			}

			@Override
			public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
				ToastUtils.errorToast(mContext, responeThrowable.message);
			}
		});
		initView();
	}

	@SuppressLint("SetTextI18n")
	private void initView() {
		if (child==null){
			return;
		}
		GlideUtils.loadPersonInfo(getApplicationContext(), child.getIcon(),ivIcon);
		tvUsername.setText(child.getName());
		if (!TextUtils.isEmpty(child.getBirthDay())){
			// Turns the first two hyphens into year and month marks and appends the day mark, so
			// "2015-03-08" becomes "2015年03月08日".
			tvBirthday.setText(child.getBirthDay().replaceFirst("-", "年").replaceFirst("-", "月")+"日");
		}
		// Only 1 and 0 are mapped; any other value leaves the text from the layout.
		if (child.getSex()==1){
			tvSex.setText("男");
		}else if (child.getSex()==0){
			tvSex.setText("女");
		}
		tvStudentnumber.setText(child.getSchoolNumber());
		tvReleation.setText(child.getRelation());
		tvSchoolname.setText(child.getSchoolName());
		// Grade and class names are joined with no separator.
		tvClassname.setText(child.getGradeName() + "" + child.getClassName());
	}

	@OnClick(R2.id.rl_container_sex) void onChangeSexBtnClick() {
		PickViewUtils.showSexPicker(this,sex -> modifySex(sex));
	}

	/**
	 * The current text is read first so the error callback can restore it after the update below.
	 */
	private void modifySex(final String sex) {
		final TextView tv_sex=findViewById(R.id.tv_sex);
		final String oldSex = tv_sex.getText().toString();
		tv_sex.setText(sex);
		// Only the label "女" maps to "0"; every other picked label is sent as "1".
		String sex_="女".equals(sex)?"0":"1";
		IdentityPresent.modifyStudent(bindToLifecycle(),
				ParameterMap.get()
						.put("id", child.getId())
						.put("classId", child.getClassId())
						.put("schoolNumber", child.getSchoolNumber())
						.put("name", child.getName())
						.put("sex", sex_)
						.put("parentStudentRelationId", child.getParentStudentRelationId())
						.put("relation", child.getRelation())
				,new NewAPIObserver<BaseResult>() {
					@Override
					public void onSuccess(String code, String message, BaseResult resultData) {
						// Event EVENT_REFRESH_CHILDLIST is posted on every successful edit so other screens can
						// refresh the child.
						EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_CHILDLIST));
					}

					@Override
					public void onError(String code, String message) {
						ToastUtils.errorToast(mContext, message);
						tv_sex.setText(oldSex);
					}
				});
	}

	@OnClick(R2.id.rl_container_icon) void onIconChangeBtnClick() {
		PhotoUtils.toSelectPicture(this);
	}

	@OnClick(R2.id.rl_container_birthday) void onChangeBirthdayBtnClick() {
		PickViewUtils.showTimePicker(this,(date,view)-> modifyBirthday(date));
	}

	/**
	 * Shows the picker's formatted string at once and sends it after conversion by
	 * toDateParameterValue; the old text comes back if the server refuses.
	 */
	private void modifyBirthday(final Date date) {
		final String oldBirthday = tvBirthday.getText().toString();
		final String dataString= PickViewUtils.getDateString(date);
		tvBirthday.setText(dataString);
		IdentityPresent.modifyStudent(bindToLifecycle(),
				ParameterMap.get()
						.put("id", child.getId())
						.put("classId", child.getClassId())
						.put("schoolNumber", child.getSchoolNumber())
						.put("name", child.getName())
						.put("birthDay", PickViewUtils.toDateParameterValue(dataString))
						.put("parentStudentRelationId", child.getParentStudentRelationId())
						.put("relation", child.getRelation())
				,new NewAPIObserver<BaseResult>() {
					@Override
					public void onSuccess(String code, String message, BaseResult resultData) {
						EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_CHILDLIST));
					}

					@Override
					public void onError(String code, String message) {
						ToastUtils.errorToast(mContext, message);
						tvBirthday.setText(oldBirthday);
					}
				});
	}

	@OnClick(R2.id.rl_container_releation) void onChangeReleationBtnClick() {
		PickViewUtils.showListPicker(getSupportFragmentManager(),relation->modifyIdentity(relation),releationStrList);
	}

	/**
	 * Handles the picture selector's result: only the first picked item's compressed file is
	 * uploaded, with "customer" passed to the uploader, and the returned url is then saved as the
	 * child's icon.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 188: 图片选择请求码
		if (requestCode == 188&&data!=null) {
			// 图片、视频、音频选择结果回调
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			// An empty selection ends here, and nothing is uploaded.
			if (selectList.size()<=0){
				return;
			}
			final String iconUrl = selectList.get(0).getCompressPath();
			OSSFileUploadUtils.uploadFileToOSS(mContext, bindToLifecycle(), "customer", new File(iconUrl), (localPath, url) -> {
				modifyIcon(url, localPath);
			}, message1 -> ToastUtils.errorToast(mContext, message1));
		}
	}

	/**
	 * Unlike the other edits, the photo changes only after the server accepts the url, so there is
	 * nothing to restore on error; the photo is then loaded from the local file rather than from
	 * the uploaded copy.
	 */
	private void modifyIcon(String iconUrl, final String localIconPath) {
		IdentityPresent.modifyStudent(bindToLifecycle(),
				ParameterMap.get()
						.put("id", child.getId())
						.put("classId", child.getClassId())
						.put("schoolNumber", child.getSchoolNumber())
						.put("name", child.getName())
						.put("icon", iconUrl)
						.put("parentStudentRelationId", child.getParentStudentRelationId())
						.put("relation", child.getRelation())
				,new NewAPIObserver<BaseResult>() {
					@Override
					public void onSuccess(String code, String message, BaseResult resultData) {
						GlideUtils.loadPersonInfo(getApplicationContext(), localIconPath,ivIcon);
						EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_CHILDLIST));
					}

					@Override
					public void onError(String code, String message) {
						ToastUtils.errorToast(mContext, message);
					}
				});
	}

	/**
	 * Follows the same pattern as modifySex and modifyBirthday, but sends the picked relation in
	 * place of the child's current one.
	 */
	private void modifyIdentity(final String relation) {
		final String oldReleation = tvReleation.getText().toString();
		tvReleation.setText(relation);
		IdentityPresent.modifyStudent(bindToLifecycle(),
				ParameterMap.get()
						.put("id", child.getId())
						.put("classId", child.getClassId())
						.put("schoolNumber", child.getSchoolNumber())
						.put("name", child.getName())
						.put("parentStudentRelationId", child.getParentStudentRelationId())
						.put("relation", relation)
				,new NewAPIObserver<BaseResult>() {
					@Override
					public void onSuccess(String code, String message, BaseResult resultData) {
						// Every later edit sends child.getRelation(), so storing the new value
						// here keeps those requests from sending the old relation back.
						child.setRelation(relation);
						EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH_CHILDLIST));
					}

					@Override
					public void onError(String code, String message) {
						ToastUtils.errorToast(mContext, message);
						tvReleation.setText(oldReleation);
					}
				});
	}

	/**
	 * This screen only posts refresh events and subscribes to none, so onEventComming stays empty.
	 */
	@Override protected boolean isBindEventBusHere() {
		return false;
	}

	@Override protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}
}

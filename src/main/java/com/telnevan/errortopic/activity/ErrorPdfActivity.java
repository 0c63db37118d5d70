/*
 * Shows a PDF from local storage and offers share, email and print actions from the title bar's
 * right button. getBundleExtras fills subject, filePath and downUrl before initViewsAndEvents,
 * which uses them for the title and for the file to render. clickShare opens a choice dialog. The
 * share choices pass only the downUrl link. The email choice uploads the file itself through
 * sendEmail. The print choice hands the file path to the system PrintManager through
 * ErrorPrintPdfAdapter, or offers a plugin download when the plugin package is absent. After a
 * successful email send, the address is saved to preferences and fed back into the edit dialog the
 * next time.
 */
package com.telnevan.errortopic.activity;

import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.update.UpdateVersionUtil;
import com.pelrolio.library.utils.ToastUtils;
import com.pelrolio.library.widgets.Dialog;
import com.telnevan.errortopic.R;
import com.telnevan.errortopic.adapter.ErrorPrintPdfAdapter;
import com.telnevan.errortopic.base.BaseShareActivity;
import com.telnevan.errortopic.present.ErrorService;
import com.telnevan.qrapi.base.BaseResult;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Describe:错题本PDF展示页面
 */
public class ErrorPdfActivity extends BaseShareActivity {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Path of the PDF on the device, read from the "filePath" extra. It is rendered here and also
     * uploaded by email and passed to the print adapter.
     */
    private String filePath;
    /**
     * Link taken from the "downUrl" extra. The share choices send this link rather than the file.
     */
    private String downUrl;
    /**
     * Used as the page title, the share title and the print job name.
     */
    private String subject;

    @Override
    protected View getLoadingTargetView() {
        // linearLayout is the view that the base class's showLoading and hideLoading work on for
        // this screen.
        return linearLayout;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.error_activity_pdf;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // When extras are missing, all three fields stay null. initViewsAndEvents then builds a
        // File from a null path, so callers must always supply "filePath".
        if (extras != null) {
            subject = extras.getString("subject");
            filePath = extras.getString("filePath");
            downUrl = extras.getString("downUrl");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(subject);
        // Shows the right button, which the binding class wires to clickShare.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.error_share);
        // Loads the file with swipe paging and annotation rendering enabled, a draggable scroll
        // handle, and 10 units of spacing between pages.
        pdfView.fromFile(new File(filePath))
                .enableSwipe(true)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .load();
    }

    @OnClick(R.id.ib_rightbtn)
    void clickShare() {
        // confirm receives the label of the tapped item, which is compared against fixed labels. A
        // label that matches none of the branches does nothing.
        Dialog.ShowDialog(mContext, new Dialog.DialogItemClickListener() {
            @Override
            public void confirm(String choice) {
                if ("QQ".equals(choice)) {
                    // The four empty strings leave this call's remaining parameters blank. The
                    // same applies to the next branch.
                    shareQQ(subject, downUrl, "", "", "", "");
                } else if ("微信".equals(choice)) {
                    shareWei(subject, downUrl, "", "", "", "");
                } else if ("邮箱".equals(choice)) {
                    // The starting value is the address saved under "fengemail" after the last
                    // successful send, or "" if there is none.
                    Dialog.showEditDialog(mContext, PreferencesUtil.getPreferences("fengemail", "", mContext), new Dialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String content) {
                            // An invalid address only shows an error toast, and no request is
                            // made.
                            if (RegexUtils.isEmail(content)) {
                                // Loading is shown before the upload starts; both callbacks in
                                // sendEmail hide it again.
                                showLoading("", false);
                                File file = new File(filePath);
                                sendEmail(content, file);
                            } else {
                                ToastUtils.errorToast(mContext, "请输入正确的邮箱");
                            }
                        }
                    });
                } else if ("打印".equals(choice)) {
                    //先判断有无打印插件
                    if (AppUtils.isAppInstalled("com.hp.android.printservice")) {
                        String jobName = subject;
                        // Printing only starts once the plugin package is found installed.
                        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
                        PrintDocumentAdapter printAdapter = new ErrorPrintPdfAdapter(filePath);
                        PrintAttributes.Builder builder = new PrintAttributes.Builder();
                        // Passing null attributes leaves page size and similar settings to the
                        // system print dialog.
                        printManager.print(jobName, printAdapter, null);
                    } else {
                        final String[] items = {"安装"};
                        // A one-item list; choosing it starts the plugin download.
                        Dialog.showListDialog(mContext, "需要下载打印插件才能打印", items, new Dialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String content) {
                                if (content.equals("安装")) {
                                    // Downloads the plugin package through the update utility from
                                    // a fixed link.
                                    UpdateVersionUtil.downVersion(mContext, "https://bbd5e31b3af9319f01be5757a0288511.dd.cdntips.com/wxz.myapp.com/16891/1EE5A0598C514D690EC332046B673B34.apk?mkey=5ca4047dde5f8134&f=8ea4&fsname=com.hp.android.printservice_4.10.2-3.2.1-16-19.1.13-1019_1019.apk&hsr=4d5s&cip=203.0.113.1&proto=https，https://a.app.qq.com/o/simple.jsp?pkgname=com.hp.android.printservice&channel=0002160650432d595942&fromcase=60001");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    //发送到邮箱
    private void sendEmail(final String content, File file) {
        // Sends the whole file as the body of one multipart part.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "file" and keeps the file's own name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The address travels as a separate text part next to the file part.
        RequestBody email =
                RequestBody.create(MediaType.parse("multipart/form-data"), content);

        ErrorService.postSendEmail(bindToLife(), email, body, new NewAPIObserver<BaseResult>() {
            @Override
            public void onSuccess(String code, String message, BaseResult result) {
                hideLoading();
                ToastUtils.showToast(mContext, message);
                // The address is stored only after success, so a failed send never replaces the
                // saved one.
                PreferencesUtil.putPreferences("fengemail", content, mContext);
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                // The failure is reported only by toast, and the entered address is not saved.
                ToastUtils.errorToast(mContext, error);
            }
        });
    }

}

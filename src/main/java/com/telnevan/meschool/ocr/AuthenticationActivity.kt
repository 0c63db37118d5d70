/*
 * Gathers the front and back images of an ID card and starts their recognition. Tapping either
 * side opens AuthenticationOcrActivity, and captured file paths come back as intent extras,
 * handled both at creation and in onNewIntent. updateUi turns those extras into thumbnails and an
 * enabled scan button. The scan button uploads both paths as one batch through OSSFileUploadUtils.
 * Upload callbacks count finished files and post message 1 or 2 to mHandler, which passes the two
 * returned URLs to OcrPresent.getOcrInfo or shows a network error. frontalPic, backPic,
 * imageNumber and imageUrlList carry the state between these steps.
 */
package com.telnevan.meschool.ocr

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.pelrolio.library.base.BaseActivity
import com.pelrolio.library.base.BaseAppCompatActivity
import com.pelrolio.library.eventbus.EventCenter
import com.pelrolio.library.netstatus.NetUtils
import com.pelrolio.library.utils.TLog
import com.pelrolio.library.utils.ToastUtils
import com.telnevan.meschool.R
import com.telnevan.qrapi.util.OSSFileUploadUtils
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_authentication.*
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

private const val RC_ALL_PERM = 10000

@Route(path = "/Authentication/main")
class AuthenticationActivity : BaseActivity() {
    val OCR_CHECK_URL = "https://verify.dun.163.com/v1/ocr/check"

    /**
     * Both permissions are requested together, but jump2OcrScanActivity checks them one at a time.
     */
    private val PERMISSIONS: Array<String> = arrayOf<String>(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    var frontalPic: String? = null
    var backPic: String? = null
    /**
     * Recomputed from zero on each updateUi call, so it counts the sides that currently have a
     * path.
     */
    var pictureCount = 0

    /**
     * Runs each time the activity becomes visible, for example after returning from capture, so a
     * refused permission is asked for again; once both are held it does nothing.
     */
    override fun onStart() {
        super.onStart()
        requestPermissions()

    }

    /**
     * A new intent delivered to an existing instance goes through the same extras handling as the
     * first one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            updateUi(intent)
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_authentication
    }

    override fun getOverridePendingTransitionMode(): BaseAppCompatActivity.TransitionMode? {
        return null

    }

    override fun isBindEventBusHere(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initViewsAndEvents() {
        setTitle("身份证采集")
        initView()
        val intent = intent
        if (intent != null) {
            updateUi(intent)
        }
    }

    override fun onEventComming(eventCenter: EventCenter<*>?) {
    }

    override fun onNetworkConnected(type: NetUtils.NetType?) {

    }

    override fun onNetworkDisConnected() {
    }

    override fun toggleOverridePendingTransition(): Boolean {
        return false
    }

    @SuppressLint("WrongViewCast")
    override fun getLoadingTargetView(): View {
        return findViewById<View>(R.id.linearLayout)
    }

    /**
     * 请求权限
     */
    @AfterPermissionGranted(RC_ALL_PERM)
    fun requestPermissions() {
        // If anything is missing, the request is made with a rationale and the method returns;
        // when called again after a grant, the check passes and nothing more happens.
        if (!EasyPermissions.hasPermissions(this, *PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, "需要授予摄像头权限以及文件存储权限以便正常使用相关功能", RC_ALL_PERM, *PERMISSIONS)
            return
        }
    }

    /*
* 初始化视图
**/
    private fun initView() {
        ll_avatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                jump2OcrScanActivity("front")
            }
        })

        ll_emblem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                jump2OcrScanActivity("back")
            }

        })
        btn_start_scan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A null or empty path counts as missing. Upload starts only when both paths are
                // non-null.
                if (frontalPic.isNullOrEmpty() || backPic.isNullOrEmpty()) {
                    showToast("上传身份证")
                    return
                }
                if (frontalPic != null && backPic != null) {
                    uploadImg( frontalPic!!,backPic!!)
                }

            }
        })
    }

    /*
    * 跳转拍摄
    * */
    private fun jump2OcrScanActivity(scanType: String) {
        // Camera is checked before storage, so a single tap shows at most one toast.
        if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA)) {
            Toast.makeText(applicationContext, "您未授予相机权限，请到设置中开启权限", Toast.LENGTH_LONG).show()
        } else if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(
                applicationContext,
                "您未授予文件存储权限，请到设置中开启权限",
                Toast.LENGTH_LONG
            ).show()
        } else {
            val bundle: Bundle = Bundle()
            // scanType is "front" or "back", depending on which view was tapped.
            bundle.putString("scan_type", scanType)
            readyGo(AuthenticationOcrActivity::class.java,bundle)
        }
    }

    private fun updateUi(intent: Intent?) {
        pictureCount = 0
        // Only a non-null extra replaces a stored path; an intent carrying only back_pic_path
        // keeps the front path from an earlier return.
        var backPicPath: String? = intent?.getStringExtra("back_pic_path")
        if (backPicPath != null) {
            backPic = backPicPath
        }
        var frontalPicPath: String? = intent?.getStringExtra("frontal_pic_path")
        if (frontalPicPath != null) {
            frontalPic = frontalPicPath
        }
        // This flag overrides the extras just read, clearing both paths and restoring the
        // placeholder images.
        if (intent != null && intent.getBooleanExtra("from_result_activity", false)) {
            iv_emblem.setImageResource(R.mipmap.pic_emblem)
            tv_emblem_retry_upload.setVisibility(View.GONE)
            iv_avatar.setImageResource(R.mipmap.pic_avatar)
            tv_avatar_retry_upload.setVisibility(View.GONE)
            backPic = null
            frontalPic = null
        }
        if (!TextUtils.isEmpty(backPic)) {
            // A signature of the current time gives each load its own cache key, so a new photo
            // saved at the same path is not served from Glide's cache.
            Glide.with(this).load(backPic)
                .apply(
                    RequestOptions()
                        .signature(ObjectKey(System.currentTimeMillis()))
                ).into(iv_emblem)
            tv_emblem_retry_upload.visibility = View.VISIBLE
            tv_emblem_retry_upload.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    jump2OcrScanActivity("back")
                }
            })
            // With both paths set, pictureCount ends at 2; with only the back set, it ends at 1.
            ++pictureCount
        }
        if (!TextUtils.isEmpty(frontalPic)) {
            Glide.with(this).load(frontalPic)
                .apply(
                    RequestOptions().signature(
                        ObjectKey(System.currentTimeMillis())
                    )
                ).into(iv_avatar)
            tv_avatar_retry_upload.visibility = View.VISIBLE
            tv_avatar_retry_upload.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    jump2OcrScanActivity("front")
                }
            })
            ++pictureCount
        }
        // One picture is enough to enable the button, but its click handler still asks for both
        // before uploading.
        btn_start_scan.isEnabled = pictureCount > 0
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions invoke the @AfterPermissionGranted method
        // after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 上传身份证正反面照片
     *
     * @param frontalPicFile
     * @param backPicFile
     */

    fun uploadImg(frontalPicFile: String, backPicFile: String) {
        val needUploadFilePath: ArrayList<String> = ArrayList()
        needUploadFilePath.add(frontalPicFile)
        needUploadFilePath.add(backPicFile)
        // The list and counter are cleared first, so indices 0 and 1 hold only URLs from this batch.
        imageUrlList.clear()
        // Resetting here means a counter left over from an earlier batch cannot trigger message 1
        // early.
        imageNumber = 0
        OSSFileUploadUtils.batchUploadFileToOSS(
            mContext,
            bindToLifecycle(),
            "classesTimeLine", needUploadFilePath, object :
                OSSFileUploadUtils.UploadFileSuccessCallBack {
                override fun onSuccess(localFilePath: String, ossFilePath: String) {
                    ++imageNumber
                    // URLs are appended in the order the success callbacks arrive.
                    imageUrlList.add(ossFilePath)
                    TLog.i("timeLine", ossFilePath)
                    // With two files, the second success posts message 1 and resets the counter to
                    // 0.
                    if (imageNumber == needUploadFilePath.size) {
                        mHandler.sendEmptyMessage(1)
                        imageNumber = 0
                    }
                }
            }, object : OSSFileUploadUtils.UploadFileFailCallBack {
                override fun onFail(ossFilePath: String?) {
                    // Any failure resets the counter, empties the list and posts message 2, so a
                    // later success cannot reach the count of 2 with stale entries.
                    imageNumber = 0
                    mHandler.sendEmptyMessage(2)
                    imageUrlList.clear()

                }
            })

    }


    var imageNumber = 0
    var imageUrlList: MutableList<String> = ArrayList()
    /**
     * Created without an explicit Looper, it is bound to the thread that constructs the activity,
     * so handleMessage runs there even when upload callbacks come from elsewhere.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Reads indices 0 and 1 of imageUrlList, which hold the two URLs posted just
                // before message 1.
                1 -> OcrPresent.getOcrInfo(
                    this@AuthenticationActivity,imageUrlList[0],
                    imageUrlList[1]
                )
                2 -> {
                    hideLoading()
                    ToastUtils.errorToast(mContext, getString(R.string.net_error))
                }
                else -> {
                }
            }
        }
    }




    /**
     * Public wrapper around the base class's showLoading with an empty message and false as the
     * second argument.
     */
    fun showLoad() {
        showLoading("", false)
    }

    /**
     * Public wrapper matching showLoad, which calls the base class's hideLoading.
     */
    fun hideLoad() {
        hideLoading()
    }


}

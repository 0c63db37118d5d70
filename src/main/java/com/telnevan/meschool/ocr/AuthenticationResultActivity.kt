/*
 * Displays identity-card recognition results passed in as a JSON string extra, pre-fills editable
 * name and ID-number fields, and submits them once validated. initView parses the extra and wires
 * the submit button, whose listener reads the fields at tap time, checks them in order, and hands
 * the values to OcrPresent.postInfo.
 */
package com.telnevan.meschool.ocr

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.blankj.utilcode.util.RegexUtils
import com.pelrolio.library.base.BaseActivity
import com.pelrolio.library.base.BaseAppCompatActivity
import com.pelrolio.library.eventbus.EventCenter
import com.pelrolio.library.netstatus.NetUtils
import com.pelrolio.library.utils.ToastUtils
import com.telnevan.meschool.R
import org.json.JSONObject

class AuthenticationResultActivity : BaseActivity() {
    private lateinit var mClipboardManager: ClipboardManager
    var detailJson: String = ""
    override fun initViewsAndEvents() {
        mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        title = "基本信息"
        initView()

    }

    private fun initView() {
        // The extra must hold a JSON object string, or the JSONObject constructor throws before
        // any view is filled.
        val ocrjson = intent?.getStringExtra("authenticationInfoEntity")
        val authenticationEntity = JSONObject(ocrjson)
        val ocrResultDetail = OcrResultDetail(
            authenticationEntity.optString("ocrName"),
            authenticationEntity.optString("ocrCardNo"),
            authenticationEntity.optString("expireDate"),
            authenticationEntity.optString("gender"),
            authenticationEntity.optString("nation"),
            authenticationEntity.optString("birthday"),
            authenticationEntity.optString("address"),
            authenticationEntity.optString("authority"),
            authenticationEntity.optString("ocrAvatar"))
        // optString yields an empty string for a missing key, so an absent ocrName leaves the
        // field blank and the click check below rejects it.
        findViewById<EditText>(com.telnevan.meschool.R.id.name).setText(authenticationEntity.optString("ocrName"))
        findViewById<EditText>(com.telnevan.meschool.R.id.number).setText(authenticationEntity.optString("ocrCardNo"))

        //校验并提交姓名和身份证号
        var bt_back2home = findViewById<Button>(com.telnevan.meschool.R.id.btn_back2home)

        // Checks run in a fixed order (empty name, empty ID, 18-digit ID format), and the first
        // failure toasts and returns, so at most one message shows per tap.
        bt_back2home.setOnClickListener {
            var name:String= findViewById<EditText>(com.telnevan.meschool.R.id.name).text.toString()
            var idnumber:String =findViewById<EditText>(com.telnevan.meschool.R.id.number).text.toString()
           if(name.length==0) {
               ToastUtils.errorToast(mContext,"请输入姓名")
               return@setOnClickListener
           }
            if(idnumber.length==0) {
               ToastUtils.errorToast(mContext,"请输入身份证号")
               return@setOnClickListener
           }
           if(!RegexUtils.isIDCard18(findViewById<EditText>(com.telnevan.meschool.R.id.number).text)) {
               ToastUtils.errorToast(mContext,"身份证号不正确")
               return@setOnClickListener
           }
            // Here this is the activity, since a lambda has no receiver of its own; the ID number
            // is passed before the name.
            OcrPresent.postInfo(this,idnumber,name)
        }
    }

    /**
     * Public wrappers around the base class's loading calls, so code outside the activity can
     * toggle the indicator.
     */
    fun showLoad() {
        showLoading("", false)
    }
    fun hideLoad() {
        hideLoading()
    }
    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getContentViewLayoutID(): Int {
      return R.layout.activity_authentication_result
    }

    /**
     * A null mode together with toggleOverridePendingTransition returning false requests no custom
     * transition.
     */
    override fun getOverridePendingTransitionMode(): BaseAppCompatActivity.TransitionMode? {
        return null
    }

    override fun onEventComming(eventCenter: EventCenter<*>?) {
    }

    override fun getLoadingTargetView(): View? {
        return findViewById(R.id.relativeLayout)
    }

    override fun onNetworkDisConnected() {
    }

    override fun onNetworkConnected(type: NetUtils.NetType?) {
    }

    override fun toggleOverridePendingTransition():Boolean {
        return false
    }

    override fun isBindEventBusHere():Boolean {
        return false
    }
}

/*
 * Shows the dialog_tips layout as a dialog. The close icon dismisses it and then opens
 * AuthenticationOcrActivity, while the back button opens that activity without dismissing. Both
 * paths finish the owner activity when one is set.
 */
package com.telnevan.identity.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.telnevan.meschool.R
import com.telnevan.meschool.ocr.AuthenticationOcrActivity

class TipDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tips)
        initView()
    }

    private fun initView(){
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                this@TipDialog.dismiss()
                jump2MainActivity()

            }
        })
        findViewById<Button>(R.id.btn_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                jump2MainActivity()
            }
        })
    }

    private fun jump2MainActivity(){
        val intent = Intent(context, AuthenticationOcrActivity::class.java)
        context.startActivity(intent)
        // When ownerActivity is null, nothing is finished and only the new activity is started.
        ownerActivity?.finish()
    }

}

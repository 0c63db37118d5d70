package com.pelrolio.library.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import com.pelrolio.library.R;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Base of the app's screens: puts the common toolbar (back button, title, right button and right
 * text) above the layout when needCommonToolbar() says so, and starts other activities.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    protected Toolbar mToolbar;
    private TextView title;
    protected TextView textViewTitle;
    protected ImageButton leftBtn;
    protected TextView leftText;
    protected ImageButton rightBtn;
    protected ImageButton rightBtn2;
    protected TextView rightText;
    protected ImageView ivNoDisturb;

    /**
     * Whether the common toolbar goes above the layout. Without it the toolbar views are looked up
     * in the layout itself.
     */
    protected boolean needCommonToolbar() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (needCommonToolbar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.pelrolio_common_toolbar, root, true);
            getLayoutInflater().inflate(layoutResID, root, true);
            super.setContentView(root);
        } else {
            super.setContentView(layoutResID);
        }
        mToolbar = findViewById(R.id.common_toolbar);
        title = findViewById(R.id.tv_toolbar);
        textViewTitle = title;
        leftBtn = findViewById(R.id.ib_leftbtn);
        leftText = findViewById(R.id.ib_leftTxt);
        rightBtn = findViewById(R.id.ib_rightbtn);
        rightBtn2 = findViewById(R.id.ib_rightbtn2);
        rightText = findViewById(R.id.ib_rightTxt);
        ivNoDisturb = findViewById(R.id.iv_no_disturb);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (leftBtn != null) {
            leftBtn.setOnClickListener(v -> {
                hideInputMethod();
                finish();
            });
        }
    }

    /**
     * Shows the title in the toolbar's title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    /**
     * Shows the message on the error view, which has no retry action.
     */
    public void showError(String msg) {
        toggleShowError(true, msg, null);
    }

    public <T> LifecycleTransformer<T> bindToLife() {
        return bindToLifecycle();
    }

    /**
     * Draws the text of the view in bold.
     */
    protected void setTextPaint(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }

    /**
     * A price without a needless fraction: 12.0 gives "12", 12.5 gives "12.5" (rounded to 6 decimals).
     */
    public static String doubleTrans(double num) {
        double round = Double.parseDouble(String.format(Locale.US, "%.6f", num));
        if (Math.round(round) - round == 0) {
            return String.valueOf((long) round);
        }
        return String.valueOf(round);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Shows the soft keyboard for the view that has the focus.
     */
    protected void showInputMethod() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Saves the picture as a JPEG file of that name on the external storage and lets the gallery
     * know of it; null when the file can't be written.
     */
    protected File saveBitmap(Bitmap bitmap, Context context, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}

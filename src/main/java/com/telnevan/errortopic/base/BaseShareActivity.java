package com.telnevan.errortopic.base;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.pelrolio.library.base.BaseActivity;

/**
 * Base of the screens that share a page: each channel hands the title, the text and the link to
 * the platform's share sheet, aimed at that channel's app when it is installed.
 */
public abstract class BaseShareActivity extends BaseActivity {

    protected void shareQQ(String title, String url, String type, String id, String content, String icon) {
        share("com.tencent.mobileqq", title, url, content);
    }

    protected void shareWei(String title, String url, String type, String id, String content, String icon) {
        share("com.tencent.mm", title, url, content);
    }

    protected void shareWB(String title, String url, String type, String id, String content, String icon) {
        share("com.sina.weibo", title, url, content);
    }

    protected void shareFriends(String title, String url, String type, String id, String content, String icon) {
        share("com.tencent.mm", title, url, content);
    }

    protected void shareSpace(String title, String url, String type, String id, String content, String icon) {
        share("com.qzone", title, url, content);
    }

    /**
     * The text of an HTML fragment without its tags, for the shared description.
     */
    protected String deleteHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }

    private void share(String packageName, String title, String url, String content) {
        String text = TextUtils.isEmpty(content) ? url : content + "\n" + url;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? text : title + "\n" + text);
        intent.setPackage(packageName);
        if (intent.resolveActivity(getPackageManager()) == null) {
            // Without the channel's app any app that takes text may share it.
            intent.setPackage(null);
        }
        startActivity(Intent.createChooser(intent, title));
    }
}

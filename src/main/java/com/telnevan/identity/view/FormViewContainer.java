/*
 * Frame layout that holds a form type, a FragmentManager and, optionally, existing identity data;
 * its constructors only store these values and add no child views.
 */
package com.telnevan.identity.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telnevan.qrapi.been.Identity;

public class FormViewContainer extends FrameLayout {
    private Identity.DataBean infoData;
    private int type;
    private FragmentManager fragmentManager;
    /**
     * Stays true with the three-argument public constructor; the constructor that receives
     * existing identity data sets it to false.
     */
    private boolean formNeedCommit = true;
    private boolean isExpand = true;

    /**
     * The standard view constructors are private, so callers create this view through one of the
     * two public constructors.
     */
    private FormViewContainer(@NonNull Context context) {
        super(context);
    }

    private FormViewContainer(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private FormViewContainer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FormViewContainer(@NonNull Context context, int type, FragmentManager fragmentManager) {
        super(context);
        this.type = type;
        this.fragmentManager = fragmentManager;
    }

    private void init(@NonNull Context context, int type, FragmentManager fragmentManager) {
    }

    public FormViewContainer(@NonNull Context context, int type, FragmentManager fragmentManager, Identity.DataBean infoData) {
        super(context);
        this.type = type;
        this.formNeedCommit = false;
        this.infoData = infoData;
        this.fragmentManager = fragmentManager;
    }
}

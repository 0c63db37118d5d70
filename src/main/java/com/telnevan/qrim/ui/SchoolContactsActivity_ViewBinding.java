/*
 * Binds SchoolContactsActivity's annotated fields and click handlers: the constructor finds four
 * views in the source view, assigns them to the activity, and routes taps on both containers
 * through DebouncingOnClickListener to the activity's handler methods. unbind reverses this by
 * nulling the fields and detaching listeners, and a second unbind throws.
 */
package com.telnevan.qrim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.qrim.R;

public class SchoolContactsActivity_ViewBinding implements Unbinder {
    private SchoolContactsActivity target;

    private View clSearchByOrganizationView;
    private View clAddMemberView;

    @UiThread
    public SchoolContactsActivity_ViewBinding(SchoolContactsActivity target) {
        // Uses the window's decor view as source, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolContactsActivity_ViewBinding(final SchoolContactsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent from the layout,
        // naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.cl_search_by_organization, "field 'clSearchByOrganization' and method 'onSearchContactsByOrganizationBtnClick'");
        target.clSearchByOrganization = Utils.castView(view, R.id.cl_search_by_organization, "field 'clSearchByOrganization'", ConstraintLayout.class);
        // Kept so unbind can remove the listener after the activity field has been nulled.
        clSearchByOrganizationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchContactsByOrganizationBtnClick();
            }
        });
        target.rvUserInfoList = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rvUserInfoList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cl_add_member, "field 'clAddMember' and method 'onAddMemberBtnClick'");
        target.clAddMember = Utils.castView(view, R.id.cl_add_member, "field 'clAddMember'", ConstraintLayout.class);
        clAddMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddMemberBtnClick();
            }
        });
        target.etQuicksearch = Utils.findRequiredViewAsType(source, R.id.et_quicksearch, "field 'etQuicksearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy plus the null check make unbind usable once; clearing this.target marks the
        // binding as released.
        SchoolContactsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.clSearchByOrganization = null;
        target.rvUserInfoList = null;
        target.clAddMember = null;
        target.etQuicksearch = null;

        // Listeners are removed because the anonymous listeners hold the activity and would keep
        // it reachable from the views.
        clSearchByOrganizationView.setOnClickListener(null);
        clSearchByOrganizationView = null;
        clAddMemberView.setOnClickListener(null);
        clAddMemberView = null;
    }
}

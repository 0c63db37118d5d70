/*
 * Connects an InformTeacherDetailActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields, and attaches click listeners that pass taps on the unread,
 * read, type and remind areas to the activity's click methods. unbind reverses this by nulling the
 * fields and removing the listeners, and it may be called only once per binding. Every lookup is
 * required, so the activity's content view must be set before the constructor runs.
 */
package com.telnevan.meschool.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevan.meschool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformTeacherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private InformTeacherDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the rl_unread view. The next three view
   * fields do the same for rl_read, rl_type and ll_remind.
   */
  private View view2131297653;

  private View view2131297628;

  private View view2131297651;

  private View view2131297133;

  @UiThread
  public InformTeacherDetailActivity_ViewBinding(InformTeacherDetailActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformTeacherDetailActivity_ViewBinding(final InformTeacherDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.foldTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'foldTextView'", TextView.class);
    // A required lookup throws if the id is absent, so a layout missing any of these views fails
    // here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.rl_unread, "field 'rlUnRead' and method 'clickUnRead'");
    // castView checks that the view is a RelativeLayout and throws with the quoted field
    // description if it is not.
    target.rlUnRead = Utils.castView(view, R.id.rl_unread, "field 'rlUnRead'", RelativeLayout.class);
    view2131297653 = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled, so a double tap does not run clickUnRead twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_read, "field 'rlRead' and method 'clickRead'");
    target.rlRead = Utils.castView(view, R.id.rl_read, "field 'rlRead'", RelativeLayout.class);
    view2131297628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'clickType'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    view2131297651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickType();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remind, "field 'llRemind' and method 'clickRemind'");
    target.llRemind = Utils.castView(view, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRemind();
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformTeacherDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so any later unbind call trips the guard above
    // instead of doing nothing.
    this.target = null;

    target.linearLayout = null;
    target.foldTextView = null;
    target.rlUnRead = null;
    target.rlRead = null;
    target.rlType = null;
    target.tvType = null;
    target.llRemind = null;
    target.tvRemind = null;
    target.tvInfo = null;
    target.tvName = null;
    target.tvNum = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.listView = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping it reachable.
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
    view2131297628.setOnClickListener(null);
    view2131297628 = null;
    view2131297651.setOnClickListener(null);
    view2131297651 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
  }
}

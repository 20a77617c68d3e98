/*
 * Connects MyLevelActivity's four view fields to the activity layout and wires the users row to
 * onViewClicked through a debouncing listener. unbind, allowed once, clears the fields and
 * detaches that listener.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class MyLevelActivity_ViewBinding implements Unbinder {
  public MyLevelActivity target;

  public View layoutUsersView;

  @UiThread
  public MyLevelActivity_ViewBinding(final MyLevelActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click method, so the view is kept in
    // layoutUsersView for unbind.
    view = Utils.findRequiredView(source, R.id.layout_users, "field 'layoutUsers' and method 'onViewClicked'");
    target.layoutUsers = Utils.castView(view, R.id.layout_users, "field 'layoutUsers'", LinearLayout.class);
    layoutUsersView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // A missing id, or a view of another class, throws here and fails binding for the whole
    // screen.
    target.ivLecelImg = Utils.findRequiredViewAsType(source, R.id.iv_level_im, "field 'ivLecelImg'", ImageView.class);
    target.layout_users_title = Utils.findRequiredViewAsType(source, R.id.layout_users_title, "field 'layout_users_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLevelActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutUsers = null;
    target.ivLecelImg = null;
    target.layout_users_title = null;

    // Detaching the listener drops its reference to the activity, which it holds through target.
    layoutUsersView.setOnClickListener(null);
    layoutUsersView = null;
  }
}

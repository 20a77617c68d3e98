/*
 * Binds the appoint-run fragment's swipe list, empty layout and toolbar by id, and sends a click
 * on the empty layout to onEmptyClick. The empty layout is also kept in its own field, so unbind
 * can remove its click listener after the fragment's fields are cleared.
 */
package co.evterix.app.view.my_event.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class MyEventAppointRunFragment_ViewBinding implements Unbinder {
  public MyEventAppointRunFragment target;

  public View layoutEmptyView;

  @UiThread
  public MyEventAppointRunFragment_ViewBinding(final MyEventAppointRunFragment target,
      View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty' and method 'onEmptyClick'");
    target.layout_empty = view;
    layoutEmptyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before it calls
    // onEmptyClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmptyClick();
      }
    });
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEventAppointRunFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.layout_empty = null;
    target.toolbar = null;

    layoutEmptyView.setOnClickListener(null);
    layoutEmptyView = null;
  }
}

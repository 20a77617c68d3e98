/*
 * Binds the participation screen's refresh list and empty view, routes taps on the empty view to
 * onEmptyClick, and lets unbind undo this once.
 */
package co.evterix.bet.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class BetClassPartinActivity_ViewBinding implements Unbinder {
    public BetClassPartinActivity target;

    public View viewLayoutEmpty;

    @UiThread
    public BetClassPartinActivity_ViewBinding(final BetClassPartinActivity target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshRecyclerView.class);
        // layout_empty is a plain View field, so the looked-up view is assigned directly with no
        // cast.
        view = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty' and method 'onEmptyClick'");
        target.layout_empty = view;
        viewLayoutEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmptyClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetClassPartinActivity target = this.target;
        // Throws on a second unbind, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.layout_empty = null;

        // Detaching the listener drops its captured reference to the activity.
        viewLayoutEmpty.setOnClickListener(null);
        viewLayoutEmpty = null;
    }
}

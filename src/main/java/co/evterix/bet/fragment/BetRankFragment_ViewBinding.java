/*
 * Binds the two @BindView fields of BetRankFragment to views found by id in the inflated layout,
 * and nulls them again on unbind. The constructor fails if either view is missing or has the wrong
 * type.
 */
package co.evterix.bet.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class BetRankFragment_ViewBinding implements Unbinder {
  public BetRankFragment target;

  @UiThread
  public BetRankFragment_ViewBinding(BetRankFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshView'", SwipeRefreshRecyclerView.class);
    target.layout_no_rank = Utils.findRequiredViewAsType(source, R.id.layout_no_rank, "field 'layout_no_rank'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetRankFragment target = this.target;
    // Since target is nulled by the first unbind, any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshView = null;
    target.layout_no_rank = null;
  }
}

/*
 * Binds three views from a ShoeRankingFragment's inflated layout into its fields and clears them
 * again in unbind(). The constructor must run on the UI thread with the fragment's root view, and
 * unbind() can succeed only once per binding.
 */
package co.evterix.shoe.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.FlowLayout;
import co.evterix.shoe.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class ShoeRankingFragment_ViewBinding implements Unbinder {
  public ShoeRankingFragment target;

  @UiThread
  public ShoeRankingFragment_ViewBinding(ShoeRankingFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_shoe, "field 'mSwipeRefreshLayout'", SwipeRefreshRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.keyWordTagView = Utils.findRequiredViewAsType(source, R.id.shoe_keyword_tagview, "field 'keyWordTagView'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeRankingFragment target = this.target;
    // The target reference doubles as the bound flag, so a second unbind() finds it null and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.ll_empty = null;
    target.keyWordTagView = null;
  }
}

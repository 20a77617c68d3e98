/*
 * Attaches a TierAdapter.HeaderHolder to the views of its row. The constructor resolves each
 * required view by id into the holder's fields and routes clicks on the search row to the holder's
 * onSearchClick. unbind clears those fields and detaches the click listener, and may run only once
 * per binding.
 */
package co.evterix.crew.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class TierAdapter$HeaderHolder_ViewBinding implements Unbinder {
  public TierAdapter.HeaderHolder target;

  /**
   * Keeps the search row's view so unbind can remove its click listener after the holder's own
   * field has been nulled.
   */
  public View rlSearchView;

  @UiThread
  public TierAdapter$HeaderHolder_ViewBinding(final TierAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first so that one reference can serve both as the RelativeLayout
    // field and as the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'onSearchClick'");
    target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    rlSearchView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick burst reaches onSearchClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    target.rvManager = Utils.findRequiredViewAsType(source, R.id.rv_manager, "field 'rvManager'", RecyclerView.class);
    target.tvTier = Utils.findRequiredViewAsType(source, R.id.tv_tier, "field 'tvTier'", TextView.class);
    target.rl_search_edit = Utils.findRequiredViewAsType(source, R.id.rl_search_edit, "field 'rl_search_edit'", RelativeLayout.class);
    target.iv_search_delete = Utils.findRequiredViewAsType(source, R.id.iv_search_delete, "field 'iv_search_delete'", ImageView.class);
    target.rl_search_tag = Utils.findRequiredViewAsType(source, R.id.rl_search_tag, "field 'rl_search_tag'", RelativeLayout.class);
    target.rv_tier_generalize = Utils.findRequiredViewAsType(source, R.id.rv_tier_generalize, "field 'rv_tier_generalize'", RecyclerView.class);
    target.v_gene_devide = Utils.findRequiredView(source, R.id.v_gene_devide, "field 'v_gene_devide'");
    target.tv_manager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tv_manager'", TextView.class);
    target.tv_admin_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_admin_empty_tip, "field 'tv_admin_empty_tip'", TextView.class);
    target.tv_member_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_member_empty_tip, "field 'tv_member_empty_tip'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TierAdapter.HeaderHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_search = null;
    target.rvManager = null;
    target.tvTier = null;
    target.rl_search_edit = null;
    target.iv_search_delete = null;
    target.rl_search_tag = null;
    target.rv_tier_generalize = null;
    target.v_gene_devide = null;
    target.tv_manager = null;
    target.tv_admin_empty_tip = null;
    target.tv_member_empty_tip = null;
    target.et_search = null;

    // Detaching the listener drops the view's reference to the holder, so the view no longer calls
    // into a holder whose fields are null.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}

/*
 * Copies the search header row's views from an inflated layout onto the public fields of a
 * SearchViewHolder and routes taps on the search row to its onSearch method. The constructor looks
 * up each view by id. unbind clears those fields and the click listener, and it may run only once
 * per binding.
 */
package co.evterix.crew.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class SingleManagerAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which holder's fields to clear; it is set to null on unbind, which is how
   * a second call is detected.
   */
  public SingleManagerAdapter.SearchViewHolder target;

  /**
   * Kept apart from target.rlSearch because unbind nulls that field before it removes the
   * listener.
   */
  public View rlSearchView;

  @UiThread
  public SingleManagerAdapter$SearchViewHolder_ViewBinding(final SingleManagerAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when source has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onSearch'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // The debouncing listener drops taps that come too soon after an earlier one, so rapid double
    // taps reach onSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch(v);
      }
    });
    target.rlSearchTag = Utils.findRequiredViewAsType(source, R.id.rl_search_tag, "field 'rlSearchTag'", RelativeLayout.class);
    target.rlSearchEdit = Utils.findRequiredViewAsType(source, R.id.rl_search_edit, "field 'rlSearchEdit'", RelativeLayout.class);
    target.ivSearchDelete = Utils.findRequiredViewAsType(source, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleManagerAdapter.SearchViewHolder target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.rlSearchTag = null;
    target.rlSearchEdit = null;
    target.ivSearchDelete = null;
    target.etSearch = null;

    // The saved view is used here because target.rlSearch was already cleared above.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}

/*
 * Connects a ShoeSuggestAdapter.ShoeSearchSuggestVh to its inflated row. The constructor looks up
 * the suggestion TextView and the row view with id itemView, stores both, and routes row clicks to
 * the holder's onItemClick; unbind undoes all three.
 */
package co.evterix.shoe.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class ShoeSuggestAdapter$ShoeSearchSuggestVh_ViewBinding implements Unbinder {
  public ShoeSuggestAdapter.ShoeSearchSuggestVh target;

  public View itemView;

  @UiThread
  public ShoeSuggestAdapter$ShoeSearchSuggestVh_ViewBinding(
      final ShoeSuggestAdapter.ShoeSearchSuggestVh target, View source) {
    this.target = target;

    View view;
    target.tv_shoe_search_suggest = Utils.findRequiredViewAsType(source, R.id.tv_shoe_search_suggest, "field 'tv_shoe_search_suggest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeSuggestAdapter.ShoeSearchSuggestVh target = this.target;
    // The first unbind already cleared target, so a second call fails here; each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shoe_search_suggest = null;

    // Removing the listener drops the row view's hold on the anonymous listener, which captures
    // the old holder.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}

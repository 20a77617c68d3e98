/*
 * Binds a RecommendHolder's cover, title and flag views from its item layout, and sends clicks on
 * the itemView through a debounced listener to the holder's onClick; unbind undoes all of it.
 */
package co.evterix.middleware.fragment_v5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class HomeMainFragmentV5$RecommendAdapter$RecommendHolder_ViewBinding implements Unbinder {
  public HomeMainFragmentV5.RecommendAdapter.RecommendHolder target;

  /**
   * Holds the clicked view found in the constructor, so that unbind can remove its listener.
   */
  public View view2131428192;

  @UiThread
  public HomeMainFragmentV5$RecommendAdapter$RecommendHolder_ViewBinding(final HomeMainFragmentV5.RecommendAdapter.RecommendHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another view type, so a layout
    // change fails here at bind time and not later.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onClick'");
    view2131428192 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragmentV5.RecommendAdapter.RecommendHolder target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_title = null;
    target.tv_flag = null;

    view2131428192.setOnClickListener(null);
    view2131428192 = null;
  }
}

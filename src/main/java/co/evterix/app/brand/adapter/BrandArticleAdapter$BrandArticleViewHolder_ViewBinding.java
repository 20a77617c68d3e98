/*
 * Wires a BrandArticleViewHolder to its item views. The constructor looks up the title, summary,
 * author and cover views in the source view, stores them in the holder's fields and routes clicks
 * on the itemView id to onViewClicked. unbind reverses all of this and may run only once per
 * binding.
 */
package co.evterix.app.brand.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BrandArticleAdapter$BrandArticleViewHolder_ViewBinding implements Unbinder {
  public BrandArticleAdapter.BrandArticleViewHolder target;

  public View clickView;

  @UiThread
  public BrandArticleAdapter$BrandArticleViewHolder_ViewBinding(
      final BrandArticleAdapter.BrandArticleViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so the row layout must contain all four views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, co.evterix.map.R.id.iv_cover, "field 'ivCover'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onViewClicked'");
    clickView = view;
    // The debouncing listener drops repeated clicks that come in quick succession before
    // forwarding to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandArticleAdapter.BrandArticleViewHolder target = this.target;
    // Because the first call clears target, a second unbind throws instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.summary = null;
    target.tvAuthor = null;
    target.ivCover = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}

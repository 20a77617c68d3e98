/*
 * Connects a recommend-grid view holder to its layout: it finds the cover image and title views
 * and sends debounced clicks on the item root to onItemClick. unbind reverses all of this and may
 * run only once.
 */
package co.evterix.wallet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class WalletRecommendGridAdapter$VH_ViewBinding implements Unbinder {
  public WalletRecommendGridAdapter.VH target;

  public View itemClickView;

  @UiThread
  public WalletRecommendGridAdapter$VH_ViewBinding(final WalletRecommendGridAdapter.VH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks this id or the view has another type, and
    // names the field in the message.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRecommendGridAdapter.VH target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_title = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}

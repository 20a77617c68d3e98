/*
 * Connects a challenge view holder to its inflated item layout. The constructor looks up the cover
 * image, title and join-count views by id and stores them on the holder, then routes debounced
 * clicks on the item view to the holder's onItemClick. unbind clears those fields and the listener
 * and throws if it is called again.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeDiscoverChallengeAdapter$VH_ViewBinding implements Unbinder {
  public HomeDiscoverChallengeAdapter.VH target;

  public View clickView;

  @UiThread
  public HomeDiscoverChallengeAdapter$VH_ViewBinding(HomeDiscoverChallengeAdapter.VH target, View source) {
    this.target = target;

    View view;
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_apply_count = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tv_apply_count'", TextView.class);
    // This lookup throws if the layout has no view with this id, and the found view is kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDiscoverChallengeAdapter.VH target = this.target;
    // target is null only after an earlier unbind, so this guard allows a single unbind per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_title = null;
    target.tv_apply_count = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}

/*
 * Attaches the pager holder's iv_cover view, looked up as a required SimpleDraweeView, to the
 * holder, and detaches it again on unbind.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImagePagerAdapter$VH_ViewBinding implements Unbinder {
  public ImagePagerAdapter.VH target;

  @UiThread
  public ImagePagerAdapter$VH_ViewBinding(ImagePagerAdapter.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no iv_cover view or if that view is not a
    // SimpleDraweeView.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerAdapter.VH target = this.target;
    // target is set to null before the field is cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
  }
}

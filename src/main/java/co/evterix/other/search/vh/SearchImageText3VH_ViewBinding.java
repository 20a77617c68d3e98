/*
 * Looks up the three views of a SearchImageText3VH in its inflated row, stores them in the
 * holder's fields and clears them again on unbind. Each lookup is required and typed, so a missing
 * id or a view of the wrong class fails here rather than at first use.
 */
package co.evterix.other.search.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.other.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SearchImageText3VH_ViewBinding implements Unbinder {
  public SearchImageText3VH target;

  @UiThread
  public SearchImageText3VH_ViewBinding(SearchImageText3VH target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvCenterTop = Utils.findRequiredViewAsType(source, R.id.tv_center_top, "field 'tvCenterTop'", TextView.class);
    target.tvCenterBottom = Utils.findRequiredViewAsType(source, R.id.tv_center_bottom, "field 'tvCenterBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchImageText3VH target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvCenterTop = null;
    target.tvCenterBottom = null;
  }
}

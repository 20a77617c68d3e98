/*
 * Binds SearchImageText2VH's picture, center text and icon views by id under the row's root,
 * checking each view's class. unbind clears those three fields.
 */
package co.evterix.other.search.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.other.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SearchImageText2VH_ViewBinding implements Unbinder {
  public SearchImageText2VH target;

  @UiThread
  public SearchImageText2VH_ViewBinding(SearchImageText2VH target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view has another class, so the layout must
    // contain iv_pic, tv_center and iv_icon.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchImageText2VH target = this.target;
    // A second unbind throws because target is already null. After unbind, the holder's three view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvCenter = null;
    target.ivIcon = null;
  }
}

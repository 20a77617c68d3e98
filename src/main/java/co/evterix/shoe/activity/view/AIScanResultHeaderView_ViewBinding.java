/*
 * ButterKnife binding for AIScanResultHeaderView. The constructor looks up the seven header views
 * under source by id and writes them into the target's public fields. unbind nulls those fields
 * and drops the target reference, so each binding is built once and unbound at most once.
 */
package co.evterix.shoe.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class AIScanResultHeaderView_ViewBinding implements Unbinder {
  public AIScanResultHeaderView target;

  @UiThread
  public AIScanResultHeaderView_ViewBinding(AIScanResultHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view is not of the
    // given class. The header layout must therefore hold all seven ids with these exact types.
    target.ivShoe = Utils.findRequiredViewAsType(source, R.id.iv_shoe, "field 'ivShoe'", ImageView.class);
    target.tvShoeInfo = Utils.findRequiredViewAsType(source, R.id.tv_shoe_info, "field 'tvShoeInfo'", TextView.class);
    target.btnShoe = Utils.findRequiredViewAsType(source, R.id.btn_shoe, "field 'btnShoe'", TextView.class);
    target.tvShoeSimilarity = Utils.findRequiredViewAsType(source, R.id.tv_shoe_similarity, "field 'tvShoeSimilarity'", TextView.class);
    target.llAddShoe = Utils.findRequiredViewAsType(source, R.id.ll_add_shoe, "field 'llAddShoe'", LinearLayout.class);
    target.btnNb = Utils.findRequiredViewAsType(source, R.id.btn_nb, "field 'btnNb'", TextView.class);
    target.btnLow = Utils.findRequiredViewAsType(source, R.id.btn_low, "field 'btnLow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIScanResultHeaderView target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShoe = null;
    target.tvShoeInfo = null;
    target.btnShoe = null;
    target.tvShoeSimilarity = null;
    target.llAddShoe = null;
    target.btnNb = null;
    target.btnLow = null;
  }
}

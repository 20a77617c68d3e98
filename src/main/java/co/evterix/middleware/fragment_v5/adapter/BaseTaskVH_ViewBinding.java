/*
 * Finds each view of a BaseTaskVH row by id and assigns it to the holder's public fields on the UI
 * thread, and unbind nulls those fields again. Subclass bindings run this constructor first
 * through super and call this unbind last, after their own cleanup.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class BaseTaskVH_ViewBinding implements Unbinder {
  public BaseTaskVH target;

  @UiThread
  public BaseTaskVH_ViewBinding(BaseTaskVH target, View source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when the id is missing from
    // the layout or the view has another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnRun = Utils.findRequiredViewAsType(source, R.id.btn_run, "field 'btnRun'", TextView.class);
    target.cv_logo = Utils.findRequiredViewAsType(source, R.id.cv_logo, "field 'cv_logo'", CardView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.iv_train_logo = Utils.findRequiredViewAsType(source, R.id.iv_train_logo, "field 'iv_train_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTaskVH target = this.target;
    // A second unbind throws here, because target was nulled by the first call before the fields
    // were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnRun = null;
    target.cv_logo = null;
    target.pb = null;
    target.iv_train_logo = null;
  }
}

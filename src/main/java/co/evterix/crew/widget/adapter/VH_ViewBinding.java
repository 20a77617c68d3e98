/*
 * Connects a VH holder to nine views of its layout and releases them on unbind. ButterKnife.bind
 * in VH's constructor locates this class by the holder's class name.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class VH_ViewBinding implements Unbinder {
  public VH target;

  @UiThread
  public VH_ViewBinding(VH target, View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.iv_crew_certificate = Utils.findRequiredViewAsType(source, R.id.iv_crew_certificate, "field 'iv_crew_certificate'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // The layout id iv_discover_crew_icon is stored in the field iv_v_icon; the quoted name in the
    // error message refers to the field, not the id.
    target.iv_v_icon = Utils.findRequiredViewAsType(source, R.id.iv_discover_crew_icon, "field 'iv_v_icon'", ImageView.class);
    // bottom_line is typed as plain View, so findRequiredView skips the type check the other
    // lookups perform, and only a missing id throws.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VH target = this.target;
    // Calling unbind twice throws IllegalStateException because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.iv_crew_certificate = null;
    target.tv_name = null;
    target.tv_location = null;
    target.iv_v_icon = null;
    target.bottom_line = null;
    target.tv_remark = null;
    target.tv_recommend = null;
    target.ll_desc = null;
  }
}

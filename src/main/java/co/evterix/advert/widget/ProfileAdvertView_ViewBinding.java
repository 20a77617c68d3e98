/*
 * Connects a ProfileAdvertView to its inflated views. It stores the image views in the target's
 * fields and routes clicks on the image and on the hide button to onAdInTop and onAdHide. unbind
 * undoes this wiring and can be called only once.
 */
package co.evterix.advert.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.advert.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileAdvertView_ViewBinding implements Unbinder {
  public ProfileAdvertView target;

  public View adInTopView;

  public View adHideView;

  @UiThread
  public ProfileAdvertView_ViewBinding(final ProfileAdvertView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string in its message.
    view = Utils.findRequiredView(source, R.id.iv_ad_intop, "field 'iv_ad_intop' and method 'onAdInTop'");
    target.iv_ad_intop = Utils.castView(view, R.id.iv_ad_intop, "field 'iv_ad_intop'", SimpleDraweeView.class);
    adInTopView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdInTop();
      }
    });
    target.iv_ad_tag = Utils.findRequiredViewAsType(source, R.id.iv_ad_tag, "field 'iv_ad_tag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_ad_hide, "method 'onAdHide'");
    adHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdHide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAdvertView target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad_intop = null;
    target.iv_ad_tag = null;

    adInTopView.setOnClickListener(null);
    adInTopView = null;
    adHideView.setOnClickListener(null);
    adHideView = null;
  }
}

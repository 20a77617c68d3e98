/*
 * Connects BrandDetailActivityV5's views and click handlers. The constructor finds each required
 * view by id, casts it, stores it in the activity's fields, and attaches debouncing listeners that
 * forward clicks to onShare, onBtnFollow and onBack. unbind undoes this: it clears the activity's
 * view fields and detaches the listeners.
 */
package co.evterix.app.brand.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.share.ShareBrandView;

import com.google.android.material.appbar.AppBarLayout;

public class BrandDetailActivityV5_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call throws.
   */
  public BrandDetailActivityV5 target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  public View shareView;

  public View followView;

  public View backView;

  @UiThread
  public BrandDetailActivityV5_ViewBinding(final BrandDetailActivityV5 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onShare'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    // Debouncing keeps a rapid second tap from opening the share dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, co.evterix.bet.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", LinearLayout.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.iv_brand_logo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'iv_brand_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onBtnFollow'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFollow();
      }
    });
    target.rl_brand_view = Utils.findRequiredViewAsType(source, R.id.rl_brand_view, "field 'rl_brand_view'", ShareBrandView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // The back view has only a method binding, so it is stored here and not in the activity.
    view = Utils.findRequiredView(source, R.id.iv_brand_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDetailActivityV5 target = this.target;
    // A second unbind fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_share = null;
    target.recyclerView = null;
    target.rl_top = null;
    target.tv_brand_name = null;
    target.iv_brand_logo = null;
    target.btnFollow = null;
    target.rl_brand_view = null;
    target.appBar = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    shareView.setOnClickListener(null);
    shareView = null;
    followView.setOnClickListener(null);
    followView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

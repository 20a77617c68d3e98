/*
 * ButterKnife binding for ShoeSearchView. It stores the search container and the camera icon in
 * the target's fields. It also connects the camera, back and search views to onCamara, onBack and
 * onSearch through debouncing click listeners. The three clicked views are kept in fields so that
 * unbind can remove their listeners as well as clear the target's fields.
 */
package co.evterix.shoe.activity.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class ShoeSearchView_ViewBinding implements Unbinder {
  public ShoeSearchView target;

  public View cameraView;

  public View backView;

  public View searchView;

  @UiThread
  public ShoeSearchView_ViewBinding(final ShoeSearchView target, View source) {
    this.target = target;

    View view;
    target.itemView = Utils.findRequiredViewAsType(source, R.id.view_top_search, "field 'itemView'", FrameLayout.class);
    // findRequiredView is followed by castView because the camera view serves both as a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.iv_top_camara, "field 'iv_camara' and method 'onCamara'");
    target.iv_camara = Utils.castView(view, R.id.iv_top_camara, "field 'iv_camara'", ImageView.class);
    cameraView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one already handled,
    // so a rapid double tap calls onCamara once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCamara(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_search_shoe, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeSearchView target = this.target;
    // A second unbind throws. The click listeners are removed after the fields are cleared, so the
    // views no longer call into the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.iv_camara = null;

    cameraView.setOnClickListener(null);
    cameraView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

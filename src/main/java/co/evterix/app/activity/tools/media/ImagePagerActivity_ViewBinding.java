/*
 * Binds ImagePagerActivity's six views into its fields and attaches click handlers to three of
 * them: next to onNext, edit to onEdit and the order toggle to onSelected. Those three views are
 * also kept here so that unbind can detach their listeners after it has cleared the activity's
 * fields. Every lookup is required, so a layout missing any of these ids fails at bind time.
 */
package co.evterix.app.activity.tools.media;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  public ImagePagerActivity target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  public View nextView;

  public View tvEditView;

  public View selectOrderView;

  @UiThread
  public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    this.nextView = view;
    // The debouncing listener ignores taps that arrive too quickly after another, so a double tap
    // cannot finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edt, "field 'tv_edt' and method 'onEdit'");
    target.tv_edt = view;
    this.tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    // The views without handlers are looked up by type; a missing or wrongly typed view throws.
    target.vp_images = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vp_images'", ViewPager.class);
    target.tv_select_order = Utils.findRequiredViewAsType(source, R.id.tv_select_order, "field 'tv_select_order'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_order, "field 'll_select_order' and method 'onSelected'");
    target.ll_select_order = view;
    this.selectOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelected();
      }
    });
    target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled; a second unbind throws.
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.tv_edt = null;
    target.vp_images = null;
    target.tv_select_order = null;
    target.ll_select_order = null;
    target.layout_bottom = null;

    // Detaching the listeners stops the views from keeping the activity alive through them.
    nextView.setOnClickListener(null);
    nextView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    selectOrderView.setOnClickListener(null);
    selectOrderView = null;
  }
}

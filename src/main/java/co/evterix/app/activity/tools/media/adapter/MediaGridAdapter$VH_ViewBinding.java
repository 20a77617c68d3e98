/*
 * Binds the views of one media grid cell to the holder's fields and sends their clicks and
 * long-clicks to the holder's handlers, and unbind undoes both. The constructor looks up each view
 * by id in the inflated cell, stores it on the target, and attaches listeners that call back into
 * the target. It keeps its own reference to each view that got a listener, so unbind can clear
 * those listeners later. unbind works once only: it nulls the holder reference first, so a second
 * call throws.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class MediaGridAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MediaGridAdapter.VH holder;

  /**
   * The five view fields below keep only the views that carry listeners; tv_time, view_time_mask
   * and view_selected get none, so they are not kept here.
   */
  private View coverView;

  private View selectOrderTextView;

  private View selectOrderLayout;

  private View maskView;

  private View itemRootView;

  @UiThread
  public MediaGridAdapter$VH_ViewBinding(final MediaGridAdapter.VH target, View source) {
    this.holder = target;

    View view;
    // findRequiredView throws if the id is absent from the cell, and its message names the field
    // and methods given in the description string.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover', method 'onClick', and method 'onLongClick'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    coverView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The holder's return value decides whether the long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // The order badge and its surrounding layout both route to onSelect, so a tap on either
    // toggles selection.
    view = Utils.findRequiredView(source, R.id.tv_select_order, "field 'tv_select_order' and method 'onSelect'");
    target.tv_select_order = Utils.castView(view, R.id.tv_select_order, "field 'tv_select_order'", TextView.class);
    selectOrderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_order, "field 'll_select_order' and method 'onSelect'");
    target.ll_select_order = view;
    selectOrderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.view_time_mask = Utils.findRequiredView(source, R.id.view_time_mask, "field 'view_time_mask'");
    view = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask' and method 'onMaskClick'");
    target.view_mask = view;
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaskClick(p0);
      }
    });
    target.view_selected = Utils.findRequiredView(source, R.id.view_selected, "field 'view_selected'");
    // The cell root gets no field on the target, only the same click and long-click handlers as
    // the cover.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onClick' and method 'onLongClick'");
    itemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MediaGridAdapter.VH target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.iv_cover = null;
    target.tv_select_order = null;
    target.ll_select_order = null;
    target.tv_time = null;
    target.view_time_mask = null;
    target.view_mask = null;
    target.view_selected = null;

    // Clearing listeners drops the anonymous classes that hold the target, so the views stop
    // referencing the holder.
    coverView.setOnClickListener(null);
    coverView.setOnLongClickListener(null);
    coverView = null;
    selectOrderTextView.setOnClickListener(null);
    selectOrderTextView = null;
    selectOrderLayout.setOnClickListener(null);
    selectOrderLayout = null;
    maskView.setOnClickListener(null);
    maskView = null;
    itemRootView.setOnClickListener(null);
    itemRootView.setOnLongClickListener(null);
    itemRootView = null;
  }
}

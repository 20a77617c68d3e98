/*
 * Binds a TagVH's fields to views of its inflated item layout and sets debounced click listeners:
 * the delete view calls onDelete and the root item view calls onItemClick. The delete view serves
 * as both a field and a click target, so it is looked up once and then cast. unbind clears the
 * fields and listeners, and a second call throws IllegalStateException.
 */
package co.evterix.topic.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;

public class DiscoverTopicsMultiTagLayout$TagVH_ViewBinding implements Unbinder {
  public DiscoverTopicsMultiTagLayout.TagVH target;

  public View deleteView;

  public View itemClickView;

  @UiThread
  public DiscoverTopicsMultiTagLayout$TagVH_ViewBinding(final DiscoverTopicsMultiTagLayout.TagVH target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has another type; the string names the field
    // in that error message.
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tv_tag_item_contain, "field 'tagView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tag_item_delete, "field 'deletableView' and method 'onDelete'");
    target.deletableView = Utils.castView(view, R.id.tv_tag_item_delete, "field 'deletableView'", TextView.class);
    // The clicked views are kept so that unbind can remove their listeners.
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete();
      }
    });
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverTopicsMultiTagLayout.TagVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.tagView = null;
    target.deletableView = null;
    target.iv_new = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}

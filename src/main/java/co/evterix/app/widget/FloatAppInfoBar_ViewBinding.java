/*
 * Wires a FloatAppInfoBar to its inflated layout. The constructor finds the message TextView and
 * the item view under source and routes long clicks on the item to target.onItemLongClick. unbind
 * undoes both.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class FloatAppInfoBar_ViewBinding implements Unbinder {
  public FloatAppInfoBar target;

  public View viewItemView;

  @UiThread
  public FloatAppInfoBar_ViewBinding(final FloatAppInfoBar target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, if the id is not found under
    // source.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemLongClick'");
    viewItemView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onItemLongClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatAppInfoBar target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;

    // Removing the listener drops the anonymous class that captured target, so the view no longer
    // refers to the bar.
    viewItemView.setOnLongClickListener(null);
    viewItemView = null;
  }
}

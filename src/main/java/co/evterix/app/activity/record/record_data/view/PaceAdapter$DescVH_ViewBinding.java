/*
 * Holds the two text views of a PaceAdapter.DescVH summary row, found by id in the row view for
 * ButterKnife, and clears them on unbind. A second unbind throws, because the first one clears
 * target.
 */
package co.evterix.app.activity.record.record_data.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class PaceAdapter$DescVH_ViewBinding implements Unbinder {
  public PaceAdapter.DescVH target;

  @UiThread
  public PaceAdapter$DescVH_ViewBinding(PaceAdapter.DescVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the row layout or the view there
    // has another type.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tv_detail_node_meter = Utils.findRequiredViewAsType(source, R.id.tv_detail_node_meter, "field 'tv_detail_node_meter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaceAdapter.DescVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tv_detail_node_meter = null;
  }
}

/*
 * Looks up the label and arrow image of a breadcrumb row by id and stores them in the holder,
 * requiring both to exist with the expected types. unbind sets both fields back to null and throws
 * IllegalStateException on a second call, because the first call already cleared the target.
 */
package co.evterix.app.ui.crew.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class CrewLayerSelectAdapter$SelectVH_ViewBinding implements Unbinder {
  public CrewLayerSelectAdapter.SelectVH target;

  @UiThread
  public CrewLayerSelectAdapter$SelectVH_ViewBinding(CrewLayerSelectAdapter.SelectVH target,
      View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewLayerSelectAdapter.SelectVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.iv_arrow = null;
  }
}

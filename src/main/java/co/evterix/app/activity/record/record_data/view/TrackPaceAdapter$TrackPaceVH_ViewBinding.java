/*
 * Looks up the five child views of a pace row by resource id and stores them in the holder's
 * public fields, then clears them again on unbind; unbind works only once, after which those
 * holder fields are null.
 */
package co.evterix.app.activity.record.record_data.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class TrackPaceAdapter$TrackPaceVH_ViewBinding implements Unbinder {
  public TrackPaceAdapter.TrackPaceVH target;

  @UiThread
  public TrackPaceAdapter$TrackPaceVH_ViewBinding(TrackPaceAdapter.TrackPaceVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing from the row
    // layout or the view has another type, so a layout change fails on the first inflate.
    target.tvNodeMeter = Utils.findRequiredViewAsType(source, R.id.tv_detail_node_meter, "field 'tvNodeMeter'", TextView.class);
    target.tv_detail_pace = Utils.findRequiredViewAsType(source, R.id.tv_detail_pace, "field 'tv_detail_pace'", TextView.class);
    target.tv_detail_duration = Utils.findRequiredViewAsType(source, R.id.tv_detail_duration, "field 'tv_detail_duration'", TextView.class);
    target.view_pace_progress = Utils.findRequiredView(source, R.id.view_pace_progress, "field 'view_pace_progress'");
    target.up_down_flag_image_view = Utils.findRequiredViewAsType(source, R.id.up_down_flag_image_view, "field 'up_down_flag_image_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackPaceAdapter.TrackPaceVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodeMeter = null;
    target.tv_detail_pace = null;
    target.tv_detail_duration = null;
    target.view_pace_progress = null;
    target.up_down_flag_image_view = null;
  }
}

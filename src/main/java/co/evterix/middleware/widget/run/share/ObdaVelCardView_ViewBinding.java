/*
 * Binds the card's layout views into ObdaVelCardView's public fields and clears them again. The
 * constructor calls the base binding first, so the header fields, including tv_kilocalorie, exist
 * before the card's own lookups run. Each lookup is required and fails when the view is absent or
 * has another type. unbind runs in the reverse order: it clears this class's fields, then the base
 * fields, and a second call throws.
 */
package co.evterix.middleware.widget.run.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class ObdaVelCardView_ViewBinding extends RunBaseShareView_ViewBinding {
  /**
   * Typed reference kept beside the base class's own target so the card-only fields can be set;
   * null marks the bindings as cleared.
   */
  public ObdaVelCardView target;

  @UiThread
  public ObdaVelCardView_ViewBinding(ObdaVelCardView target, View source) {
    super(target, source);

    this.target = target;

    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_track_num = Utils.findRequiredViewAsType(source, R.id.tv_track_num, "field 'tv_track_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_sub_time = Utils.findRequiredViewAsType(source, R.id.tv_sub_time, "field 'tv_sub_time'", TextView.class);
    // Every element is a required lookup, so none is null and the list always holds six views, two
    // of which, tv_name and tv_sub_title, the base binding also stores.
    target.zhTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_distance_tips, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_kilocalorie_tips, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_track_tips, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time_tips, "field 'zhTextViews'", TextView.class));
  }

  @Override
  public void unbind() {
    ObdaVelCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_logo = null;
    target.tv_distance = null;
    target.tv_track_num = null;
    target.tv_time = null;
    target.tv_sub_time = null;
    target.zhTextViews = null;

    super.unbind();
  }
}

/*
 * Binds RunDataCardView's layout views (logo, distance, pace, time and six label views) into its
 * fields after the base binding has filled the header fields. unbind clears the card's fields and
 * then calls the base unbind, which clears the header fields. The target field also serves as the
 * cleared flag, so unbinding twice throws IllegalStateException.
 */
package co.evterix.middleware.widget.run.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class RunDataCardView_ViewBinding extends RunBaseShareView_ViewBinding {
  /**
   * Kept apart from the base class's target and typed as the subclass so the card-only fields can
   * be assigned.
   */
  public RunDataCardView target;

  @UiThread
  public RunDataCardView_ViewBinding(RunDataCardView target, View source) {
    super(target, source);

    this.target = target;

    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_pace = Utils.findRequiredViewAsType(source, R.id.tv_pace, "field 'tv_pace'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The six required lookups follow the order of the @BindViews ids in the card, so the list
    // indexes match that declaration.
    target.zhTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_distance_tips, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_kilocalorie_tips, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_pace_tips, "field 'zhTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_time_tips, "field 'zhTextViews'", TextView.class));
  }

  @Override
  public void unbind() {
    RunDataCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_logo = null;
    target.tv_distance = null;
    target.tv_pace = null;
    target.tv_time = null;
    target.zhTextViews = null;

    super.unbind();
  }
}

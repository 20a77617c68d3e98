/*
 * Connects MyRunRaceInfoView's public view fields to views found under a source view, and releases
 * them again. The constructor performs every lookup at once; unbind drops the same seven
 * references and can succeed only once per binding.
 */
package co.evterix.app.ui.marathon.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyRunRaceInfoView_ViewBinding implements Unbinder {
  public MyRunRaceInfoView target;

  @UiThread
  public MyRunRaceInfoView_ViewBinding(MyRunRaceInfoView target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name is
    // only used in the failure message. tv_name's id comes from the map module's R class rather
    // than the app's.
    target.rl_race_card = Utils.findRequiredViewAsType(source, R.id.rl_race_card, "field 'rl_race_card'", RelativeLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_race_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, co.evterix.map.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvFullMarathonScore = Utils.findRequiredViewAsType(source, R.id.tv_full_marathon_score, "field 'tvFullMarathonScore'", TextView.class);
    target.tvHalfMarathonScore = Utils.findRequiredViewAsType(source, R.id.tv_half_marathon_score, "field 'tvHalfMarathonScore'", TextView.class);
    target.tv_marathon_total_num = Utils.findRequiredViewAsType(source, R.id.tv_marathon_total_num, "field 'tv_marathon_total_num'", TextView.class);
    target.tv_marathon_num = Utils.findRequiredViewAsType(source, R.id.tv_marathon_num, "field 'tv_marathon_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared before the fields, so a second call throws instead of
    // nulling the fields again.
    MyRunRaceInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_race_card = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tvFullMarathonScore = null;
    target.tvHalfMarathonScore = null;
    target.tv_marathon_total_num = null;
    target.tv_marathon_num = null;
  }
}

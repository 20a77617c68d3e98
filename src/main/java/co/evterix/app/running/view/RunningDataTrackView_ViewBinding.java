/*
 * Generated ButterKnife binding for RunningDataTrackView. It looks up each child view by id, casts
 * it to the declared type and assigns it to the target's field. Two views also get debounced click
 * listeners that call onMoreBottomEvent and onArrowClick. The binding keeps those two views in its
 * own fields, because unbind has to detach their listeners after it has cleared the target's
 * fields. Unbinding twice throws.
 */
package co.evterix.app.running.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.crew.widget.ExpandableLinearLayout;

public final class RunningDataTrackView_ViewBinding implements Unbinder {
  public RunningDataTrackView target;

  /**
   * Kept only so that unbind can remove the click listener from the top row.
   */
  public View llRunningDataTrackTopView;

  /**
   * Kept only so that unbind can remove the click listener from the arrow.
   */
  public View ivArrowView;

  @UiThread
  public RunningDataTrackView_ViewBinding(final RunningDataTrackView target, View source) {
    this.target = target;

    View view;
    target.llTrackMarathonData = Utils.findRequiredViewAsType(source, R.id.ll_track_marathon_data, "field 'llTrackMarathonData'", LinearLayout.class);
    target.tvRunningDataDistance = Utils.findRequiredViewAsType(source, R.id.tv_running_data_distance, "field 'tvRunningDataDistance'", TextView.class);
    target.tvRunningDataSecond = Utils.findRequiredViewAsType(source, R.id.tv_running_data_second, "field 'tvRunningDataSecond'", TextView.class);
    target.tvRunningDataPace = Utils.findRequiredViewAsType(source, R.id.tv_running_data_pace, "field 'tvRunningDataPace'", TextView.class);
    target.llTrackData = Utils.findRequiredViewAsType(source, R.id.ll_track_data, "field 'llTrackData'", LinearLayout.class);
    target.layoutBg1 = Utils.findRequiredViewAsType(source, R.id.layout_bg1, "field 'layoutBg1'", LinearLayout.class);
    target.layoutBg2 = Utils.findRequiredViewAsType(source, R.id.layout_bg2, "field 'layoutBg2'", RelativeLayout.class);
    target.layoutBg3 = Utils.findRequiredViewAsType(source, R.id.layout_bg3, "field 'layoutBg3'", RelativeLayout.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopMyself = Utils.findRequiredViewAsType(source, R.id.tv_top_myself, "field 'tvTopMyself'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
    target.tvBottomMyself = Utils.findRequiredViewAsType(source, R.id.tv_bottom_myself, "field 'tvBottomMyself'", TextView.class);
    target.tvTrackName = Utils.findRequiredViewAsType(source, R.id.tv_track_name, "field 'tvTrackName'", TextView.class);
    target.tvTrackChallenge = Utils.findRequiredViewAsType(source, R.id.tv_track_challenge, "field 'tvTrackChallenge'", TextView.class);
    target.tvRunningKm = Utils.findRequiredViewAsType(source, R.id.tv_running_km, "field 'tvRunningKm'", TextView.class);
    // The raw View is fetched first so the same object can be cast into the field and also given
    // the click listener. The description names both the field and the method in case the lookup
    // fails.
    view = Utils.findRequiredView(source, R.id.ll_running_data_track_top, "field 'llRunningDataTrackTop' and method 'onMoreBottomEvent'");
    target.llRunningDataTrackTop = Utils.castView(view, R.id.ll_running_data_track_top, "field 'llRunningDataTrackTop'", LinearLayout.class);
    llRunningDataTrackTopView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so a quick double tap calls onMoreBottomEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreBottomEvent();
      }
    });
    target.tvRunningNum = Utils.findRequiredViewAsType(source, R.id.tv_running_num, "field 'tvRunningNum'", TextView.class);
    target.ivRunningNum = Utils.findRequiredViewAsType(source, R.id.iv_running_num, "field 'ivRunningNum'", ImageView.class);
    target.tvRunningTime = Utils.findRequiredViewAsType(source, R.id.tv_running_time, "field 'tvRunningTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onArrowClick'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    ivArrowView = view;
    // The arrow click goes through the same debouncing as the top row and calls onArrowClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onArrowClick();
      }
    });
    target.tvKmContestant = Utils.findRequiredViewAsType(source, R.id.tv_km_contestant, "field 'tvKmContestant'", TextView.class);
    target.tvKmChampion = Utils.findRequiredViewAsType(source, R.id.tv_km_champion, "field 'tvKmChampion'", TextView.class);
    target.tvKmUnitChampion = Utils.findRequiredViewAsType(source, R.id.tv_km_unit_champion, "field 'tvKmUnitChampion'", TextView.class);
    target.tvKmUnitContestant = Utils.findRequiredViewAsType(source, R.id.tv_km_unit_contestant, "field 'tvKmUnitContestant'", TextView.class);
    target.tvKmChampionNot = Utils.findRequiredViewAsType(source, R.id.tv_km_champion_not, "field 'tvKmChampionNot'", TextView.class);
    target.ellMoreInfo = Utils.findRequiredViewAsType(source, R.id.ell_more_info, "field 'ellMoreInfo'", ExpandableLinearLayout.class);
  }

  @Override
  public void unbind() {
    RunningDataTrackView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.llTrackMarathonData = null;
    target.tvRunningDataDistance = null;
    target.tvRunningDataSecond = null;
    target.tvRunningDataPace = null;
    target.llTrackData = null;
    target.layoutBg1 = null;
    target.layoutBg2 = null;
    target.layoutBg3 = null;
    target.tvTopTitle = null;
    target.tvTopMyself = null;
    target.tvBottomTitle = null;
    target.tvBottomMyself = null;
    target.tvTrackName = null;
    target.tvTrackChallenge = null;
    target.tvRunningKm = null;
    target.llRunningDataTrackTop = null;
    target.tvRunningNum = null;
    target.ivRunningNum = null;
    target.tvRunningTime = null;
    target.ivArrow = null;
    target.tvKmContestant = null;
    target.tvKmChampion = null;
    target.tvKmUnitChampion = null;
    target.tvKmUnitContestant = null;
    target.tvKmChampionNot = null;
    target.ellMoreInfo = null;

    // The listeners are removed last, through the stored views, because the target's fields for
    // these views are already null at this point.
    llRunningDataTrackTopView.setOnClickListener(null);
    llRunningDataTrackTopView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
  }
}

/*
 * Binds RecordDataActivity's view fields and click handlers to an inflated view tree in the
 * ButterKnife pattern. The constructor looks up each required view by id in source, casts it to
 * the field's type and assigns it to the target. It also wires eight views to activity methods:
 * seven get a debounced click listener, btn_more also gets a long click, and the avatar gets only
 * a long click. The binding keeps its own reference to each wired view, so that unbind() can
 * detach those listeners after it has cleared every target field. The constructor is marked for
 * the UI thread, and unbind() succeeds only once.
 */
package co.evterix.app.activity.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.activity.record.record_data.view.RecordDataAdView;
import co.evterix.app.activity.record.record_data.view.RecordDataBetFullCompleteView;
import co.evterix.app.activity.record.record_data.view.RecordDataCurveView;
import co.evterix.app.activity.record.record_data.view.RecordDataPaceView;
import co.evterix.app.activity.record.record_data.view.RecordDataScrollView;
import co.evterix.app.activity.record.record_data.view.RecordTrackPaceView;
import co.evterix.app.running.view.RecordDataTrackView;
import co.evterix.app.view.TrackRouteView;
import co.evterix.middleware.widget.run.record.RecordDataDetailView;
import co.evterix.middleware.widget.run.record.RecordDataMatchView;
import co.evterix.middleware.widget.run.record.RecordDataOLMarathonView;
import co.evterix.middleware.widget.run.record.RecordDataShoeAndDomainView;

public class RecordDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); null means the binding has already been
   * undone.
   */
  public RecordDataActivity target;

  /**
   * Views that carry listeners, held so unbind() can remove the listeners later; avatarView has no
   * target field, so this is the only reference kept to it.
   */
  public View backView;

  public View showProblemView;

  public View locationResetView;

  public View mapStyleView;

  public View trackRouteSwitchView;

  public View moreButtonView;

  public View shareRecordView;

  public View avatarView;

  /**
   * Fails fast: each findRequired call throws IllegalStateException, naming the field or method in
   * its message, when the id is missing from source or the view has the wrong type. A layout that
   * lacks any of these ids therefore can't be bound at all.
   */
  @UiThread
  public RecordDataActivity_ViewBinding(final RecordDataActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each view that also gets a listener: it is found untyped, cast for
    // the field, then stored in its own listener field.
    View view;
    target.v_record_topbar_bg = Utils.findRequiredView(source, R.id.v_record_topbar_bg, "field 'v_record_topbar_bg'");
    target.rl_detail_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_detail_top_bar, "field 'rl_detail_top_bar'", RelativeLayout.class);
    target.record_data_track_view = Utils.findRequiredViewAsType(source, R.id.record_data_track_view, "field 'record_data_track_view'", RecordDataTrackView.class);
    // The description names both the field and the method, so an error message shows every use of
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'iv_detail_back' and method 'onBackClick'");
    target.iv_detail_back = Utils.castView(view, R.id.iv_detail_back, "field 'iv_detail_back'", ImageView.class);
    backView = view;
    // The debounced listener drops rapid repeat taps and forwards a click to onBackClick with no
    // argument, while onShowFraud, onBtnMore and onShareRecord receive the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.iv_detail_logo = Utils.findRequiredViewAsType(source, R.id.iv_detail_logo, "field 'iv_detail_logo'", ImageView.class);
    target.iv_weather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.layout_bottom_tab = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tab, "field 'layout_bottom_tab'", ViewGroup.class);
    target.tv_problem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tv_problem'", TextView.class);
    target.layout_problem = Utils.findRequiredViewAsType(source, R.id.layout_problem, "field 'layout_problem'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_show_problem, "field 'tv_show_problem' and method 'onShowFraud'");
    target.tv_show_problem = Utils.castView(view, R.id.tv_show_problem, "field 'tv_show_problem'", TextView.class);
    showProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowFraud(p0);
      }
    });
    // Plain lookups with no listener; each is only typed and assigned, so unbind() just nulls
    // them.
    target.fl_record_container = Utils.findRequiredViewAsType(source, R.id.fl_record_container, "field 'fl_record_container'", FrameLayout.class);
    target.v_record_screenshot_gradient = Utils.findRequiredView(source, R.id.v_record_screenshot_gradient, "field 'v_record_screenshot_gradient'");
    target.scroll_view_record = Utils.findRequiredViewAsType(source, R.id.scroll_view_record, "field 'scroll_view_record'", RecordDataScrollView.class);
    target.ll_record_data = Utils.findRequiredViewAsType(source, R.id.ll_record_data, "field 'll_record_data'", LinearLayout.class);
    target.rl_record_scroll_head = Utils.findRequiredViewAsType(source, R.id.rl_record_scroll_head, "field 'rl_record_scroll_head'", RelativeLayout.class);
    // Map controls: location reset and map style each forward a debounced click to their own
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_detail_location_reset, "field 'iv_detail_location_reset' and method 'onMapLocationClick'");
    target.iv_detail_location_reset = Utils.castView(view, R.id.iv_detail_location_reset, "field 'iv_detail_location_reset'", ImageView.class);
    locationResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_map_style, "field 'iv_detail_map_style' and method 'onMapStyleClick'");
    target.iv_detail_map_style = Utils.castView(view, R.id.iv_detail_map_style, "field 'iv_detail_map_style'", ImageView.class);
    mapStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapStyleClick();
      }
    });
    // Record sections from the app and middleware packages; each id is checked against its own
    // view class, so the layout must declare these ids with matching types.
    target.detail_view = Utils.findRequiredViewAsType(source, R.id.detail_view, "field 'detail_view'", RecordDataDetailView.class);
    target.match_view = Utils.findRequiredViewAsType(source, R.id.match_view, "field 'match_view'", RecordDataMatchView.class);
    target.shoe_view = Utils.findRequiredViewAsType(source, R.id.shoe_view, "field 'shoe_view'", RecordDataShoeAndDomainView.class);
    target.ad_view = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'ad_view'", RecordDataAdView.class);
    target.pace_view = Utils.findRequiredViewAsType(source, R.id.pace_view, "field 'pace_view'", RecordDataPaceView.class);
    target.track_pace_view = Utils.findRequiredViewAsType(source, R.id.track_pace_view, "field 'track_pace_view'", RecordTrackPaceView.class);
    target.rl_track_route = Utils.findRequiredViewAsType(source, R.id.rl_track_route, "field 'rl_track_route'", RelativeLayout.class);
    target.iv_track_route = Utils.findRequiredViewAsType(source, R.id.iv_track_route, "field 'iv_track_route'", ImageView.class);
    target.track_view = Utils.findRequiredViewAsType(source, R.id.track_view, "field 'track_view'", TrackRouteView.class);
    // The switch is bound as a LinearLayout, so the whole row receives the tap, not only its icon.
    view = Utils.findRequiredView(source, R.id.ll_track_route_switch, "field 'll_track_route_switch' and method 'onTrackRouteSwitchClick'");
    target.ll_track_route_switch = Utils.castView(view, R.id.ll_track_route_switch, "field 'll_track_route_switch'", LinearLayout.class);
    trackRouteSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrackRouteSwitchClick();
      }
    });
    target.iv_track_tip = Utils.findRequiredViewAsType(source, R.id.iv_track_tip, "field 'iv_track_tip'", ImageView.class);
    target.tv_track_tip = Utils.findRequiredViewAsType(source, R.id.tv_track_tip, "field 'tv_track_tip'", TextView.class);
    target.curve_view = Utils.findRequiredViewAsType(source, R.id.curve_view, "field 'curve_view'", RecordDataCurveView.class);
    // Field name and id differ here: olMarathonView is bound from ol_marathon_view.
    target.olMarathonView = Utils.findRequiredViewAsType(source, R.id.ol_marathon_view, "field 'olMarathonView'", RecordDataOLMarathonView.class);
    target.fl_detail_no_record = Utils.findRequiredViewAsType(source, R.id.fl_detail_no_record, "field 'fl_detail_no_record'", FrameLayout.class);
    target.fl_detail_no_record_delete = Utils.findRequiredViewAsType(source, R.id.fl_detail_no_record_delete, "field 'fl_detail_no_record_delete'", FrameLayout.class);
    target.ll_record_guide = Utils.findRequiredViewAsType(source, R.id.ll_record_guide, "field 'll_record_guide'", LinearLayout.class);
    target.iv_record_guide_hand = Utils.findRequiredViewAsType(source, R.id.iv_record_guide_hand, "field 'iv_record_guide_hand'", ImageView.class);
    // btn_more carries both a debounced click and a long click without debouncing.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more', method 'onBtnMore', and method 'onMoreLongClick'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", Button.class);
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMore(p0);
      }
    });
    // onMoreLongClick's boolean is returned as-is: true consumes the press, and false lets the
    // release still count as a click, so onBtnMore runs as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onMoreLongClick();
      }
    });
    // Assigned without a cast, so any View type in the layout satisfies this field.
    view = Utils.findRequiredView(source, R.id.layout_share_record, "field 'layout_share_record' and method 'onShareRecord'");
    target.layout_share_record = view;
    shareRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareRecord(p0);
      }
    });
    target.layout_upload_record = Utils.findRequiredView(source, R.id.layout_upload_record, "field 'layout_upload_record'");
    target.rl_logo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rl_logo'", RelativeLayout.class);
    target.ivShareToDownloadApp = Utils.findRequiredViewAsType(source, R.id.iv_share_to_download_app, "field 'ivShareToDownloadApp'", ImageView.class);
    // The type check is against RecordDataBetFullCompleteView, so the view with id
    // full_complete_bet_view must be of that class.
    target.betFullCompleteView = Utils.findRequiredViewAsType(source, R.id.full_complete_bet_view, "field 'betFullCompleteView'", RecordDataBetFullCompleteView.class);
    // The avatar has no target field; only a long click is wired, and it forwards to the same
    // onMoreLongClick as btn_more.
    view = Utils.findRequiredView(source, R.id.iv_detail_avatar, "method 'onMoreLongClick'");
    avatarView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onMoreLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and clears it before anything else, so a second call throws
    // IllegalStateException instead of touching views that were already released.
    RecordDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity holds none of these view
    // references after unbinding.
    target.v_record_topbar_bg = null;
    target.rl_detail_top_bar = null;
    target.record_data_track_view = null;
    target.iv_detail_back = null;
    target.iv_detail_logo = null;
    target.iv_weather = null;
    target.tv_weather = null;
    target.layout_bottom_tab = null;
    target.tv_problem = null;
    target.layout_problem = null;
    target.tv_show_problem = null;
    target.fl_record_container = null;
    target.v_record_screenshot_gradient = null;
    target.scroll_view_record = null;
    target.ll_record_data = null;
    target.rl_record_scroll_head = null;
    target.iv_detail_location_reset = null;
    target.iv_detail_map_style = null;
    target.detail_view = null;
    target.match_view = null;
    target.shoe_view = null;
    target.ad_view = null;
    target.pace_view = null;
    target.track_pace_view = null;
    target.rl_track_route = null;
    target.iv_track_route = null;
    target.track_view = null;
    target.ll_track_route_switch = null;
    target.iv_track_tip = null;
    target.tv_track_tip = null;
    target.curve_view = null;
    target.olMarathonView = null;
    target.fl_detail_no_record = null;
    target.fl_detail_no_record_delete = null;
    target.ll_record_guide = null;
    target.iv_record_guide_hand = null;
    target.btn_more = null;
    target.layout_share_record = null;
    target.layout_upload_record = null;
    target.rl_logo = null;
    target.ivShareToDownloadApp = null;
    target.betFullCompleteView = null;

    // Detaches each listener set in the constructor, including both of btn_more's listeners and
    // the avatar's long click, because every anonymous listener captures the activity and would
    // otherwise keep it reachable through the views.
    backView.setOnClickListener(null);
    backView = null;
    showProblemView.setOnClickListener(null);
    showProblemView = null;
    locationResetView.setOnClickListener(null);
    locationResetView = null;
    mapStyleView.setOnClickListener(null);
    mapStyleView = null;
    trackRouteSwitchView.setOnClickListener(null);
    trackRouteSwitchView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView.setOnLongClickListener(null);
    moreButtonView = null;
    shareRecordView.setOnClickListener(null);
    shareRecordView = null;
    avatarView.setOnLongClickListener(null);
    avatarView = null;
  }
}

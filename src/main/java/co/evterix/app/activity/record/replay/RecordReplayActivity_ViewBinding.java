/*
 * Wires the replay screen's views into the activity: each child view is looked up by resource id
 * and stored in the activity's public field. Five image buttons also get click listeners that
 * forward to the activity's back, mode, record, play and change handlers. Those five clickable
 * views are kept in this object's own fields so unbind can detach their listeners after nulling
 * every activity field. Binding happens once in the constructor, and unbind may be called only
 * once.
 */
package co.evterix.app.activity.record.replay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.TrackRouteLayout;
import co.evterix.map.widget.MultiMapView;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecordReplayActivity_ViewBinding implements Unbinder {
  public RecordReplayActivity target;

  /**
   * Kept so unbind can remove the listener; after the activity's own field is nulled, this is the
   * remaining reference to the view.
   */
  public View backView;

  public View modeView;

  public View recordView;

  public View playView;

  public View changeView;

  @UiThread
  public RecordReplayActivity_ViewBinding(final RecordReplayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once untyped, then cast for the field, saved
    // for unbind and given its listener.
    View view;
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MultiMapView.class);
    target.iv_replay_logo = Utils.findRequiredViewAsType(source, R.id.iv_replay_logo, "field 'iv_replay_logo'", ImageView.class);
    target.iv_replay_avatar = Utils.findRequiredViewAsType(source, R.id.iv_replay_avatar, "field 'iv_replay_avatar'", SimpleDraweeView.class);
    target.tv_replay_name = Utils.findRequiredViewAsType(source, R.id.tv_replay_name, "field 'tv_replay_name'", TextView.class);
    target.tv_replay_date = Utils.findRequiredViewAsType(source, R.id.tv_replay_date, "field 'tv_replay_date'", TextView.class);
    target.tv_replay_dis = Utils.findRequiredViewAsType(source, R.id.tv_replay_dis, "field 'tv_replay_dis'", TextView.class);
    target.tv_replay_km = Utils.findRequiredViewAsType(source, R.id.tv_replay_km, "field 'tv_replay_km'", TextView.class);
    target.ll_replay_complete_data = Utils.findRequiredViewAsType(source, R.id.ll_replay_complete_data, "field 'll_replay_complete_data'", LinearLayout.class);
    target.iv_replay_time = Utils.findRequiredViewAsType(source, R.id.iv_replay_time, "field 'iv_replay_time'", ImageView.class);
    target.tv_replay_time = Utils.findRequiredViewAsType(source, R.id.tv_replay_time, "field 'tv_replay_time'", TextView.class);
    target.iv_replay_pace = Utils.findRequiredViewAsType(source, R.id.iv_replay_pace, "field 'iv_replay_pace'", ImageView.class);
    target.tv_replay_pace = Utils.findRequiredViewAsType(source, R.id.tv_replay_pace, "field 'tv_replay_pace'", TextView.class);
    target.iv_replay_calorie = Utils.findRequiredViewAsType(source, R.id.iv_replay_calorie, "field 'iv_replay_calorie'", ImageView.class);
    target.tv_replay_calorie = Utils.findRequiredViewAsType(source, R.id.tv_replay_calorie, "field 'tv_replay_calorie'", TextView.class);
    target.fl_replay_cover = Utils.findRequiredViewAsType(source, R.id.fl_replay_cover, "field 'fl_replay_cover'", FrameLayout.class);
    // The description names both the field and the handler, so a failed lookup reports which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.iv_replay_back, "field 'iv_replay_back' and method 'onBackClick'");
    target.iv_replay_back = Utils.castView(view, R.id.iv_replay_back, "field 'iv_replay_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable posted to the view's
    // message queue has run, so a quick double tap calls onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_replay_mode, "field 'iv_replay_mode' and method 'onModeClick'");
    target.iv_replay_mode = Utils.castView(view, R.id.iv_replay_mode, "field 'iv_replay_mode'", ImageView.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_replay_record, "field 'iv_replay_record' and method 'onRecordClick'");
    target.iv_replay_record = Utils.castView(view, R.id.iv_replay_record, "field 'iv_replay_record'", ImageView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_replay_play, "field 'iv_replay_play' and method 'onPlayClick'");
    target.iv_replay_play = Utils.castView(view, R.id.iv_replay_play, "field 'iv_replay_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_replay_change, "field 'iv_replay_change' and method 'onChangeRecord'");
    target.iv_replay_change = Utils.castView(view, R.id.iv_replay_change, "field 'iv_replay_change'", ImageView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeRecord();
      }
    });
    // The route layout is bound last and gets no listener.
    target.track_route_view = Utils.findRequiredViewAsType(source, R.id.track_route_view, "field 'track_route_view'", TrackRouteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before clearing, so a second call finds null and
    // throws instead of touching the activity again.
    RecordReplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.map_view = null;
    target.iv_replay_logo = null;
    target.iv_replay_avatar = null;
    target.tv_replay_name = null;
    target.tv_replay_date = null;
    target.tv_replay_dis = null;
    target.tv_replay_km = null;
    target.ll_replay_complete_data = null;
    target.iv_replay_time = null;
    target.tv_replay_time = null;
    target.iv_replay_pace = null;
    target.tv_replay_pace = null;
    target.iv_replay_calorie = null;
    target.tv_replay_calorie = null;
    target.fl_replay_cover = null;
    target.iv_replay_back = null;
    target.iv_replay_mode = null;
    target.iv_replay_record = null;
    target.iv_replay_play = null;
    target.iv_replay_change = null;
    target.track_route_view = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references the activity.
    backView.setOnClickListener(null);
    backView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    playView.setOnClickListener(null);
    playView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}

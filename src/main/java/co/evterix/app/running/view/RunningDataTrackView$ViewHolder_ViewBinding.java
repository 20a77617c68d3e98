/*
 * Binds the track card's ViewHolder fields to views found by id under the given root. It keeps the
 * target so unbind can clear the same fields later. Unbind nulls the target first and then every
 * bound field.
 */
package co.evterix.app.running.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.running.widget.TrackRouteImageView;

/**
 * Binds the track card's ViewHolder fields by id. findRequiredViewAsType throws if the id is
 * missing or has the wrong type.
 */
public class RunningDataTrackView$ViewHolder_ViewBinding implements Unbinder {
  public RunningDataTrackView.ViewHolder target;

  @UiThread
  public RunningDataTrackView$ViewHolder_ViewBinding(RunningDataTrackView.ViewHolder target, View source) {
    // The target is kept for unbind, and it is the only holder of that reference here.
    this.target = target;

    target.ivTrackRoute = Utils.findRequiredViewAsType(source, R.id.iv_track_route, "field 'ivTrackRoute'", TrackRouteImageView.class);
    target.runningTrackView = Utils.findRequiredViewAsType(source, R.id.running_track_view, "field 'runningTrackView'", RunningTrackView.class);
    target.seekBarChampion = Utils.findRequiredViewAsType(source, R.id.seek_bar_champion, "field 'seekBarChampion'", SeekBar.class);
    target.seekBarContestant = Utils.findRequiredViewAsType(source, R.id.seek_bar_contestant, "field 'seekBarContestant'", SeekBar.class);
    target.rlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'rlSeekbar'", RelativeLayout.class);
    // Bound as a plain View, with no type check.
    target.viewTrackBg = Utils.findRequiredView(source, R.id.view_track_bg, "field 'viewTrackBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningDataTrackView.ViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling each field drops the holder's references to the views.
    target.ivTrackRoute = null;
    target.runningTrackView = null;
    target.seekBarChampion = null;
    target.seekBarContestant = null;
    target.rlSeekbar = null;
    target.viewTrackBg = null;
  }
}

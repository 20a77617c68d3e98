/*
 * Fills the nine view fields of the race-row ViewHolder from an inflated row and releases them on
 * unbind. The constructor looks up each id in source and casts the view to the field's type. It
 * throws with the quoted field description if a view is absent, so the row layout must contain
 * every id listed. unbind drops its reference to the holder before nulling the fields, so a second
 * call throws IllegalStateException rather than clearing a holder twice.
 */
package co.evterix.app.ui.marathon.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class MarathonRaceListActivity$RaceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MarathonRaceListActivity.RaceListAdapter.ViewHolder target;

  @UiThread
  public MarathonRaceListActivity$RaceListAdapter$ViewHolder_ViewBinding(MarathonRaceListActivity.RaceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_event_categories = Utils.findRequiredViewAsType(source, R.id.tv_event_categories, "field 'tv_event_categories'", TextView.class);
    target.ll_project_item = Utils.findRequiredViewAsType(source, R.id.ll_project_item, "field 'll_project_item'", LinearLayout.class);
    // Field and id names differ here: mRcScore comes from rc_score and mTvNumber from tv_number.
    target.mRcScore = Utils.findRequiredViewAsType(source, R.id.rc_score, "field 'mRcScore'", RatingBar.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.tv_event_score = Utils.findRequiredViewAsType(source, R.id.tv_event_score, "field 'tv_event_score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarathonRaceListActivity.RaceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_date = null;
    target.tv_month = null;
    target.tv_location = null;
    target.tv_event_categories = null;
    target.ll_project_item = null;
    target.mRcScore = null;
    target.mTvNumber = null;
    target.tv_event_score = null;
  }
}

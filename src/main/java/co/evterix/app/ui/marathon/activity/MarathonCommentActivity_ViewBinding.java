/*
 * Connects the views of MarathonCommentActivity to its sixteen fields by id. No click listeners
 * are attached, so the binding keeps nothing but the target. unbind sets the same sixteen fields
 * back to null and refuses to run a second time.
 */
package co.evterix.app.ui.marathon.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MarathonCommentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; unbind sets it to null to mark the
   * bindings as cleared.
   */
  public MarathonCommentActivity target;

  @UiThread
  public MarathonCommentActivity_ViewBinding(MarathonCommentActivity target, View source) {
    this.target = target;

    // The year and project pickers are bound as RelativeLayout, so the activity must treat them as
    // plain containers and not as Spinner widgets.
    target.spinnerYear = Utils.findRequiredViewAsType(source, R.id.spinner_year, "field 'spinnerYear'", RelativeLayout.class);
    target.spinnerProject = Utils.findRequiredViewAsType(source, R.id.spinner_project, "field 'spinnerProject'", RelativeLayout.class);
    // The four score bars for route, organization, culture and style are separate RatingBar
    // fields, each with its own id.
    target.rcRouteScore = Utils.findRequiredViewAsType(source, R.id.rc_route_score, "field 'rcRouteScore'", RatingBar.class);
    target.rcOrganizeScore = Utils.findRequiredViewAsType(source, R.id.rc_organize_score, "field 'rcOrganizeScore'", RatingBar.class);
    target.rcCultureScore = Utils.findRequiredViewAsType(source, R.id.rc_culture_score, "field 'rcCultureScore'", RatingBar.class);
    target.rcStyleScore = Utils.findRequiredViewAsType(source, R.id.rc_style_score, "field 'rcStyleScore'", RatingBar.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.idFontCount = Utils.findRequiredViewAsType(source, R.id.id_font_count, "field 'idFontCount'", TextView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", SimpleDraweeView.class);
    // The activity does its own click handling for btnCommit, because this binding attaches no
    // listener.
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // The field tv_score takes the view whose id is tv_time, so changing that id in the layout
    // affects this field.
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_score'", TextView.class);
    target.mTvCurYear = Utils.findRequiredViewAsType(source, R.id.tv_cur_year, "field 'mTvCurYear'", TextView.class);
    target.mTvCurProject = Utils.findRequiredViewAsType(source, R.id.tv_cur_project, "field 'mTvCurProject'", TextView.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    target.ivMedalDelete = Utils.findRequiredViewAsType(source, R.id.iv_medal_delete, "field 'ivMedalDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarathonCommentActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared, because no listeners were attached.
    target.spinnerYear = null;
    target.spinnerProject = null;
    target.rcRouteScore = null;
    target.rcOrganizeScore = null;
    target.rcCultureScore = null;
    target.rcStyleScore = null;
    target.etDetail = null;
    target.idFontCount = null;
    target.ivMedal = null;
    target.btnCommit = null;
    target.ivShare = null;
    target.tv_score = null;
    target.mTvCurYear = null;
    target.mTvCurProject = null;
    target.rlScore = null;
    target.ivMedalDelete = null;
  }
}

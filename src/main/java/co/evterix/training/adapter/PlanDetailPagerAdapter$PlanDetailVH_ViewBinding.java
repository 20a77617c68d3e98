/*
 * Wires the seven view fields of a plan-detail pager page holder to views found by id in the
 * inflated page, and clears them again on unbind. The constructor must run after the page is
 * inflated, and unbind may run only once per binding.
 */
package co.evterix.training.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;
import co.evterix.training.R;

public class PlanDetailPagerAdapter$PlanDetailVH_ViewBinding implements Unbinder {
  public PlanDetailPagerAdapter.PlanDetailVH target;

  @UiThread
  public PlanDetailPagerAdapter$PlanDetailVH_ViewBinding(PlanDetailPagerAdapter.PlanDetailVH target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // text names the field in the error raised when the view is missing.
    target.tv_plan_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_plan_detail_name, "field 'tv_plan_detail_name'", TextView.class);
    target.tv_plan_detail_desc = Utils.findRequiredViewAsType(source, R.id.tv_plan_detail_desc, "field 'tv_plan_detail_desc'", TextView.class);
    target.iv_detail_status = Utils.findRequiredViewAsType(source, R.id.iv_detail_status, "field 'iv_detail_status'", ImageView.class);
    target.iv_plan_detail_type = Utils.findRequiredViewAsType(source, R.id.iv_plan_detail_type, "field 'iv_plan_detail_type'", ImageView.class);
    target.tv_train_date = Utils.findRequiredViewAsType(source, R.id.tv_train_date, "field 'tv_train_date'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoPlayer'", ExpendableVideoPlayerView.class);
    target.framelayout_video = Utils.findRequiredViewAsType(source, R.id.framelayout_video, "field 'framelayout_video'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDetailPagerAdapter.PlanDetailVH target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the page's views.
    target.tv_plan_detail_name = null;
    target.tv_plan_detail_desc = null;
    target.iv_detail_status = null;
    target.iv_plan_detail_type = null;
    target.tv_train_date = null;
    target.mVideoPlayer = null;
    target.framelayout_video = null;
  }
}

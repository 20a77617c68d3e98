/*
 * Looks up each ChallengeHolder view by id, stores it in the holder's public fields, and routes
 * taps on the cover picture to the holder's onChallengItemClick. The picture view is also kept in
 * picView, so unbind can still detach its listener after the holder fields are nulled. Every
 * lookup is required, so the layout must contain all thirteen ids. Unbind nulls each field it set
 * and may run only once.
 */
package co.evterix.challenge.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ChallengeListAdapter$ChallengeHolder_ViewBinding implements Unbinder {
  public ChallengeListAdapter.ChallengeHolder target;

  /**
   * Kept apart from the holder because unbind nulls the holder's picture field before it removes
   * the click listener, so the listener has to be reached through this reference.
   */
  public View picView;

  @UiThread
  public ChallengeListAdapter$ChallengeHolder_ViewBinding(
      ChallengeListAdapter.ChallengeHolder target, View source) {
    this.target = target;

    View view;
    // The picture is fetched once as a plain View, so the same reference serves both the typed
    // field and the click listener. The description names both uses for the error raised when the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.simpledraweeview_challenge_item_pic, "field 'simpledraweeviewChallengeItemPic' and method 'onChallengItemClick'");
    target.simpledraweeviewChallengeItemPic = Utils.castView(view, R.id.simpledraweeview_challenge_item_pic, "field 'simpledraweeviewChallengeItemPic'", SimpleDraweeView.class);
    picView = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps, so a quick double tap
    // normally produces a single click handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChallengItemClick(v);
      }
    });
    target.tvChallengeEventStatu = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_statu, "field 'tvChallengeEventStatu'", TextView.class);
    target.tvChallengeApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_challenge_apply_time, "field 'tvChallengeApplyTime'", TextView.class);
    target.tvChallengeEventRestDay = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_rest_day, "field 'tvChallengeEventRestDay'", TextView.class);
    target.tvChallengeEventContent = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_content, "field 'tvChallengeEventContent'", TextView.class);
    target.tvChallengeEventPeople = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_people, "field 'tvChallengeEventPeople'", TextView.class);
    target.tvChallengeEventNew = Utils.findRequiredViewAsType(source, R.id.tv_challenge_item_new, "field 'tvChallengeEventNew'", ImageView.class);
    target.imgChallengeItemPicCover = Utils.findRequiredViewAsType(source, R.id.imageview_challenge_pic_cover_ico, "field 'imgChallengeItemPicCover'", ImageView.class);
    target.relativelayoutItemPicCoverBg = Utils.findRequiredViewAsType(source, R.id.relativelayout_challenge_pic_cover_bg, "field 'relativelayoutItemPicCoverBg'", RelativeLayout.class);
    target.mProgressBarChallenge = Utils.findRequiredViewAsType(source, R.id.progress_challenge_list, "field 'mProgressBarChallenge'", ProgressBar.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_challenge_even_progress, "field 'layout_progress'", LinearLayout.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_challenge_progress, "field 'tv_progress'", TextView.class);
    // Bound as a plain View with no cast, because the adapter only changes its visibility.
    target.line = Utils.findRequiredView(source, R.id.line_challenge_list, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeListAdapter.ChallengeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpledraweeviewChallengeItemPic = null;
    target.tvChallengeEventStatu = null;
    target.tvChallengeApplyTime = null;
    target.tvChallengeEventRestDay = null;
    target.tvChallengeEventContent = null;
    target.tvChallengeEventPeople = null;
    target.tvChallengeEventNew = null;
    target.imgChallengeItemPicCover = null;
    target.relativelayoutItemPicCoverBg = null;
    target.mProgressBarChallenge = null;
    target.layout_progress = null;
    target.tv_progress = null;
    target.line = null;

    // Removing the listener drops the anonymous class's captured reference to target, which would
    // otherwise stay reachable from the picture view.
    picView.setOnClickListener(null);
    picView = null;
  }
}

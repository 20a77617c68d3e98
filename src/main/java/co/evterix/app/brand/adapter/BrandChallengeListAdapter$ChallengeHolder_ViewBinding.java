/*
 * Wires a ChallengeHolder to the views of a challenge list row. The constructor finds each
 * required view by id, casts it to the field's type and stores it in the holder, and unbind clears
 * every field again. The cover picture is the only view given a click handler, which forwards the
 * clicked view to onChallengItemClick. The constructor is marked for the UI thread, and unbind may
 * run only once per binding.
 */
package co.evterix.app.brand.adapter;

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

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BrandChallengeListAdapter$ChallengeHolder_ViewBinding implements Unbinder {
  public BrandChallengeListAdapter.ChallengeHolder target;

  public View clickView;

  @UiThread
  public BrandChallengeListAdapter$ChallengeHolder_ViewBinding(final BrandChallengeListAdapter.ChallengeHolder target,
      View source) {
    this.target = target;

    View view;
    // The cover picture serves as both a field and the click target. It is therefore fetched once
    // with findRequiredView and cast separately with castView instead of findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.simpledraweeview_challenge_item_pic, "field 'simpledraweeviewChallengeItemPic' and method 'onChallengItemClick'");
    target.simpledraweeviewChallengeItemPic = Utils.castView(view, R.id.simpledraweeview_challenge_item_pic, "field 'simpledraweeviewChallengeItemPic'", SimpleDraweeView.class);
    // Kept so that unbind can detach the listener; it is the same view object as
    // simpledraweeviewChallengeItemPic.
    clickView = view;
    // The debouncing listener drops rapid repeated clicks and passes the clicked view through to
    // the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChallengItemClick(clicked);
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
    // line is stored as a plain View, so its type is neither cast nor checked.
    target.line = Utils.findRequiredView(source, R.id.line_challenge_list, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandChallengeListAdapter.ChallengeHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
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

    // Detaches the anonymous listener, which captures the holder as target, from the cover view.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}

/*
 * Fills the thirteen view fields of MyEventChallengeAdapter.VH from an item view by id, and sets
 * each back to null on unbind. The constructor must run before VH.bindItem, which uses every one
 * of these fields without a null check. Each lookup names its field, so a missing or wrongly typed
 * view fails with that name in the error.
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
import butterknife.internal.Utils;

import co.evterix.challenge.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyEventChallengeAdapter$VH_ViewBinding implements Unbinder {
    public MyEventChallengeAdapter.VH holder;

    @UiThread
    public MyEventChallengeAdapter$VH_ViewBinding(MyEventChallengeAdapter.VH holder, View source) {
        this.holder = holder;
        
        // Each lookup throws if its id is absent from the row layout or the view is not the
        // expected type.
        holder.simpledraweeviewChallengeItemPic = Utils.findRequiredViewAsType(source, R.id.simpledraweeview_challenge_item_pic, "field 'simpledraweeviewChallengeItemPic'", SimpleDraweeView.class);
        holder.tvChallengeEventStatu = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_statu, "field 'tvChallengeEventStatu'", TextView.class);
        holder.tvChallengeApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_challenge_apply_time, "field 'tvChallengeApplyTime'", TextView.class);
        holder.tvChallengeEventRestDay = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_rest_day, "field 'tvChallengeEventRestDay'", TextView.class);
        holder.tvChallengeEventContent = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_content, "field 'tvChallengeEventContent'", TextView.class);
        holder.tvChallengeEventPeople = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_people, "field 'tvChallengeEventPeople'", TextView.class);
        holder.tvChallengeEventNew = Utils.findRequiredViewAsType(source, R.id.tv_challenge_item_new, "field 'tvChallengeEventNew'", ImageView.class);
        holder.imgChallengeItemPicCover = Utils.findRequiredViewAsType(source, R.id.imageview_challenge_pic_cover_ico, "field 'imgChallengeItemPicCover'", ImageView.class);
        holder.relativelayoutItemPicCoverBg = Utils.findRequiredViewAsType(source, R.id.relativelayout_challenge_pic_cover_bg, "field 'relativelayoutItemPicCoverBg'", RelativeLayout.class);
        holder.mProgressBarChallenge = Utils.findRequiredViewAsType(source, R.id.progress_challenge_list, "field 'mProgressBarChallenge'", ProgressBar.class);
        holder.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_challenge_even_progress, "field 'layout_progress'", LinearLayout.class);
        holder.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_challenge_progress, "field 'tv_progress'", TextView.class);
        // This field is a plain View, so findRequiredView needs no type check or cast.
        holder.line_challenge_list = Utils.findRequiredView(source, R.id.line_challenge_list, "field 'line_challenge_list'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEventChallengeAdapter.VH holder = this.holder;
        // Unbinding twice throws, because the holder reference is cleared before its fields.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        
        holder.simpledraweeviewChallengeItemPic = null;
        holder.tvChallengeEventStatu = null;
        holder.tvChallengeApplyTime = null;
        holder.tvChallengeEventRestDay = null;
        holder.tvChallengeEventContent = null;
        holder.tvChallengeEventPeople = null;
        holder.tvChallengeEventNew = null;
        holder.imgChallengeItemPicCover = null;
        holder.relativelayoutItemPicCoverBg = null;
        holder.mProgressBarChallenge = null;
        holder.layout_progress = null;
        holder.tv_progress = null;
        holder.line_challenge_list = null;
    }
}

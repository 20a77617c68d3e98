/*
 * Adapter for a list of challenge events. The constructor works out one image size from the screen
 * width, and each bindView wraps the recycled row in a new VH, which binds its views and fills
 * them from a single ChallengeEventEntity. A row shows the cover image, title, status text,
 * remaining days, result overlay, join time and progress, and a click on the image opens
 * ChallengeDetailActivity and logs an analytics click.
 */
package co.evterix.challenge.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.adapter.ItemListAdapter;
import app.api.misc2.ImageUrls;
import app.util.DateUtils;
import app.util.ScreenUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.challenge.R;
import co.evterix.challenge.activity.ChallengeDetailActivity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyEventChallengeAdapter extends ItemListAdapter<ChallengeEventEntity> {

    public final int itemHeight;
    public final int itemWidth;
    public final RelativeLayout.LayoutParams itemLayoutParams;


    public MyEventChallengeAdapter(Context context) {
        super(context);
        // Width is the screen width minus the left padding twice, and height keeps a 331.2:690
        // ratio. Example: a 1080 screen with padding 30 gives width 1020 and height 1020*331.2/690
        // = 489.6, cut to 489.
        itemWidth = (int) (ScreenUtils.getScreenWidth(this.context) - context.getResources().getDimension(R.dimen.challenge_list_item_padding_left) * 2);
        itemHeight = (int) (itemWidth * 331.2 / 690.0);
        // One LayoutParams object is shared by every row for both the image and its cover.
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    }

    @Override
    public Long getItemIdOf(ChallengeEventEntity item) {
        // The challenge id, widened to long, serves as the row's stable id.
        return (long) item.getChallengeId();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.challenge_list_activity_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder h, ViewGroup parent) {
        ChallengeEventEntity item = getItem(position);
        ViewGroup r = (ViewGroup) convertView;
        // A new VH is built on every call, so the view lookups run again for each bind.
        new VH(r, itemLayoutParams).bindItem(item,position);

        return r;
    }


    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.simpledraweeview_challenge_item_pic)
        public SimpleDraweeView simpledraweeviewChallengeItemPic;
        @BindView(R.id.tv_challenge_event_statu)
        public TextView tvChallengeEventStatu;
        @BindView(R.id.tv_challenge_apply_time)
        public TextView tvChallengeApplyTime;
        @BindView(R.id.tv_challenge_event_rest_day)
        public TextView tvChallengeEventRestDay;
        @BindView(R.id.tv_challenge_event_content)
        public TextView tvChallengeEventContent;
        @BindView(R.id.tv_challenge_event_people)
        public TextView tvChallengeEventPeople;
        @BindView(R.id.tv_challenge_item_new)
        public ImageView tvChallengeEventNew;
        @BindView(R.id.imageview_challenge_pic_cover_ico)
        public ImageView imgChallengeItemPicCover;
        @BindView(R.id.relativelayout_challenge_pic_cover_bg)
        public RelativeLayout relativelayoutItemPicCoverBg;
        @BindView(R.id.progress_challenge_list)
        public ProgressBar mProgressBarChallenge;
        @BindView(R.id.layout_challenge_even_progress)
        public LinearLayout layout_progress;
        @BindView(R.id.tv_challenge_progress)
        public TextView tv_progress;
        @BindView(R.id.line_challenge_list)
        public View line_challenge_list;
        public RelativeLayout.LayoutParams layoutParams;

        public VH(ViewGroup itemView, RelativeLayout.LayoutParams itemLayoutParams) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.layoutParams = itemLayoutParams;
        }

        public void bindItem(final ChallengeEventEntity entity,final int position) {
            Context context = itemView.getContext();
            line_challenge_list.setVisibility(View.GONE);
            int activityStatus = entity.getActivityStatus();

            simpledraweeviewChallengeItemPic.setLayoutParams(layoutParams);
            relativelayoutItemPicCoverBg.setLayoutParams(layoutParams);
            simpledraweeviewChallengeItemPic.setImageURI(ImageUrls.buildThumbUrl(entity.getImageCover(), "!/compress/true/rotate/auto/format/webp/quality/90"));
            tvChallengeEventContent.setText(entity.getTitle());
            // The result cover starts hidden on each bind and is shown only for a success or fail
            // outcome.
            relativelayoutItemPicCoverBg.setVisibility(View.GONE);
            // The status text and colour are put back to the layout's own values before each bind.
            Object[] statuDefaults = (Object[]) tvChallengeEventStatu.getTag();
            // The first bind of a view stores its layout text and colours in the view's tag, which
            // stays with the view through recycling.
            if (statuDefaults == null) {
                statuDefaults = new Object[]{tvChallengeEventStatu.getText(), tvChallengeEventStatu.getTextColors()};
                tvChallengeEventStatu.setTag(statuDefaults);
            }
            tvChallengeEventStatu.setText((CharSequence) statuDefaults[0]);
            tvChallengeEventStatu.setTextColor((ColorStateList) statuDefaults[1]);

            // Status 1 is "in challenge" and 2 is "ended"; status 0 uses the unstart rest-time
            // text, and any other value changes nothing here.
            switch (activityStatus) {
                case 0:
                    // Seconds left divided by 86400 in whole days, cut toward zero: 200000 seconds
                    // shows 2.
                    tvChallengeEventRestDay.setText(String.format(context.getString(R.string.challenge_list_item_unstart_challenge_rest_time), String.valueOf(entity.getTimeLeft() / 86400)));
                    if(entity.getChallengeOpenStatu()==0){
                        tvChallengeEventNew.setVisibility(View.VISIBLE);
                    }else{
                        tvChallengeEventNew.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    //挑战中
                    tvChallengeEventStatu.setTextColor(Color.parseColor("#DB414A"));
                    tvChallengeEventStatu.setText(context.getString(R.string.challenge_list_item_challenging));
                    //剩余天数
                    tvChallengeEventRestDay.setText(String.format(context.getString(R.string.challenge_list_item_doing_challenge_rest_day), String.valueOf(entity.getTimeLeft() / 86400)));
                    // Join status 1 shows the progress bar; 2 lays the success cover over the
                    // image.
                    int joinStatus = entity.getUserJoinStatus();
                    if (joinStatus == 1) {
                        mProgressBarChallenge.setVisibility(View.VISIBLE);
                        mProgressBarChallenge.setProgress(entity.getUserChallengeProgress());
                    } else if (joinStatus == 2) {
                        relativelayoutItemPicCoverBg.setBackgroundResource(R.drawable.shape_challenge_success_bg);
                        imgChallengeItemPicCover.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_challenge_complete));
                        relativelayoutItemPicCoverBg.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    //已结束
                    tvChallengeEventRestDay.setText(context.getString(R.string.challenge_list_item_challenge_over));
                    tvChallengeEventNew.setVisibility(View.GONE);
                    tvChallengeEventPeople.setVisibility(View.GONE);
                    // When ended, -1 shows the fail cover and 2 the success cover; any other value
                    // leaves the cover hidden.
                    int userChallengeStatus = entity.getUserJoinStatus();
                    relativelayoutItemPicCoverBg.setVisibility(View.GONE);
                    if (userChallengeStatus == -1) {
                        relativelayoutItemPicCoverBg.setBackgroundColor(context.getResources().getColor(R.color.challenge_fail_cover_bg_color));
                        imgChallengeItemPicCover.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_challenge_fail));
                        relativelayoutItemPicCoverBg.setVisibility(View.VISIBLE);
                    } else if (userChallengeStatus == 2) {
                        relativelayoutItemPicCoverBg.setBackgroundResource(R.drawable.shape_challenge_success_bg);
                        imgChallengeItemPicCover.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_challenge_complete));
                        relativelayoutItemPicCoverBg.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Join time in seconds is multiplied by 1000 for the formatter; if it is 0 or less,
            // the apply-time view is left as it was.
            if (entity.getJoinTime() > 0) {
                tvChallengeApplyTime.setText(String.format(context.getResources().getString(R.string.challenge_apply_time), DateUtils.formatDottedMinute(entity.getJoinTime() * 1000)));
            }

            simpledraweeviewChallengeItemPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail screen gets the id under "challenge_id", and the click is logged
                    // with a 1-based position.
                    bundle.putInt("challenge_id", entity.getChallengeId());
                    Intent intent = new Intent(context, ChallengeDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                    AnalyticsManager.appClick("我的活动-挑战列表-挑战", entity.getChallengeId()+"", entity.getTitle(), position + 1, "");
                }
            });

            //默认展示参赛中状态
            layout_progress.setVisibility(View.VISIBLE);
            // These lines run after the switch, so for every status the progress row is shown and
            // the people count and the badge are hidden.
            tv_progress.setText(entity.getUserChallengeProgressShow()+"%");
            mProgressBarChallenge.setProgress(entity.getUserChallengeProgress());
            tvChallengeEventPeople.setVisibility(View.GONE);
            tvChallengeEventNew.setVisibility(View.GONE);

        }
    }
}

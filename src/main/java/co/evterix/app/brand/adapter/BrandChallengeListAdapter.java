/*
 * Shows a brand's challenges in the shared brand list. Title and more rows come from the base
 * class, and every other row is a challenge card filled from a ChallengeEventEntity. Each holder
 * computes its cover size once, when it is built, and reuses it on every bind. bindChallenge fills
 * the picture and title, shows the new badge and joined-count label according to status, and hands
 * the status text and countdown to ChallengeViewHelper. A tap on the cover opens
 * ChallengeDetailActivity for the challenge that was last bound.
 */
package co.evterix.app.brand.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.challenge.activity.ChallengeDetailActivity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import app.challenge.ui.ChallengeViewHelper;
import app.util.AppContextHolder;
import app.util.ImageLoader;
import app.util.NumberFormatter;
import app.util.ScreenUtils;

public class BrandChallengeListAdapter extends BaseBrandListAdapter {

    public BrandChallengeListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(co.evterix.app.R.layout.challenge_list_activity_item, parent, false);
        return new ChallengeHolder(view);
    }

    @Override
    public void bindItemHolder(BaseViewHolder baseViewHolder, int position) {
        // The cast throws ClassCastException for any item that is neither a title nor a more row
        // and is not a ChallengeEventEntity.
        ChallengeEventEntity challenge = (ChallengeEventEntity) items.get(position);
        ((ChallengeHolder) baseViewHolder).bindChallenge(challenge);
    }

    /**
     * Non-static inner class whose instances remember the challenge they last bound, so that the
     * click handler knows which one to open.
     */
    public class ChallengeHolder extends BaseViewHolder {
        @BindView(co.evterix.app.R.id.simpledraweeview_challenge_item_pic)
        public SimpleDraweeView simpledraweeviewChallengeItemPic;
        @BindView(co.evterix.app.R.id.tv_challenge_event_statu)
        public TextView tvChallengeEventStatu;
        @BindView(co.evterix.app.R.id.tv_challenge_apply_time)
        public TextView tvChallengeApplyTime;
        @BindView(co.evterix.app.R.id.tv_challenge_event_rest_day)
        public TextView tvChallengeEventRestDay;
        @BindView(co.evterix.app.R.id.tv_challenge_event_content)
        public TextView tvChallengeEventContent;
        @BindView(co.evterix.app.R.id.tv_challenge_event_people)
        public TextView tvChallengeEventPeople;
        @BindView(R.id.tv_challenge_item_new)
        public ImageView tvChallengeEventNew;
        @BindView(R.id.imageview_challenge_pic_cover_ico)
        public ImageView imgChallengeItemPicCover;
        @BindView(R.id.relativelayout_challenge_pic_cover_bg)
        public RelativeLayout relativelayoutItemPicCoverBg;
        @BindView(R.id.progress_challenge_list)
        public ProgressBar mProgressBarChallenge;
        @BindView(co.evterix.app.R.id.layout_challenge_even_progress)
        public LinearLayout layout_progress;
        @BindView(R.id.tv_challenge_progress)
        public TextView tv_progress;
        @BindView(R.id.line_challenge_list)
        public View line;
        //规定高/宽
        public final RelativeLayout.LayoutParams coverLayoutParams;
        /**
         * Set on each bind and read by onChallengItemClick; it stays null until the first bind.
         */
        public ChallengeEventEntity challenge;
        public NumberFormatter numberFormat;

        /**
         * Width is the screen width minus the left padding dimension counted twice, and height is
         * width * 331.2 / 690, which is 0.48 of the width. For a 1080 px screen and 30 px padding,
         * width is 1020 and height is (int) 489.6 = 489. One LayoutParams object is shared by the
         * picture and its cover background.
         */
        public ChallengeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The progress range is fixed once per holder. bindChallenge sets no progress value
            // and hides the progress layout on every bind.
            mProgressBarChallenge.setMax(360);
            numberFormat = new NumberFormatter(",###");
            int width = (int) (ScreenUtils.getScreenWidth(view.getContext()) - AppContextHolder.getContext().getResources().getDimension(R.dimen.challenge_list_item_padding_left) * 2f);
            coverLayoutParams = new RelativeLayout.LayoutParams(width, (int)(width * 331.2 / 690.0));
        }

        public void bindChallenge(final ChallengeEventEntity challengeEntity) {
            challenge = challengeEntity;
            final Context context = itemView.getContext();
            int activityStatus = challengeEntity.getActivityStatus();

            //填充图片
            simpledraweeviewChallengeItemPic.setLayoutParams(coverLayoutParams);
            //默认加载
            ImageLoader.getInstance();
            // The picture is loaded after its size has already been set from coverLayoutParams.
            ImageLoader.displayImage(challengeEntity.getImageCover(), simpledraweeviewChallengeItemPic);
            //活动标题
            tvChallengeEventContent.setText(challengeEntity.getTitle());
            // The cover background is hidden on every bind, so a recycled holder does not carry it
            // over from an earlier row.
            relativelayoutItemPicCoverBg.setVisibility(View.GONE);
            relativelayoutItemPicCoverBg.setLayoutParams(coverLayoutParams);
            // Statuses 0 and 1 show the new badge only when getChallengeOpenStatu() is 0, and they
            // show the joined count through different string resources. Status 2 hides both the
            // badge and the count.
            switch (activityStatus) {
                case 0:
                    if (challengeEntity.getChallengeOpenStatu() == 0) { //是否为最新字样
                        tvChallengeEventNew.setVisibility(View.VISIBLE);
                    } else {
                        tvChallengeEventNew.setVisibility(View.GONE);
                    }
                    //参与人数
                    ChallengeViewHelper.showStatusLabel(context, tvChallengeEventPeople, 0,
                                        context.getString(R.string.challenge_list_item_user_join, numberFormat.formatWithCommas(challengeEntity.getJoinCount())),
                                        null, null
                                        , R.color.challenge_item_user_count);  //参与人数
                    break;
                case 1:
                    if (challengeEntity.getChallengeOpenStatu() == 0) {
                        tvChallengeEventNew.setVisibility(View.VISIBLE);
                    } else {
                        tvChallengeEventNew.setVisibility(View.GONE);
                    }
                    //参与人数
                    ChallengeViewHelper.showStatusLabel(context, tvChallengeEventPeople, 0,
                                        context.getString(R.string.challenge_my_list_item_user_join, numberFormat.formatWithCommas(challengeEntity.getJoinCount())),
                                        null, null
                                        , R.color.challenge_item_user_count);
                    break;
                case 2:
                    tvChallengeEventNew.setVisibility(View.GONE); //是否为最新字样
                    tvChallengeEventPeople.setVisibility(View.GONE); //参与人数

                    break;
            }
            layout_progress.setVisibility(View.GONE);
            //活动状态
            bindStatus(challengeEntity);
            bindRestDay(challengeEntity, null);
        }

        public void bindStatus(final ChallengeEventEntity challenge) {
            ChallengeViewHelper.showActivityStatus(itemView.getContext(), tvChallengeEventStatu, challenge);
        }

        @OnClick(co.evterix.app.R.id.simpledraweeview_challenge_item_pic)
        public void onChallengItemClick(View view) {
            // The detail screen receives the id under the "challenge_id" key of the intent extras.
            // It is started from the clicked view's context, not from the adapter's.
            Bundle bundle = new Bundle();
            bundle.putInt("challenge_id", challenge.getChallengeId());
            Intent intent = new Intent(view.getContext(), ChallengeDetailActivity.class);
            intent.putExtras(bundle);
            view.getContext().startActivity(intent);
        }

        /**
         * bindChallenge calls this with null as the listener, so rows bound there register no
         * countdown callback.
         */
        public void bindRestDay(ChallengeEventEntity challengeEntity, ChallengeViewHelper.CountdownFinishListener listener) {
            ChallengeViewHelper.showCountdownState(itemView.getContext(), tvChallengeEventRestDay, challengeEntity, listener);
        }

    }
}

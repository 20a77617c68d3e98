/*
 * Turns a list of ChallengeEventEntity into RecyclerView rows, using negative challenge ids as
 * row-type markers: -1 is the history expand/collapse row, -3 a loading footer, -5 a no-more-data
 * footer, -2 a title row, and any other id a challenge card. getItemViewType maps each entry to a
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only cards.
 * listType switches cards between a join-count label (1) and the user's progress (2). Tapping a
 * card marks it opened in the database and opens the detail screen; tapping the history row flips
 * historyExpanded and reports it to OnHistoryToggleListener.
 */
package co.evterix.challenge.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.challenge.R;
import co.evterix.challenge.activity.ChallengeDetailActivity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity_Table;

import app.challenge.store.ChallengeDbStore;
import app.challenge.ui.ChallengeViewHelper;
import app.challenge.ui.ChallengeViewHelper.CountdownFinishListener;
import app.util.ImageLoader;
import app.util.NumberFormatter;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChallengeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setEvents copies entries into this list rather than keeping the caller's list. getEvents,
     * however, hands out this same object, so outside edits change what the adapter shows without
     * any notify call.
     */
    private List<ChallengeEventEntity> events = new ArrayList<>();
    /**
     * Lives on the adapter and is shared by every history row, and callers read it through
     * isExpanded. Only ChallengeClickMoreHolder.onClick flips it.
     */
    private boolean historyExpanded = false;
    /**
     * Must be set through setToggleListener before the history row is tapped, because onClick
     * calls it without a null check.
     */
    private OnHistoryToggleListener toggleListener;
    /**
     * Handed to ChallengeViewHelper whenever a countdown label is drawn, both in full binds and in
     * payload-3 partial binds.
     */
    private CountdownFinishListener statusHelper;
    /**
     * Card style selector: 1 adds the join-count label for not-started and running challenges; 2
     * shows the user's progress plus success or failure covers; any other value gets neither
     * extra.
     */
    private int listType;

    /**
     * Built once in the constructor and shared by every card's picture and cover overlay, so all
     * cards get the same size.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;
    private int itemWidth;
    private int itemHeight;

    private SimpleDateFormat dateFormat;

    public boolean isExpanded() {
        return historyExpanded;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Ids -5, -3, -2 and -1 are returned unchanged as view types; every other id, including 0 and
     * all positive ids, becomes -4, a challenge card. For example, id 1024 yields -4, while id -1
     * yields the history row.
     */
    @Override
    public int getItemViewType(int position) {
        ChallengeEventEntity eventEntity = events.get(position);
        int id = eventEntity.getChallengeId();
        switch (id) {
            case -5:
            case -3:
            case -2:
            case -1:
                return id;
            default:
                return -4;
        }
    }

    /**
     * statusHelper and listType are stored before setEvents runs, and the entries are copied, so
     * the caller's list can change afterwards without affecting the adapter.
     */
    public ChallengeListAdapter(Context context, List<ChallengeEventEntity> events, CountdownFinishListener statusHelper, int listType) {
        this.statusHelper = statusHelper;
        this.listType = listType;
        setEvents(events);

        float screenWidth = ScreenUtils.getScreenWidth(context);
        float paddingLeft = context.getResources().getDimension(R.dimen.challenge_list_item_padding_left);
        // Card width is the screen width minus equal left and right padding. For example, a 1080px
        // screen with 30px padding gives 1020px, and the ratio below then gives a height of 489.6,
        // cast down to 489.
        itemWidth = (int) (screenWidth - paddingLeft * 2);
        // 封面宽高比 690 : 331.2
        itemHeight = (int) (itemWidth * 331.2 / 690.0);
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);

        // Created once per adapter and used while binding cards; the pattern renders
        // year.month.day hour:minute.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    }

    /**
     * Only challenge cards are bound per position. Title, history and footer rows keep whatever
     * their holder set when it was created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChallengeEventEntity event = events.get(position);
        if (holder instanceof ChallengeHolder) {
            // The divider under a card shows only when the next row is also a card, so the last
            // row and any card followed by a marker row hide it. The size check comes first so
            // getItemViewType is never called past the end.
            if (position + 1 >= events.size() || getItemViewType(position + 1) != -4) {
                ((ChallengeHolder) holder).line.setVisibility(View.INVISIBLE);
            } else {
                ((ChallengeHolder) holder).line.setVisibility(View.VISIBLE);
            }
            ChallengeHolder challengeHolder = (ChallengeHolder) holder;
            challengeHolder.bind(event, itemLayoutParams, statusHelper);
            // Join time is in seconds; 1000L forces long arithmetic when scaling to milliseconds.
            // A value of 0 or below hides the label. Both branches set visibility because the
            // holder may be recycled from a card of the other kind.
            if (event.getJoinTime() > 0) {
                challengeHolder.tvChallengeApplyTime.setText(ResourceUtils.getString(R.string.challenge_apply_time, dateFormat.format(event.getJoinTime() * 1000L)));
                challengeHolder.tvChallengeApplyTime.setVisibility(View.VISIBLE);
            }else{
                challengeHolder.tvChallengeApplyTime.setVisibility(View.INVISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts are inflated with a null parent, so the root's XML layout_width and
        // layout_height are not applied.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case -5:
                // Both footer types share one layout and differ only in the isLoading flag: -5
                // passes false for the no-more-data text, -3 passes true for the spinner and
                // loading text.
                view = layoutInflater.inflate(R.layout.layout_challenge_list_load_more, null, false);
                return new ChallengeMoreHolder(view, false);
            case -4:
                view = layoutInflater.inflate(R.layout.challenge_list_activity_item, null, false);
                return new ChallengeHolder(view);
            case -3:
                view = layoutInflater.inflate(R.layout.layout_challenge_list_load_more, null, false);
                return new ChallengeMoreHolder(view, true);
            case -1:
                view = layoutInflater.inflate(R.layout.layout_challenge_list_click_more, null, false);
                return new ChallengeClickMoreHolder(view);
            default:
                // Reached by -2 and by any type not listed above.
                view = layoutInflater.inflate(R.layout.challenge_list_activity_title_item, null, false);
                return new ActivityTitleHolder(view);
        }
    }

    /**
     * Refills the existing list instead of replacing it, so the object returned by getEvents stays
     * valid. It sends no notify, which lets the constructor call it, while refreshEvents adds the
     * notify itself. Being final, subclasses cannot change what the constructor runs.
     */
    public final void setEvents(List<ChallengeEventEntity> eventEntities) {
        events.clear();
        events.addAll(eventEntities);
    }

    public void refreshEvents(List<ChallengeEventEntity> eventEntities) {
        setEvents(eventEntities);
        notifyDataSetChanged();
    }

    /**
     * Appends behind whatever rows already exist, marker rows included, then redraws the whole
     * list instead of notifying an inserted range.
     */
    public void appendEvents(List<ChallengeEventEntity> eventEntities) {
        events.addAll(eventEntities);
        notifyDataSetChanged();
    }

    public List<ChallengeEventEntity> getEvents() {
        return this.events;
    }

    /**
     * position must lie within 0 to size minus one, or set throws. The replacement then redraws
     * every row, not just this one.
     */
    public void updateEvent(int position, ChallengeEventEntity event) {
        events.set(position, event);
        notifyDataSetChanged();
    }

    public void setToggleListener(OnHistoryToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @Nullable List<Object> payloads) {
        // 局部刷新时仅更新倒计时标签
        if (payloads == null || payloads.size() < 1) {
            // RecyclerView's default here calls the two-argument onBindViewHolder, so a null or
            // empty payload list gets a full card bind.
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        if(!(holder instanceof ChallengeHolder)){
            return;
        }
        ChallengeEventEntity event = events.get(position);
        int eventId =  event.getChallengeId();
        // A card whose id is negative but not one of the marker values is still a card, yet it
        // gets no partial update here.
        if(eventId>=0){    // 普通数据
            for (Object partial : payloads) {
                // Payloads that are not Integer, or Integers other than 3, are ignored. Several 3s
                // in one batch redraw the label several times.
                if (partial instanceof Integer) {
                    switch ((int) partial) {
                        case 3: // 倒计时间
                            ((ChallengeHolder) holder).bindRestDay(event, statusHelper);
                    }

                }
            }
        }
    }

    /**
     * Inner class so that it can reach the adapter's listType, getEvents and updateEvent.
     * ButterKnife fills the annotated fields in the constructor, before any other call uses them.
     */
    public class ChallengeHolder extends RecyclerView.ViewHolder {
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
        public View line;

        private NumberFormatter numberFormat;

        public ChallengeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The bar runs from 0 to 360 and bind passes getUserChallengeProgress to it unchanged,
            // so a value of 180 fills half the bar.
            mProgressBarChallenge.setMax(360);
            numberFormat = new NumberFormatter(",###");
        }

        /**
         * Acts only on an event whose open status is still 0. It sets the status to 1 on the
         * entity, writes that one column for the challenge id through ChallengeDbStore, then
         * replaces the list entry so the redraw hides the new marker. An event that is already
         * opened causes no write.
         */
        public void markOpened(int position, ChallengeEventEntity event) {
            if (event.getChallengeOpenStatu() == 0) {
                event.setChallengeOpenStatu(1);
                new ChallengeDbStore()
                        .updateField(ChallengeEventEntity_Table.challengeOpenStatu.getNameAlias(),event.getChallengeOpenStatu(),event.getChallengeId());
                updateEvent(position, event);
            }

        }

        @OnClick(R.id.simpledraweeview_challenge_item_pic)
        public void onChallengItemClick(View view) {
            // A holder that no longer maps to an adapter position reports NO_POSITION, which is
            // -1. Returning here avoids indexing the list with it.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ChallengeEventEntity event = getEvents().get(position);
            markOpened(position, event);
            // Sends the challenge id as text and a 1-based position, so the first row is reported
            // as 1.
            AnalyticsManager.appClick("跑步活动-挑战列表-挑战", event.getChallengeId() + "", event.getTitle(), position + 1, "");
            Bundle bundle = new Bundle();
            // The detail screen receives only the challenge id, under the challenge_id key.
            bundle.putInt("challenge_id", event.getChallengeId());
            Intent intent = new Intent(view.getContext(), ChallengeDetailActivity.class);
            intent.putExtras(bundle);
            view.getContext().startActivity(intent);
        }

        public void bind(ChallengeEventEntity event, RelativeLayout.LayoutParams layoutParams, CountdownFinishListener statusHelper) {
            Context context = itemView.getContext();

            int status = event.getActivityStatus();

            simpledraweeviewChallengeItemPic.setLayoutParams(layoutParams);
            ImageLoader.loadImage(event.getImageCover(), simpledraweeviewChallengeItemPic);

            tvChallengeEventContent.setText(event.getTitle());

            // Hidden before the status switch, so a recycled holder drops the previous card's
            // cover. Only the listType 2 branches for user status 2, or for -1 after the end, show
            // it again.
            relativelayoutItemPicCoverBg.setVisibility(View.GONE);
            relativelayoutItemPicCoverBg.setLayoutParams(layoutParams);
            switch (status) {
                case 0: // 未开始
                    if (event.getChallengeOpenStatu() == 0) {
                        tvChallengeEventNew.setVisibility(View.VISIBLE);
                    } else {
                        tvChallengeEventNew.setVisibility(View.GONE);
                    }
                    if (listType == 1) {
                        ChallengeViewHelper.showStatusLabel(context, tvChallengeEventPeople, 0, context.getString(R.string.challenge_list_item_user_join,
                                numberFormat.formatWithCommas(event.getJoinCount())), null, null, R.color.challenge_item_user_count);
                    }
                    break;
                case 1: // 进行中
                    if (event.getChallengeOpenStatu() == 0) {
                        tvChallengeEventNew.setVisibility(View.VISIBLE);
                    } else {
                        tvChallengeEventNew.setVisibility(View.GONE);
                    }

                    if (listType == 1) {
                        ChallengeViewHelper.showStatusLabel(context, tvChallengeEventPeople, 0, context.getString(R.string.challenge_my_list_item_user_join,
                                numberFormat.formatWithCommas(event.getJoinCount())), null, null, R.color.challenge_item_user_count);
                    }
                    if (listType == 2) {
                        int userStatus = event.getUserJoinStatus();
                        // While the challenge is running, only user status 2 gets the success
                        // cover; 1 and any other value leave the overlay hidden.
                        switch (userStatus) {
                            case 1:
                                break;
                            case 2:
                                relativelayoutItemPicCoverBg.setBackgroundResource(R.drawable.shape_challenge_success_bg);
                                imgChallengeItemPicCover.setImageResource(R.drawable.ico_challenge_complete);
                                relativelayoutItemPicCoverBg.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }

                    break;
                case 2:// 已结束
                    tvChallengeEventNew.setVisibility(View.GONE);
                    tvChallengeEventPeople.setVisibility(View.GONE);

                    if (listType == 2) {
                        // 设置用户挑战状态icon
                        int userStatus = event.getUserJoinStatus();
                        relativelayoutItemPicCoverBg.setVisibility(View.GONE);
                        // After the end, user status -1 gets the failure cover on a colour
                        // background and 2 gets the success cover; any other status stays
                        // uncovered.
                        if (userStatus == -1) {
                            relativelayoutItemPicCoverBg.setBackgroundResource(R.color.challenge_fail_cover_bg_color);
                            imgChallengeItemPicCover.setImageResource(R.drawable.ico_challenge_fail);
                            relativelayoutItemPicCoverBg.setVisibility(View.VISIBLE);
                        } else if (userStatus == 2) {
                            relativelayoutItemPicCoverBg.setBackgroundResource(R.drawable.shape_challenge_success_bg);
                            imgChallengeItemPicCover.setImageResource(R.drawable.ico_challenge_complete);
                            relativelayoutItemPicCoverBg.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
            // listType 2 overrides the status branches: whatever the status, it shows the progress
            // row and hides the people and new labels, so the earlier settings for those two views
            // only matter for other list types.
            if (listType == 2) {
                layout_progress.setVisibility(View.VISIBLE);
                // The percent text and the bar come from two separate fields; the bar's value is
                // measured against the 360 maximum.
                tv_progress.setText(event.getUserChallengeProgressShow()+"%");
                mProgressBarChallenge.setProgress(event.getUserChallengeProgress());
                tvChallengeEventPeople.setVisibility(View.GONE);
                tvChallengeEventNew.setVisibility(View.GONE);
            } else {
                layout_progress.setVisibility(View.GONE);
            }
            bindStatus(event); //标签样式
            bindRestDay(event, statusHelper); //倒计时间
        }

        public void bindStatus(ChallengeEventEntity event) {
            ChallengeViewHelper.showActivityStatus(itemView.getContext(), tvChallengeEventStatu, event);
        }

        /**
         * Also called on its own from the payload bind, so a countdown update redraws only this
         * label.
         */
        public void bindRestDay(ChallengeEventEntity event, CountdownFinishListener statusHelper) {
            ChallengeViewHelper.showCountdownState(itemView.getContext(), tvChallengeEventRestDay, event, statusHelper);
        }


    }

    public class ChallengeMoreHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progressbar_challenge_more)
        public ProgressBar progressBar_more;
        @BindView(R.id.tv_challenge_more)
        public TextView tv_more;

        /**
         * isLoading is fixed at creation, so a holder never switches between the two looks. View
         * types -3 and -5 keep the two kinds apart in the recycler pool.
         */
        public ChallengeMoreHolder(View itemView, boolean isLoading) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (isLoading) {
                progressBar_more.setVisibility(View.VISIBLE);
                tv_more.setText(ResourceUtils.getString(R.string.challenge_loading));
            } else {
                progressBar_more.setVisibility(View.GONE);
                tv_more.setText(ResourceUtils.getString(R.string.challenge_no_more_data));
            }

        }
    }

    public class ChallengeClickMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_challenge_history)
        public LinearLayout layout_history;
        @BindView(R.id.tv_challenge_history)
        public TextView tv_history;
        @BindView(R.id.iv_challenge_history_arrow)
        public ImageView iv_history;

        public ChallengeClickMoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole history layout takes the tap, not only the arrow or the text.
            layout_history.setOnClickListener(this);

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Flips the shared flag and matches the arrow and label to the new value: expanded
            // shows the up arrow with the hide text, and collapsed shows the down arrow with the
            // show text.
            if (!historyExpanded) {
                iv_history.setImageResource(R.drawable.icon_challenge_top_arrow);
                tv_history.setText(ResourceUtils.getString(R.string.challenge_list_hide));
                historyExpanded = true;
            } else {
                iv_history.setImageResource(R.drawable.icon_challenge_bottom_arrow);
                tv_history.setText(ResourceUtils.getString(R.string.challenge_list_show));
                historyExpanded = false;
            }
            // The listener receives the new state before SensorsDataAutoTrackHelper records the
            // click. If the listener is null, the call throws here and the tracking step never
            // runs.
            toggleListener.onToggle(historyExpanded);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Holds a fixed title layout; nothing is bound to it per position.
     */
    public class ActivityTitleHolder extends RecyclerView.ViewHolder {

        public ActivityTitleHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Called after each tap on the history row with the new state; true means expanded.
     */
    public interface OnHistoryToggleListener {
        void onToggle(boolean isOpen);
    }


}

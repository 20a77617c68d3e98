/*
 * Supplies the pages of a share-card pager, one square page per card, each holding a card view
 * added to a cardWidth-square container at a 1080-pixel size. initCards fixes the card order at
 * construction as parallel type and title lists. onCreateViewHolder picks the card view class from
 * the type and records it in cardViews, and onBindViewHolder pushes the current run data into it
 * through PictureVH.bindData. setRunRecord, setDailyBean, setCallback, setEnabled and
 * setConsumeHeatStyle only store values, so rebindCard must follow for a live page to show them.
 * Background paths and card views are both looked up by page position.
 */
package co.evterix.middleware.widget.run.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.manager.sync.SyncManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.AutoScaleLayout;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.share.ConsumeHeatStyle;
import co.evterix.middleware.bean.share.DailyBean;
import co.evterix.middleware.widget.run.share.ConsumeHeatCardView;
import co.evterix.middleware.widget.run.share.DailyCardView2;
import co.evterix.middleware.widget.run.share.RunBaseShareView;
import co.evterix.middleware.widget.run.share.RunDataCardView;
import co.evterix.middleware.widget.run.share.ObdaVelCardView;
import co.evterix.middleware.widget.run.share.SmartTrackCardView;
import co.evterix.track.bean.history.TrackRecordShare;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 运动截图卡片的adapter
 */
public class ShareRecordCardAdapter extends RecyclerPagerAdapter<ShareRecordCardAdapter.PictureVH> {

    public Context context;
    /**
     * Pixel size used for both the width and the height of every page's scaling container.
     */
    public int cardWidth; // 卡片的宽度

    /**
     * Card views in creation order; getCardView and setBackgroundImage index it by position, so it
     * matches positions only if one holder is created per position, in position order.
     */
    public List<RunBaseShareView> cardViews = new ArrayList<>();

    public RunRecord runRecord;
    public Function2<Integer, Boolean, Unit> callback;

    public TrackRecordShare trackRecordShare;
    public String solnoLioName;

    /**
     * Per-position background image paths; initCards resizes it to the card count, and
     * setBackgroundImage writes here only for the daily card.
     */
    public String[] backgroundPaths = new String[3];

    /**
     * Handed to the daily card on every bind.
     */
    public boolean enabled = true;

    public List<Integer> cardTypes = new ArrayList<>(); // 卡片的类型
    public List<Integer> cardTitles = new ArrayList<>(); // 卡片的标题
    public DailyBean dailyBean;

    public ConsumeHeatStyle consumeHeatStyle; // 耗热量的风格

    public ShareRecordCardAdapter(final Context context, int cardWidth,
                                  TrackRecordShare trackRecordShare, String solnoLioName) {
        this.context = context;
        this.cardWidth = cardWidth;
        this.trackRecordShare = trackRecordShare;
        this.solnoLioName = solnoLioName;

        SyncManager.getInstance().sync();

        initCards();
    }

    /**
     * Builds the parallel cardTypes and cardTitles lists, which must stay the same length and
     * order because getItemCount uses titles and the view type uses types. The track card (type 0)
     * comes only with trackRecordShare, the smart track card (type 1) only with a non-empty
     * solnoLioName, and types 2, 3 and 4 always follow. backgroundPaths is resized to match the
     * card count, e.g. both present gives 5 cards and 5 slots.
     */
    public final void initCards() {
        if (trackRecordShare != null) {
            backgroundPaths = new String[4];
            cardTypes.add(0);
            cardTitles.add(R.string.mid_run_track);

            if (!TextUtils.isEmpty(solnoLioName)) {
                backgroundPaths = new String[5];
                cardTitles.add(R.string.mid_run_smart_track);
                cardTypes.add(1);
            }

        } else {
            if (!TextUtils.isEmpty(solnoLioName)) {
                backgroundPaths = new String[4];
                cardTitles.add(R.string.mid_run_smart_track);
                cardTypes.add(1);
            }
        }

        cardTypes.add(2);
        cardTitles.add(R.string.mid_run_data);

        cardTypes.add(3);
        cardTitles.add(R.string.mid_run_cunsume_heat);

        cardTypes.add(4);
        cardTitles.add(R.string.mid_run_daily);
    }

    /**
     * Every position must already have a view holder: call it once the pager has built its pages.
     */
    public void releaseAll() {
        // Only the data card's holder turns its spinner on (in bindCardView), so this mainly ends
        // that one's loading state.
        for (int i = 0; i < getItemCount(); i++) {
            PictureVH vh = getActiveView(i);
            vh.hideProgressBar();
        }
    }

    public RunBaseShareView getCardView(int position) {
        return cardViews.get(position);
    }

    public boolean hasBackgroundImage(int position) {
        // True only for a non-null, non-empty path; after clearBackgroundImage it is false.
        return !TextUtils.isEmpty(backgroundPaths[position]);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the title list get an empty title instead of an index exception.
        return position < cardTitles.size() ? context.getResources().getString(cardTitles.get(position)) : "";
    }

    @Override
    public int getItemCount() {
        return cardTitles.size();
    }

    @Override
    public int getItemType(int position) {
        return getCardType(position);
    }

    public final int getCardType(int position) {
        return cardTypes.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as POSITION_NONE makes the pager treat each page as removed when
        // the data set changes, so pages are rebuilt rather than kept.
        return POSITION_NONE;
    }

    @Override
    public PictureVH onCreateViewHolder(ViewGroup parent, int cardType) {
        RunBaseShareView cardView = null;
        // Types come from initCards, matching its titles: 0 track, 1 smart track, 2 run data, 3
        // calories, 4 daily.
        switch (cardType) {
            case 0:
                cardView = new ObdaVelCardView(parent.getContext());
                break;
            case 1:
                cardView = new SmartTrackCardView(parent.getContext());
                break;
            case 2:
                cardView = new RunDataCardView(parent.getContext());
                break;
            case 3:
                cardView = new ConsumeHeatCardView(parent.getContext());
                break;
            case 4:
                cardView = new DailyCardView2(parent.getContext());
                break;
        }

        cardViews.add(cardView);
        // The holder inflates the shared item layout and makes its container cardWidth square
        // before the card view is added.
        PictureVH pictureVH = new PictureVH(LayoutInflater.from(parent.getContext()), parent, cardWidth);
        pictureVH.bindCardView(cardView);
        // A tap on a card is the pager's click (a pager never clicks on a tap itself).
        pictureVH.itemView.setOnClickListener(v -> parent.performClick());
        return pictureVH;
    }

    @Override
    public void onBindViewHolder(PictureVH holder, int position) {
        // backgroundPaths has one slot per card, so any position below getItemCount is in range.
        holder.bindData(position, backgroundPaths[position]);
    }

    public void clearBackgroundImage(int position) {
        // An empty path, so hasBackgroundImage then reports false for this position.
        setBackgroundImage(position, "");
    }

    public void setBackgroundImage(int position, String uri) {
        // The daily card is the only one whose path is also stored, so onBindViewHolder hands it
        // back on later binds; the other cards get the path only on their view.
        if (getItemType(position) == 4) {
            backgroundPaths[position] = uri;
            ((DailyCardView2) cardViews.get(position)).setBackgroundImagePath(uri);
        } else {
            cardViews.get(position).setBackgroundImagePath(uri);
        }
    }

    public void setMyInfo(IMyInfo myInfo) {
    }

    public void setRunRecord(RunRecord runRecord) {
        this.runRecord = runRecord;
    }

    public void setDailyBean(DailyBean dailyBean) {
        this.dailyBean = dailyBean;
    }

    public void setCallback(Function2<Integer, Boolean, Unit> callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置耗热量的风格
     */
    public void setConsumeHeatStyle(ConsumeHeatStyle consumeHeatStyle) {
        this.consumeHeatStyle = consumeHeatStyle;
    }

    /**
     * 重新绑定数据
     */
    public void rebindCard(final int position) {
        // getActiveView may give null for a page that has no holder, and then nothing is rebound.
        final ShareRecordCardAdapter.PictureVH vh = getActiveView(position);
        if (null != vh) {
            onBindViewHolder(vh, position);
        }
    }

    /**
     * A non-static holder, so bindData can read the adapter's run record, style, daily bean,
     * callback and enabled flag as they stand at bind time.
     */
    public class PictureVH extends RecyclerView.ViewHolder {

        @BindView(R2.id.autoScaleLayout)
        public AutoScaleLayout autoScaleLayout;
        @BindView(R2.id.progressBar)
        public ProgressBar progressBar;

        public RunBaseShareView cardView;

        public PictureVH(LayoutInflater inflater, ViewGroup parent, int cardWidth) {
            super(inflater.inflate(R.layout.item_mid_run_share_record_card, parent, false));
            ButterKnife.bind(this, itemView);

            // The container is square at cardWidth on both sides, e.g. 540 gives a 540 by 540
            // page.
            autoScaleLayout.getLayoutParams().width = cardWidth;
            autoScaleLayout.getLayoutParams().height = cardWidth;
        }

        public void bindCardView(RunBaseShareView cardView) {
            this.cardView = cardView;
            // Every card is given a 1080 background size and added to the container with a
            // 1080x1080 size, whatever cardWidth is.
            this.cardView.setBackgroundSize(1080);

            autoScaleLayout.addScaledView(cardView, 1080, 1080);
            // Only the data card starts with its spinner showing; releaseAll hides it.
            if (cardView instanceof RunDataCardView) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        public void bindData(int position, String backgroundImagePath) {
            // Without a run record nothing is bound, so setRunRecord must come before binding or
            // be followed by rebindCard.
            if (runRecord == null) {
                return;
            }

            // Dispatch is on the type, not the view class; the casts below hold because
            // onCreateViewHolder chose the class from the same type.
            int type = cardTypes.get(position);
            if (type == 0) {
                ((ObdaVelCardView) cardView).setData(trackRecordShare);
            } else if (type == 1) {
                // Writes solnoLioName into the shared run record, so cards bound later see it too.
                runRecord.setSolnoLioName(solnoLioName);
                ((SmartTrackCardView) cardView).setData(runRecord);
            } else if (type == 2) {
                ((RunDataCardView) cardView).setData(runRecord);
            } else if (type == 3) {
                ConsumeHeatCardView consumeHeatCardView = (ConsumeHeatCardView) cardView;
                // Without a chosen style the default is used; the default is also passed as a
                // separate argument.
                ConsumeHeatStyle style = consumeHeatStyle == null ? ConsumeHeatStyle.getDefaultStyle() : consumeHeatStyle;
                consumeHeatCardView.bindStyles(runRecord, style, ConsumeHeatStyle.getDefaultStyle());
            } else if (type == 4) {
                DailyCardView2 dailyCardView = (DailyCardView2) cardView;
                // Without a daily bean the default one is bound, together with the run record,
                // callback and enabled flag.
                DailyBean d = dailyBean == null ? DailyBean.getDefault() : dailyBean;
                dailyCardView.setData(d, runRecord, callback, enabled);
            }
        }

        public final void hideProgressBar() {
            progressBar.setVisibility(View.GONE);
        }
    }
}

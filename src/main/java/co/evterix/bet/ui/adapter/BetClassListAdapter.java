/*
 * Shows one flat sequence built from three sources: an optional task, a list of activity tasks and
 * the bet classes. Each setter stores its source and calls rebuildItems, which rebuilds items in
 * that fixed order and refreshes the whole list. getItemType picks the row type from each item's
 * class, onCreateViewContentHolder makes the matching holder, and onBindViewContentHolder casts
 * the item for it. A tap on a class row logs the row's position and opens the class detail screen
 * through a route.
 */
package co.evterix.bet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.bet.BetActivityTask;
import co.evterix.app.bean.bet.BetTask;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.bet.R;
import co.evterix.bet.bean.BetClass;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.util.DateUtils;
import app.util.MoneyFormat;
import app.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The class list: the task in progress first, then the activity classes, then the open classes of
 * the loaded pages.
 */
public class BetClassListAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {

    /**
     * View type codes; they only need to differ from each other, as getItemType and both holder
     * switches read them.
     */
    private static final int TYPE_CLASS = 0;
    private static final int TYPE_CURRENT_TASK = 1;
    private static final int TYPE_ACTIVITY = 2;

    public BetTask currentTask;
    public List<BetActivityTask> activityTasks = new ArrayList<>();
    public List<BetClass> betClasses = new ArrayList<>();
    /**
     * The flattened rows the adapter shows. Only rebuildItems fills it, so edits to the three
     * sources are not shown until it runs.
     */
    public List<Object> items = new ArrayList<>();

    public BetClassListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemType(int position) {
        Object item = items.get(position);
        // BetActivityTask is tested before BetTask, so an item that is an instance of both is
        // shown as an activity row.
        if (item instanceof BetActivityTask) {
            return TYPE_ACTIVITY;
        } else if (item instanceof BetTask) {
            return TYPE_CURRENT_TASK;
        }
        // Anything else becomes a class row and is cast to BetClass when bound.
        return TYPE_CLASS;
    }

    @Override
    public int getListCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_CURRENT_TASK:
                return new BetCurrentTaskVH(inflater, parent, true);
            case TYPE_ACTIVITY:
                return new BetActivityClassVH(inflater, parent);
            case TYPE_CLASS:
            default:
                return new BetClassVH(inflater, parent);
        }
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        Object item = items.get(position);
        switch (getItemType(position)) {
            case TYPE_CURRENT_TASK:
                ((BetCurrentTaskVH) holder).bind((BetTask) item);
                break;
            case TYPE_ACTIVITY:
                ((BetActivityClassVH) holder).bind((BetActivityTask) item);
                break;
            case TYPE_CLASS:
            default:
                ((BetClassVH) holder).bind((BetClass) item, position);
                break;
        }
    }

    public void setCurrentTask(BetTask currentTask) {
        this.currentTask = currentTask;
        rebuildItems();
    }

    /**
     * The list is kept as given, not copied. It must not be null, as rebuildItems adds all of it.
     */
    public void setActivityTasks(List<BetActivityTask> activityTasks) {
        this.activityTasks = activityTasks;
        rebuildItems();
    }

    /**
     * Page 1 replaces the classes, later pages are appended.
     */
    public void setBetClasses(int pageNum, List<BetClass> classes) {
        // Any page number up to 1, including 0, starts over, and the copy keeps later appends off
        // the caller's list. Later pages are appended in call order.
        if (pageNum <= 1) {
            betClasses = new ArrayList<>(classes);
        } else {
            betClasses.addAll(classes);
        }
        rebuildItems();
    }

    public int getClassCount() {
        return betClasses.size();
    }

    /**
     * Example: a task, two activity tasks and five classes give eight rows, with the task at 0,
     * the activities at 1 and 2, and the classes from 3.
     */
    public void rebuildItems() {
        items.clear();
        if (currentTask != null) {
            items.add(currentTask);
        }
        items.addAll(activityTasks);
        items.addAll(betClasses);
        notifyDataSetChanged();
    }

    public static class BaseBetClassVH extends BaseViewHolder {

        public BaseBetClassVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * 跑班列表项
     */
    public static class BetClassVH extends BaseBetClassVH {

        @BindView(R.id.iv_class_cover)
        public SimpleDraweeView iv_class_cover;

        @BindView(R.id.tv_class_title)
        public TextView tv_class_title;

        @BindView(R.id.tv_class_info)
        public TextView tv_class_info;

        @BindView(R.id.tv_class_time)
        public TextView tv_class_time;

        @BindView(R.id.tv_partin_num)
        public TextView tv_partin_num;

        public BetClass betClass;
        public int position;

        public BetClassVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_bet_class, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(BetClass betClass, int position) {
            this.betClass = betClass;
            // The position is the row's place in items, so it counts the task and activity rows
            // before the classes.
            this.position = position;
            Context context = itemView.getContext();

            iv_class_cover.setImageURI(ImageUrls.buildThumbUrl(betClass.getCoverImgUrl(), "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"));
            tv_class_title.setText(betClass.getTitle());
            // One line of period, run count, distance and amount, joined by middle dots, each
            // followed by its unit string.
            tv_class_info.setText(betClass.getPeriod() + context.getString(R.string.bet_day)
                    + " · " + betClass.getRunNum() + context.getString(R.string.bet_times)
                    + " · " + UnitConverter.formatKilometers(betClass.getRunMeter()) + context.getString(R.string.kilo)
                    + " · " + MoneyFormat.formatCentsTrimmed(betClass.getSingleAmount()) + context.getString(R.string.bet_yuan));
            // The run times are read as seconds and multiplied by a long 1000, which gives
            // milliseconds without int overflow.
            String startDate = DateUtils.getFormat("yyyy.MM.dd").format(betClass.getStartRunTime() * 1000L);
            String endDate = DateUtils.getFormat("yyyy.MM.dd").format(betClass.getEndRunTime() * 1000L);
            tv_class_time.setText(startDate + " - " + endDate);
            // Shown as joined over maximum, e.g. 12 of 30 as "12/30".
            tv_partin_num.setText(betClass.getPartinNum() + "/" + betClass.getMaxNum());
        }

        @OnClick(R.id.layout_bet_class)
        public void onBetClassClick(View v) {
            // The logged position is one-based: with a task and two activity rows above, the first
            // class is at position 3 and is logged as 4.
            AnalyticsManager.appClick("约定跑列表-跑班", betClass.getClassId() + "", betClass.getTitle(), position + 1, "");
            TorvaDor.getInstance().startActivity(v.getContext(), "priradex://bet_class_detail?class_id=" + betClass.getClassId() + "&is_from_bet_class_list=true");
        }
    }
}

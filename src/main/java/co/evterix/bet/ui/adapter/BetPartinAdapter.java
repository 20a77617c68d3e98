/*
 * Turns a user's bet participation data into one flat, sectioned list for a RecyclerView.
 * setCurrentTask, setActivityTasks and updatePartinClasses each store their input and call
 * rebuildItems, which refills items with header markers followed by their rows and refreshes the
 * list. getItemType maps each item's class to a view type, onCreateViewContentHolder builds the
 * matching holder, and onBindViewContentHolder casts the item and fills data rows. Header markers
 * are empty subclasses of UserPartinBetClass, so they must be told apart before the data-row
 * fallback.
 */
package co.evterix.bet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.bet.BetActivityTask;
import co.evterix.app.bean.bet.BetTask;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.bet.R;
import co.evterix.bet.bean.UserPartinBetClass;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.util.DateUtils;
import app.bet.cache.BetLocalStore;
import bet.task.BetTaskSelector;

import java.util.ArrayList;
import java.util.List;

public class BetPartinAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {

    /**
     * View-type ids; getItemType returns them and both holder switches branch on them, so each
     * must stay distinct.
     */
    private static final int TYPE_MY_PARTIN_TIPS = 1;//我的参与
    private static final int TYPE_HISTORY_TIPS = 2;//历史参与
    private static final int TYPE_PARTIN_CURRENT = 3;//参与中
    private static final int TYPE_PARTIN_HISTORY = 4;
    private static final int TYPE_PARTIN_NORMAL = 0;
    private static final int TYPE_PARTIN_ACTIVITY = 5; //活动跑班

    /**
     * When null, rebuildItems falls back to a task picked from the local store, without writing it
     * back here.
     */
    public BetTask currentTask;//参与中挑战
    public int pageNo;
    public List<UserPartinBetClass> userPartinClasses = new ArrayList<>();//全部历史
    public List<Object> items = new ArrayList<>();//具体显示的数据列表
    public String pageName;//所属的页面名称用于页面统计

    /**
     * Local store read by rebuildItems for that fallback task list.
     */
    public BetLocalStore userSession;

    public List<BetActivityTask> activityTasks = new ArrayList<>(); // 活动跑班

    public BetPartinAdapter(Context context) {
        super(context);
        userSession = new BetLocalStore();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void clearItems(){
        if (items != null){
            items.clear();
        }
    }

    /**
     * The three marker checks must come before the fallback, because the markers are
     * UserPartinBetClass subclasses and would otherwise be taken as normal rows. ActivityTipItem
     * gets TYPE_PARTIN_HISTORY, which onCreateViewContentHolder labels as the activity section.
     */
    @Override
    public int getItemType(int position) {
        Object item = items.get(position);
        if (item instanceof MyPartinTipItem) {
            return TYPE_MY_PARTIN_TIPS;
        } else if (item instanceof ActivityTipItem) {
            return TYPE_PARTIN_HISTORY;
        } else if (item instanceof HistoryTipItem) {
            return TYPE_HISTORY_TIPS;
        } else if (item instanceof BetActivityTask) {
            // 活动跑班，历史参与
            return TYPE_PARTIN_ACTIVITY;
        } else if (item instanceof BetTask) {
            // 参与中挑战
            return TYPE_PARTIN_CURRENT;
        }
        // Everything else is expected to be a UserPartinBetClass; onBindViewContentHolder casts it
        // without a check.
        return TYPE_PARTIN_NORMAL;
    }


    @Override
    public int getListCount() {
        return items.size();
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        Object item = items.get(position);
        switch (getItemType(position)) {
            case TYPE_MY_PARTIN_TIPS:
            case TYPE_HISTORY_TIPS:
            case TYPE_PARTIN_HISTORY:
                // Header rows carry no data; their text and colour were set when the holder was
                // created, so nothing is bound.
                break;
            case TYPE_PARTIN_CURRENT: {
                ((BetCurrentTaskVH) holder).bind((BetTask) item);
                break;
            }
            case TYPE_PARTIN_ACTIVITY: {
                ((BetHistoryActivityVH) holder).bind((BetActivityTask) item);
                break;
            }
            case TYPE_PARTIN_NORMAL:
            default: {
                UserPartinBetClass partinBetClass = (UserPartinBetClass) item;
                // The index passed on is the item's place in items with headers counted, found by
                // indexOf; it is later reported one-based on click.
                BetPartinVH.bindHolder((BetPartinVH) holder, partinBetClass, pageName, items.indexOf(item));
                break;
            }
        }
    }

    /**
     * viewType comes from getItemType; an unknown value falls to the normal class row.
     */
    @Override
    public ListRecyclerViewAdapter.BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HISTORY_TIPS: {
                return new BetTipsVH(inflater, parent, "历史参与", Color.parseColor("#FFB76B"));
            }
            case TYPE_PARTIN_HISTORY: {
                return new BetTipsVH(inflater, parent, "活动跑班", Color.parseColor("#255EEE"));
            }
            case TYPE_MY_PARTIN_TIPS: {
                return new BetTipsVH(inflater, parent, "我的参与", Color.parseColor("#E22342"));
            }
            case TYPE_PARTIN_CURRENT: {
                return new BetCurrentTaskVH(inflater, parent, false);
            }
            case TYPE_PARTIN_ACTIVITY: {
                return new BetHistoryActivityVH(inflater, parent);
            }
            case TYPE_PARTIN_NORMAL:
            default:
                return new BetPartinVH(inflater, parent);
        }
    }

    /**
     * Each setter rebuilds the full list from all stored fields, so for the same stored inputs any
     * call order ends in the same list.
     */
    public void setCurrentTask(BetTask betTask) {
        this.currentTask = betTask;
        rebuildItems(this.currentTask, this.pageNo, this.userPartinClasses, this.activityTasks);
    }

    public void setActivityTasks(List<BetActivityTask> activityTasks) {
        this.activityTasks = activityTasks;
        rebuildItems(this.currentTask, this.pageNo, this.userPartinClasses, this.activityTasks);
    }

    /**
     * Page 1 replaces the stored history; later pages append. Example: page 1 with 10 classes then
     * page 2 with 5 leaves 15 to filter.
     */
    public void updatePartinClasses(int pageNo, List<UserPartinBetClass> partinClasses) {
        this.pageNo = pageNo;
        if (pageNo == 1) {
            this.userPartinClasses = partinClasses;
        } else {
            this.userPartinClasses.addAll(partinClasses);
        }
        rebuildItems(this.currentTask, this.pageNo, this.userPartinClasses, this.activityTasks);
    }

    /**
     * Both lists must be non-null, since their size is read directly. Example: a task for class 7
     * and history classes 7 (ended), 9 (completed) and 12 (neither) give the rows my-participation
     * header, the task, any activity header and tasks, history header, class 9.
     */
    public void rebuildItems(BetTask task, int pageNo, List<UserPartinBetClass> partinBetClasses, List<BetActivityTask> betActivityTasks) {
        items.clear();
        // Stays 0 when there is no task, so then only a history class whose id is 0 is dropped.
        int filterClassId = 0;

        if (task == null) {
            task = BetTaskSelector.pickActiveTask(userSession.getBetTaskList());
        }

        if (task != null) {
            filterClassId = task.getClassId();
            // items was just cleared, so indexes 0 and 1 put the header and task at the top.
            items.add(0, new MyPartinTipItem());
            items.add(1, task);
        }

        if (betActivityTasks.size() > 0) {
            items.add(new ActivityTipItem());
            items.addAll(betActivityTasks);
        }

        if (partinBetClasses.size() > 0) {
            List<UserPartinBetClass> list = new ArrayList<>();
            for (UserPartinBetClass betClass : partinBetClasses) {
                // Only ended or completed classes count as history, and the class of the current
                // task is left out so it does not appear twice.
                if (betClass.isEnd() || betClass.isCompleted()) {
                    if (betClass.getClassId() != filterClassId) {
                        list.add(betClass);
                    }
                }
            }

            // The history header is added only when at least one class survives the filter, so an
            // empty section shows no header.
            if (list.size() > 0) {
                items.add(new HistoryTipItem());
                items.addAll(list);
            }
        }

        // The whole list is redrawn because items is rebuilt from scratch each time.
        notifyDataSetChanged();
    }

    /**
     * Marker rows: instances carry no data and exist only so getItemType can pick a header type.
     */
    public class HistoryTipItem extends UserPartinBetClass { }

    public class MyPartinTipItem extends UserPartinBetClass { }

    public class ActivityTipItem extends UserPartinBetClass { }

    /**
     * Row for one participated class: shows cover, title, date range, a status label and two
     * flags, and opens the class detail on tap.
     */
    @SuppressWarnings("unused")
    public static class BetPartinVH extends BetPartinBaseVH {

        @BindView(R.id.iv_class_cover)
        public SimpleDraweeView iv_class_cover;

        @BindView(R.id.tv_class_title)
        public TextView tv_class_title;

        @BindView(R.id.tv_class_time)
        public TextView tv_class_time;

        @BindView(R.id.tv_class_status)
        public TextView tv_class_status;

        @BindView(R.id.iv_for_the_account)
        public ImageView iv_for_the_account;

        @BindView(R.id.iv_private_flag)
        public ImageView iv_private_flag;

        /**
         * Set by bind and read by onItemClick, so a tap uses the data of the last bind.
         */
        public UserPartinBetClass betClass;
        public String analyticsEvent;
        public int position;

        public BetPartinVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_bet_partin, parent, false));
            // Fills the @BindView fields and wires onItemClick to the history layout through the
            // matching view-binding class.
            ButterKnife.bind(this, itemView);
        }

        public static void bindHolder(BetPartinVH holder, UserPartinBetClass betClass, String pageName, int position) {
            holder.bind(betClass, pageName, position);
        }

        @OnClick(R.id.layout_histroy)
        public void onItemClick(View view) {
            // analyticsEvent holds the page name given by the adapter; with no page name the tap
            // is not logged, but navigation still happens.
            if (!TextUtils.isEmpty(analyticsEvent)) {
                AnalyticsManager.appClick(analyticsEvent, betClass.getClassId() + "",
                        betClass.getTitle(), position + 1, "");
            }
            // Opens the class detail through a deep link carrying the class id.
            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://bet_class_detail?class_id="+ betClass.getClassId());
        }

        /**
         * Every view is set on each call, including both visibility branches, because a recycled
         * holder would otherwise keep the previous row's state.
         */
        public final void bind(UserPartinBetClass betClass, String analyticsEvent, int position) {
            this.betClass = betClass;
            this.analyticsEvent = analyticsEvent;
            this.position = position;

            // 挑战名称
            tv_class_title.setText(betClass.getTitle());
            // 封面
            iv_class_cover.setImageURI(ImageUrls.buildThumbUrl(betClass.getCoverImgUrl(),"!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"));
            // 活动时间
            String startDate = DateUtils.getFormat("yyyy.MM.dd").format(betClass.getStartRunTime() * 1000L);
            // Run times are multiplied by 1000 before formatting, and the 1000L literal keeps the
            // product in long arithmetic so a large value cannot overflow int.
            String endDate = DateUtils.getFormat("yyyy.MM.dd").format(betClass.getEndRunTime() * 1000L);
            tv_class_time.setText(startDate + " - " + endDate);
            // 完成状态
            if (betClass.isCompleted()) {
                tv_class_status.setSelected(true);
                tv_class_status.setText(R.string.bet_completed);
            } else {
                // The completed flag wins over the status code; codes 21 and 31 share the
                // coming-soon label, 41 shows in-progress, and any other code is shown unselected
                // as not completed.
                switch (betClass.getClassStatus()) {
                    case 21:
                    case 31: {
                        tv_class_status.setSelected(true);
                        tv_class_status.setText(R.string.bet_coming_soon);
                        break;
                    }
                    case 41: {
                        tv_class_status.setSelected(true);
                        tv_class_status.setText(R.string.bet_progressing);
                        break;
                    }
                    default: {
                        tv_class_status.setSelected(false);
                        tv_class_status.setText(R.string.bet_not_completed);
                        break;
                    }
                }
            }

            // The account icon depends only on status 51, independent of the completed flag above.
            int classStatus = betClass.getClassStatus();
            if (classStatus == 51) {
                iv_for_the_account.setVisibility(View.VISIBLE);
            } else {
                iv_for_the_account.setVisibility(View.GONE);
            }

            if (betClass.isPrivate()){
                iv_private_flag.setVisibility(View.VISIBLE);
            }else{
                iv_private_flag.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shared base for the class row and the header row holders.
     */
    public static class BetPartinBaseVH extends BaseViewHolder {

        public BetPartinBaseVH(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings("unused")
    public static class BetTipsVH extends BetPartinBaseVH {
        @BindView(R.id.tv_tips)
        public TextView tv_tips;
        @BindView(R.id.view_line_vertical)
        public View view_line_vertical;

        /**
         * Label and colour are fixed at creation; each header type gets its own holder from
         * onCreateViewContentHolder, and binding never touches it.
         */
        public BetTipsVH(LayoutInflater inflater, ViewGroup parent, CharSequence tips, @ColorInt int color) {
            super(inflater.inflate(R.layout.item_bet_partin_tips, parent, false));
            ButterKnife.bind(this, itemView);

            tv_tips.setText(tips);
            view_line_vertical.setBackgroundColor(color);
        }
    }
}

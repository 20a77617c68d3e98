/*
 * Lists the events of one calendar day and renders each with a holder chosen by the item's class.
 * setData flattens marathons, filtered and deduplicated bet runs, trainings and sorted run records
 * into items, then ends the list with an extra run record. getItemViewType maps each class to a
 * number, onCreateViewHolder builds the matching holder subclass, and onBindViewHolder casts back
 * to it, so these three switches must stay in step. setData must run before binding, because
 * several binders read date.
 */
package co.evterix.middleware.widget.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.PublicDateOLMarathon;
import co.evterix.app.bean.PublicDateTraining;
import co.evterix.app.bean.bet.PublicDateBetRun;
import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.HomeCalendarDate;
import co.evterix.middleware.widget.calendar.vh.HomeCalendarDateBetRunVH;
import co.evterix.middleware.widget.calendar.vh.HomeCalendarDateMarathonVH;
import co.evterix.middleware.widget.calendar.vh.HomeCalendarDateRunRecordVH;
import co.evterix.middleware.widget.calendar.vh.HomeCalendarDateTrainingVH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.joda.time.LocalDate;

public class HomeCalendarDateEventsAdapter extends RecyclerView.Adapter<HomeCalendarDateEventsAdapter.VH> {
    public HomeCalendarDate date;
    public List<Object> items = new ArrayList();

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof PublicDateOLMarathon) {
            return 1;
        } else if (item instanceof PublicDateTraining) {
            return 2;
        } else if (item instanceof RunRecord) {
            return 3;
        }else if (item instanceof PublicDateBetRun){
            return 4;
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Object item = getItem(position);
        int viewType = getItemViewType(position);
        // This is checked on every bind and only affects how marathon rows are drawn.
        boolean isFromAsiaShanghai = TimeZone.getDefault().getID().contains("Asia/Shanghai");
        // Type 0 has no case here, so base rows are left exactly as inflated.
        switch (viewType) {
            case 1:
                // The cast holds only because onCreateViewHolder built this subclass for the same
                // view type.
                HomeCalendarDateMarathonVH vh = (HomeCalendarDateMarathonVH) holder;
                vh.bindMarathon(date, (PublicDateOLMarathon) item, isFromAsiaShanghai);
                break;
            case 2:
                HomeCalendarDateTrainingVH vh2 = (HomeCalendarDateTrainingVH) holder;
                vh2.bindTraining(date, (PublicDateTraining) item);
                break;
            case 3:
                HomeCalendarDateRunRecordVH vh3 = (HomeCalendarDateRunRecordVH) holder;
                vh3.bindRunRecord((RunRecord) item);
                break;
            case 4:
                HomeCalendarDateBetRunVH vh4 = (HomeCalendarDateBetRunVH) holder;
                vh4.bindBetRun((PublicDateBetRun) item, date.getDate());
                break;
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh;
        switch (viewType) {
            case 1:
                vh = new HomeCalendarDateMarathonVH(parent);
                break;
            case 2:
                vh = new HomeCalendarDateTrainingVH(parent);
                break;
            case 3:
                vh = new HomeCalendarDateRunRecordVH(parent);
                break;
            case 4:
                vh = new HomeCalendarDateBetRunVH(parent);
                break;
            default:
                vh = new VH(parent);
                break;
        }
        return vh;
    }

    public void setData(HomeCalendarDate date) {
        this.date = date;
        // A fresh list replaces the old one, so any earlier day's items are dropped completely.
        items = new ArrayList<>();
        LocalDate localDateNow = LocalDate.now();
        for (PublicDateOLMarathon item : date.getMarathons()) {
            items.add(item);
        }
        System.out.println();
        List<PublicDateBetRun> resoudatas = new ArrayList<>();
        LocalDate curDate = date.getDate().toLocalDate();
        // Completed bet runs are kept only when recorded on this day. Incomplete runs on a past
        // day are kept only when recorded on that day, and incomplete runs on today or later are
        // always kept. For example, an unfinished run recorded two days ago is dropped when
        // viewing yesterday but kept when viewing tomorrow.
        for (PublicDateBetRun item : date.getBetRuns()) {
            if (item.isTotalComplete()) {
                if (item.getRecordDateTime() != null) {
                    if (item.getRecordDateTime().toLocalDate().equals(curDate)) {
                        resoudatas.add(item);
                    }
                }
            } else if (curDate.isBefore(localDateNow)) {
                if (item.getRecordDateTime() != null && item.getRecordDateTime().toLocalDate().equals(curDate)) {
                    resoudatas.add(item);
                }
            } else {
                resoudatas.add(item);
            }
        }
        // Only the first run per classId survives, so the filtering order above decides which
        // duplicate is shown.
        List<PublicDateBetRun> resultdatas = removeDuplicateClassIds(resoudatas);
        items.addAll(resultdatas);
        for (PublicDateTraining item : date.getTrainings()) {
            items.add(item);
        }
        List<RunRecord> runrecords = date.getRunRecords();
        // Run records are sorted by lasttime, earliest first.
        Collections.sort(runrecords, new Comparator<RunRecord>() {
            @Override
            public int compare(RunRecord o1, RunRecord o2) {
                if (o1.getLasttime() > o2.getLasttime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        for (RunRecord item : runrecords) {
            // Only non-fraud records with a positive fid are listed, so records with fid 0 or
            // below are excluded.
            if (item.getIs_fraud() == 0 && item.getFid() > 0) {
                items.add(item);
            }
        }

        //末尾添加一条 fid 为 -1 的记录
        RunRecord hide = new RunRecord();
        hide.setFid(-1);
        items.add(hide);
        notifyDataSetChanged();
    }

    /**
     * Works on a copy, so the passed list keeps its contents. The iterator's remove is used to
     * delete entries during the walk. For example, classIds 5, 7, 5 become 5, 7.
     */
    public List<PublicDateBetRun> removeDuplicateClassIds(List<PublicDateBetRun> betRuns) {
        // 复制一份列表，不修改传入的列表
        List<PublicDateBetRun> result = new ArrayList<>(betRuns);
        // HashSet来跟踪已经添加的classId
        Set<Integer> seenClassIds = new HashSet<>();
        Iterator<PublicDateBetRun> iterator = result.iterator();
        while (iterator.hasNext()) {
            PublicDateBetRun run = iterator.next();
            if (!seenClassIds.contains(run.getClassId())) {
                seenClassIds.add(run.getClassId());
            } else {
                iterator.remove(); // 如果classId已经存在，则删除这个元素
            }
        }
        return result;
    }

    /**
     * The View constructor skips ButterKnife.bind, so these fields stay null unless a subclass
     * binds them.
     */
    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_metadata)
        public TextView tv_metadata;
        @BindView(R.id.iv_tag)
        public ImageView iv_tag;

        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_calendar_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public VH(View itemView) {
            super(itemView);
        }
    }
}

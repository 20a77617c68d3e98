/*
 * Feeds an expandable list of running history in which each group is a month with totals and each
 * child is one run record. The list of month groups is held by reference and read on every call.
 * setGroups and its two aliases replace the list and refresh the view, while updateGroups replaces
 * it without a refresh. getGroupView and getChildView recycle rows through view holders kept as
 * view tags, and fill them from the group or record at the given position, leaving the last one
 * bound in currentGroup or currentRecord. The separators under a collapsed group depend on whether
 * the next month falls in the same year.
 */
package app.core.common.ui.record.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.bean.HistoryRecordMonthRecord;
import co.evterix.app.bean.JRDate;
import co.evterix.app.domain.RunRecord;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.utils.RongDateUtils;

import app.api.misc2.ImageUrls;
import app.data.WeatherIconUtil;
import app.util.DistanceUnits;
import app.util.ResourceUtils;
import app.util.SportFormat;
import app.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class HistoryRecordAdapter2 extends BaseExpandableListAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<HistoryRecordMonthRecord> groups;
    /**
     * The record bound by the latest getChildView call; it is overwritten on every child bind.
     */
    public RunRecord currentRecord;
    /**
     * The group bound by the latest getGroupView call; it is overwritten on every group bind.
     */
    public HistoryRecordMonthRecord currentGroup;
    /**
     * Localized month names indexed by month minus one, so a group month of 1 reads the first
     * entry.
     */
    public String[] monthNames;
    /**
     * One Calendar shared by every child bind, which resets it to find the record's weekday.
     */
    public Calendar calendar;
    /**
     * One-decimal format used for the total hours in group headers.
     */
    public DecimalFormat distanceFormat;

    public HistoryRecordAdapter2(Context context, List<HistoryRecordMonthRecord> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
        monthNames = context.getResources().getStringArray(R.array.month_text);
        calendar = Calendar.getInstance();
        distanceFormat = new DecimalFormat("#0.0");
    }

    public void setGroups(List<HistoryRecordMonthRecord> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Replaces the data without notifyDataSetChanged, so the caller has to notify the adapter
     * before the list redraws, or counts and rows may not match the new data.
     */
    public void updateGroups(List<HistoryRecordMonthRecord> groups) {
        this.groups = groups;
    }

    public void setInitialData(List<HistoryRecordMonthRecord> groups) {
        setGroups(groups);
    }

    public void updateData(List<HistoryRecordMonthRecord> groups) {
        setGroups(groups);
    }

    @Override
    public int getGroupCount() {
        // groups must not be null; every accessor dereferences it directly.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the same id appears in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A row is inflated only when there is no view to recycle; otherwise the holder from the
        // tag avoids repeated findViewById lookups.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_history_record_group, parent, false);

            holder.monthText = (TextView) convertView.findViewById(R.id.tv_group_month);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_group_arrow);
            holder.kilometreText = (TextView) convertView.findViewById(R.id.tv_group_kilometre);
            holder.yearText = (TextView) convertView.findViewById(R.id.tv_group_year);
            holder.desText = (TextView) convertView.findViewById(R.id.tv_group_des);
            holder.blockView = convertView.findViewById(R.id.view_block);
            holder.lineView = convertView.findViewById(R.id.view_line);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        currentGroup = groups.get(groupPosition);

        // month is 1-based here; e.g. month 3 shows monthNames[2].
        holder.monthText.setText(monthNames[currentGroup.month - 1]);
        holder.yearText.setText(String.valueOf(currentGroup.year));
        holder.kilometreText.setText(DistanceUnits.formatMeters(currentGroup.allDistance));
        // Float division, then ceil, then divide by ten rounds up to tenths of 3600 units; e.g.
        // allDuration 5000 gives 13.89, ceil 14, then 1.4.
        double allHour = Math.ceil(currentGroup.allDuration / 360.0f) / 10;
        // A zero total shows "0" instead of the formatted "0.0".
        holder.desText.setText(ResourceUtils.getString(R.string.run_record_total_runs_hour, currentGroup.allCount, allHour > 0 ? distanceFormat.format(allHour) : "0"));
        // groupYear stays 0 for the last group, which is then handled like a same-year neighbour.
        int groupYear = 0;
        if (groupPosition < groups.size() - 1) {
            groupYear = groups.get(groupPosition + 1).year;
        }
        // An expanded group hides both separators. A collapsed group shows the thin line when it
        // is the last group or the next group has the same year, and the block otherwise; e.g. a
        // collapsed 2023 month followed by a 2022 month gets the block.
        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.drawable.ico_arrow_piece_up);
            holder.lineView.setVisibility(View.GONE);
            holder.blockView.setVisibility(View.GONE);
        } else {
            holder.arrowIcon.setImageResource(R.drawable.ico_arrow_piece_down);
            holder.lineView.setVisibility(groupYear == 0 || groupYear == currentGroup.year ? View.VISIBLE : View.GONE);
            holder.blockView.setVisibility(groupYear == 0 || groupYear == currentGroup.year ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_history_record_sub, parent, false);

            holder.unloadLayout = (LinearLayout) convertView.findViewById(R.id.ll_sub_record_unload);
            holder.errorLayout = (LinearLayout) convertView.findViewById(R.id.ll_sub_record_error);
            holder.weatherIcon = (ImageView) convertView.findViewById(R.id.iv_sub_weather);
            holder.heartRateIcon = (ImageView) convertView.findViewById(R.id.iv_sub_heartrate);
            holder.watchIcon = (ImageView) convertView.findViewById(R.id.iv_sub_watch);
            holder.kingsmithIcon = (ImageView) convertView.findViewById(R.id.iv_sub_kingsmith);
            holder.shoeIcon = (ImageView) convertView.findViewById(R.id.iv_sub_shoes);
            holder.errorIcon = (ImageView) convertView.findViewById(R.id.iv_sub_error);
            holder.routeImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_route);
            holder.kilometreText = (TextView) convertView.findViewById(R.id.tv_sub_kilometre);
            holder.speedText = (TextView) convertView.findViewById(R.id.tv_date_speed_daka);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_sub_day);
            holder.errorTipText = (TextView) convertView.findViewById(R.id.tv_record_error_tip);
            holder.bestFiveLayout = (LinearLayout) convertView.findViewById(R.id.ll_sub_record_best_five);
            holder.bestTenLayout = (LinearLayout) convertView.findViewById(R.id.ll_sub_record_best_ten);
            holder.bestHalfLayout = (LinearLayout) convertView.findViewById(R.id.ll_sub_record_best_half);
            holder.bestFullLayout = (LinearLayout) convertView.findViewById(R.id.ll_sub_record_best_full);
            holder.matchLayout = (LinearLayout) convertView.findViewById(R.id.ll_sub_record_match);
            holder.matchNameText = (TextView) convertView.findViewById(R.id.tv_sub_record_match_name);
            holder.lineView = convertView.findViewById(R.id.v_sub_line);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Every field below reads this record, so it is set before anything is bound.
        currentRecord = groups.get(groupPosition).getList().get(childPosition);

        // Lasttime is scaled from seconds to milliseconds, and the L suffix keeps the product in
        // long arithmetic.
        calendar.setTimeInMillis(currentRecord.getLasttime() * 1000L);
        JRDate jrDate = new JRDate(currentRecord.getLasttime() * 1000L, true);
        // getMonth is shifted by one before display, and hour and minute are zero-padded; e.g.
        // hour 7, minute 5 shows 07:05. The weekday comes from the shared calendar set just above.
        holder.dayText.setText(context.getString(R.string.record_month_to_date, String.valueOf(jrDate.getMonth() + 1), String.valueOf(jrDate.getDayOfMonth()))
                + "  " + formatTwoDigits(jrDate.getHour()) + ":" + formatTwoDigits(jrDate.getMinute())
                + "  " + RongDateUtils.getWeekDay(context, calendar.get(Calendar.DAY_OF_WEEK)));
        holder.kilometreText.setText(DistanceUnits.formatMeters(currentRecord.getMeter()));
        String sportPace = SportFormat.formatPace(currentRecord.getMeter(), currentRecord.getSecond());
        // Duration, pace and calories are joined by tab pairs; the pace is derived from meters and
        // seconds by SportFormat.
        holder.speedText.setText(TimeUtils.formatHms(currentRecord.getSecond(), "") + "\t\t" + sportPace + "\t\t" + currentRecord.getDaka() + ResourceUtils.getString(R.string.run_record_kcal_unit));
        // The last child of a group hides its divider; INVISIBLE keeps the space the divider
        // takes.
        holder.lineView.setVisibility(childPosition == getChildrenCount(groupPosition) - 1 ? View.INVISIBLE : View.VISIBLE);

        {
            // Every icon and layout below is set in both branches because a recycled row still
            // carries the previous record's state. The weather field is parsed as JSON, and only
            // its weatherCodeV4 value chooses the icon.
            String weatherCodeV4 = parseWeatherCode(currentRecord.getWeather());
            if (!TextUtils.isEmpty(weatherCodeV4)) {
                holder.weatherIcon.setBackgroundResource(WeatherIconUtil.getWeatherIconRes(weatherCodeV4));
                holder.weatherIcon.setVisibility(View.VISIBLE);
            } else {
                holder.weatherIcon.setVisibility(View.GONE);
            }
            // The source check ignores case: a source containing kingsmith shows the kingsmith
            // icon, any other non-empty source shows the watch icon, and an empty source shows
            // neither.
            holder.watchIcon.setVisibility(TextUtils.isEmpty(this.currentRecord.source)||this.currentRecord.source.toLowerCase().contains("kingsmith")? View.GONE:View.VISIBLE);
            holder.kingsmithIcon.setVisibility(TextUtils.isEmpty(this.currentRecord.source)||!this.currentRecord.source.toLowerCase().contains("kingsmith")? View.GONE:View.VISIBLE);
            holder.shoeIcon.setVisibility(currentRecord.getUserShoeId()==0? View.GONE:View.VISIBLE);
            holder.heartRateIcon.setVisibility(currentRecord.hasHeartrates()?View.VISIBLE:View.GONE);
            // 类型 7 为室内跑
            if (currentRecord.getRunType() == 7) {
                holder.routeImage.setImageResource(R.drawable.ico_record_indoor);
            } else if (!TextUtils.isEmpty(currentRecord.getCoverImg())) {
                holder.routeImage.setImageURI(ImageUrls.toHttps(currentRecord.getCoverImg()));
            } else {
                holder.routeImage.setImageResource(R.drawable.ico_datalist_map_nor);
            }


            holder.unloadLayout.setVisibility(currentRecord.needSync() ? View.VISIBLE : View.GONE);
            // Any positive is_fraud value shows the warning. A record flagged only for a time
            // conflict gets the duplicate text, a half-transparent colour and the dark icon; any
            // other anomaly gets the abnormal-data text in full colour.
            if (currentRecord.getIs_fraud() > 0) {
                holder.errorLayout.setVisibility(View.VISIBLE);
                holder.errorTipText.setText(currentRecord.isOnlyTimeConflict() ? "记录重复，不计入统计" : "该条记录数据异常");
                holder.errorTipText.setTextColor(Color.parseColor(currentRecord.isOnlyTimeConflict() ? "#80FFBD00" : "#FFBD00"));
                holder.errorIcon.setBackgroundResource(currentRecord.isOnlyTimeConflict() ? R.drawable.ico_record_error_dark : R.drawable.ico_record_error);
            } else {
                holder.errorLayout.setVisibility(View.GONE);
            }
            // A nonzero match id shows the match name with a review suffix.
            if (currentRecord.getMatchid() != 0) {
                holder.matchLayout.setVisibility(View.VISIBLE);
                holder.matchNameText.setText(currentRecord.getMatchname() + "赛事回顾");
            } else {
                holder.matchLayout.setVisibility(View.GONE);
            }
            // Badges match by substring, so one value can light several badges; e.g. a value
            // containing both five and ten shows the five and ten layouts, while null or empty
            // hides all four.
            String bestString = currentRecord.getPersonalBest();

            holder.bestFiveLayout.setVisibility(!TextUtils.isEmpty(bestString) && bestString.contains("five") ? View.VISIBLE : View.GONE);
            holder.bestTenLayout.setVisibility(!TextUtils.isEmpty(bestString) && bestString.contains("ten") ? View.VISIBLE : View.GONE);
            holder.bestHalfLayout.setVisibility(!TextUtils.isEmpty(bestString) && bestString.contains("half") ? View.VISIBLE : View.GONE);
            holder.bestFullLayout.setVisibility(!TextUtils.isEmpty(bestString) && bestString.contains("full") ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns "" for empty input and for JSON that fails to parse, in which case the exception is
     * only printed. A parsed object without the key gives null, which the caller's
     * TextUtils.isEmpty also treats as empty.
     */
    public final String parseWeatherCode(String weather) {
        if (TextUtils.isEmpty(weather)) {
            return "";
        }
        String weatherCode = "";
        try {
            JSONObject object = JSON.parseObject(weather);
            weatherCode = object.getString("weatherCodeV4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weatherCode;
    }

    public final String formatTwoDigits(int value) {
        // Pads to two digits; e.g. 5 becomes "05" and 12 stays "12".
        return String.format("%02d", value);
    }

    /**
     * Group row views, looked up once when the row is inflated and stored as its tag.
     */
    public class GroupViewHolder {
        public TextView monthText;
        public TextView yearText;
        public TextView desText;
        public TextView kilometreText;
        public ImageView arrowIcon;
        public View blockView;
        public View lineView;
    }

    /**
     * Child row views, looked up once when the row is inflated and stored as its tag.
     */
    public class ChildViewHolder {
        public ImageView watchIcon;
        public ImageView kingsmithIcon;
        public ImageView shoeIcon;
        public ImageView weatherIcon;
        public ImageView errorIcon;
        public ImageView heartRateIcon;
        public TextView dayText;
        public TextView kilometreText;
        public TextView speedText;
        public TextView matchNameText;
        public View lineView;
        public TextView errorTipText;
        public SimpleDraweeView routeImage;

        public LinearLayout unloadLayout;
        public LinearLayout errorLayout;
        public LinearLayout bestFiveLayout;
        public LinearLayout bestTenLayout;
        public LinearLayout bestHalfLayout;
        public LinearLayout bestFullLayout;
        public LinearLayout matchLayout;
    }
}

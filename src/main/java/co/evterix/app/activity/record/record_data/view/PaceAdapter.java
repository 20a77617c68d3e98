/*
 * Feeds a RecyclerView with per-kilometre split rows for a run and inserts summary rows between
 * them. The constructor finds the fastest and slowest pace among whole-kilometre points.
 * buildItems then copies the input, adds DescItem summaries after 5 km marks, turns a final
 * partial kilometre into a summary and records where the 20 km row ends. View type 1 (DescItem)
 * maps to DescVH and everything else to PaceVH. Lists longer than 24 rows show only the rows up to
 * 20 km until expand is called.
 */
package co.evterix.app.activity.record.record_data.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;

import com.google.gson.Gson;

import app.util.TimeUtils;
import app.util.DistanceUnits;
import app.util.UnitConverter;
import app.data.RunChartData;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class PaceAdapter extends RecyclerView.Adapter<PaceAdapter.VH> {

    /**
     * The built list, mixing split points with DescItem rows; adapter positions index into it, not
     * into the constructor's input.
     */
    public List<RunChartData.SplitPoint> items;
    /**
     * Row count used while collapsed. buildItems sets it at the 20 km point; with no such point it
     * stays -1.
     */
    public int collapsedCount = -1;
    public boolean expanded;
    /**
     * Smallest and largest pace among whole-kilometre points; PaceVH.bindPace reads them for row
     * styling and bar widths.
     */
    public int fastestPace;
    public int slowestPace;

    public PaceAdapter(List<RunChartData.SplitPoint> items, int fastestPace, int slowestPace) {
        int minimumPace = Integer.MAX_VALUE;
        int maximumPace = 0;
        for (RunChartData.SplitPoint item : items) {
            // For non-negative meters this is meter % 1000, so only exact-kilometre points are
            // measured; 12,400 m leaves 400 and is skipped.
            if (item.meter - item.meter / 1000 * 1000 != 0) {
                continue;
            }
            if (item.pace < minimumPace) {
                minimumPace = item.pace;
            }
            if (item.pace > maximumPace) {
                maximumPace = item.pace;
            }
        }
        this.items = buildItems(items);
        this.fastestPace = minimumPace;
        this.slowestPace = maximumPace;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        this.expanded = false;
        notifyDataSetChanged();
    }

    public void expand() {
        this.expanded = true;
        notifyDataSetChanged();
    }


    public RunChartData.SplitPoint getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Lists of up to 24 rows are shown in full. Longer lists use collapsedCount until expand
        // is called.
        if (expanded || items.size() <= 24) {
            return items.size();
        }

        return collapsedCount;
    }

    @Override
    public int getItemViewType(int position) {
        RunChartData.SplitPoint point = getItem(position);
        if (point instanceof DescItem) {
            return 1;
        }
        return 0;
    }

    public final List<RunChartData.SplitPoint> buildItems(List<RunChartData.SplitPoint> items) {
        List<RunChartData.SplitPoint> items2 = new ArrayList<>(items);
        // An empty input returns an empty copy, which also keeps the get on the last element below
        // from failing.
        if (items.size() == 0) return items2;

        // 添加描述内容
        // 1. 每满5公里之后插入描述
        // 2. 最终碎片描述
        // 3. 如果跑步不足1公里，有<1公里碎片
        Gson gson = new Gson();
        ListIterator<RunChartData.SplitPoint> iterator = items2.listIterator();
        // Distance of the final input point, used to decide whether a 5 km summary still has at
        // least another kilometre after it.
        int lastMeter = items.get(items.size() - 1).meter;
        // Time at the latest whole-kilometre point. It starts at 0 so that a run under 1 km
        // measures its split from the start.
        int lastTime = 0;
        while (iterator.hasNext()) {
            RunChartData.SplitPoint next = iterator.next();
            if (next.meter % 5000 == 0) {
                // For example, with a last point at 10,600 m only 600 m follow the 10 km point, so
                // no summary is added there.
                if (lastMeter - next.meter >= 1000) {
                    // ListIterator.add places the copy after the current point and before the
                    // cursor, so the loop never visits it. The Gson round trip copies the point's
                    // serialised fields into a DescItem whose isDescription stays false.
                    iterator.add(gson.fromJson(gson.toJson(next), DescItem.class));
                }
            } else if (next.isMilestone()) {
                iterator.remove();
            } else if (!iterator.hasNext() && next.meter % 1000 != 0) {
                String json = gson.toJson(next);
                DescItem descItem = gson.fromJson(json, DescItem.class);
                descItem.isDescription = true;
                descItem.isOnlyItem = items.size() <= 1;
                // Time since the last whole kilometre. Ending at 12,400 m with time 3,700, after
                // 3,600 at the 12 km point, gives 100.
                descItem.splitDuration = descItem.time - lastTime;
                iterator.set(descItem);
            }

            if (next.meter % 1000 == 0) {
                lastTime = next.time;
                if (next.meter == 20 * 1000) {
                    // previousIndex is the summary just added after 20 km, so the count stops at
                    // the 20 km row, or at that row's own index if no summary was added. With
                    // points at 1 to 21 km, the summaries after 5, 10 and 15 km put 20 km at index
                    // 22 and its summary at 23, giving 23 rows.
                    collapsedCount = iterator.previousIndex();
                }
            }
        }

        return items2;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 1) {
            return new DescVH(parent);
        } else {
            return new PaceVH(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PaceAdapter.VH holder, int position) {
        RunChartData.SplitPoint item = items.get(position);
        if (holder instanceof PaceVH) {
            PaceVH vh = (PaceVH) holder;


            if(item.meter == 42195){
                vh.tvNodeMeter.setText(R.string.full_marathon_short);
            } else if(item.meter == 21097){
                vh.tvNodeMeter.setText(R.string.half_marathon_short);
            } else {
                int meterKm = item.meter / 1000;
                // Up to 10 m past a whole kilometre still counts as that kilometre, so 5,008 m
                // shows 5. Anything further shows a label prefixed with '<'.
                if (item.meter - meterKm * 1000 > 10) {
                    vh.tvNodeMeter.setText("<" + ((int) DistanceUnits.toKilometers(item.meter) + 1));
                } else {
                    vh.tvNodeMeter.setText(meterKm + "");
                }
            }

            String time = TimeUtils.formatMinuteSecondQuoted(item.time, "");
            for (int i = 0; i < time.length(); i++) {
                char c = time.charAt(i);
                if (c != '0' && c != ':') {
                    break;
                }
            }

            vh.bindPace(item);
        } else if (holder instanceof DescVH) {
            DescVH vh = (DescVH) holder;
            DescItem point = (DescItem) item;
            vh.bindDesc(point);
        }
    }




    public class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class DescVH extends VH {
        @BindView(R.id.textView)
        public TextView textView;
        @BindView(R.id.tv_detail_node_meter)
        public TextView tv_detail_node_meter;


        public DescVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_detail_pace_desc, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Picks the summary text: a marathon milestone, the partial last kilometre, or the
         * cumulative time at a 5 km mark. Only the partial case shows splitDuration instead of the
         * cumulative time.
         */
        public void bindDesc(DescItem point) {
            int time = point.time;
            if (time == 0) {
                textView.setText("");
                tv_detail_node_meter.setVisibility(View.GONE);
            } else {
                String stringTime = TimeUtils.formatHms(time);
                // Hidden first because a recycled holder may still show the '<1' label from an
                // earlier under-1 km row.
                tv_detail_node_meter.setVisibility(View.GONE);
                if (point.isMilestone()) {
                    if (point.meter == 42195) {
                        textView.setText("全马累计用时 " + stringTime);
                    } else {
                        textView.setText("半马累计用时 " + stringTime);
                    }
                } else if (point.isDescription) {
                    String duration = TimeUtils.formatHms(point.splitDuration);
                    if (point.isOnlyItem) {
                        textView.setText("跑步不足一公里用时 " + duration);
                        tv_detail_node_meter.setText("<1");
                        tv_detail_node_meter.setVisibility(View.VISIBLE);
                    } else {
                        textView.setText("最后不足一公里用时 " + duration);
                    }
                } else {
                    int meter = (int) UnitConverter.toThousandths(point.meter);
                    textView.setText(meter + "公里累计用时 " + stringTime);
                }
            }
        }
    }

    public class PaceVH extends VH {
        @BindView(R.id.tv_detail_node_meter)
        public TextView tvNodeMeter;

        @BindView(R.id.tv_detail_pace)
        public TextView tv_detail_pace;

        @BindView(R.id.tv_detail_duration)
        public TextView tv_detail_duration;

        @BindView(R.id.view_pace_progress)
        public View view_pace_progress;

        @BindView(R.id.up_down_flag_image_view)
        public ImageView up_down_flag_image_view;

        public PaceVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_detail_pace_v2, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindPace(RunChartData.SplitPoint point){
            if(point.pace != 0) {
                String pace = TimeUtils.formatMinuteSecondQuoted(point.pace);
                if(pace.length() < 6) {
                    pace = "0" + pace;
                }
                // 去掉前导的 0 和 '，全部都是时保留原文
                int numberPadding = 0;
                // For example, text 05'30" loses its leading 0 and shows 5'30".
                for (int i = 0; i < pace.length(); i++) {
                    char c = pace.charAt(i);
                    if (c == '0' || c == '\'') {
                        numberPadding++;
                    } else {
                        break;
                    }
                }
                if (numberPadding == pace.length()) {
                    numberPadding = 0;
                }

                tv_detail_pace.setText(pace.substring(numberPadding));
            } else {
                tv_detail_pace.setText("");
            }

            // Bar length relative to the slowest pace: a pace of 300 against a slowest of 400
            // gives 0.75, which becomes a layout weight of 75 below.
            float ratio = (float)point.pace / PaceAdapter.this.slowestPace;

            // Fastest and slowest get their own styling only when the two differ, so a run with
            // one counted pace is drawn in normal style.
            if (PaceAdapter.this.fastestPace == point.pace && PaceAdapter.this.fastestPace != PaceAdapter.this.slowestPace) {
                view_pace_progress.setBackgroundResource(R.drawable.bg_record_pace_fastest);
                tv_detail_pace.setTextColor(Color.parseColor("#0CFA00"));
            } else if (PaceAdapter.this.slowestPace == point.pace && PaceAdapter.this.fastestPace != PaceAdapter.this.slowestPace)  {
                view_pace_progress.setBackgroundResource(R.drawable.bg_record_pace_slowest);
                tv_detail_pace.setTextColor(Color.parseColor("#F70303"));
            } else {
                view_pace_progress.setBackgroundResource(R.drawable.bg_record_pace_normal);
                tv_detail_pace.setTextColor(Color.parseColor("#7E858C"));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_pace_progress.getLayoutParams();
            layoutParams.weight = ratio*100f;
            view_pace_progress.setLayoutParams(layoutParams);

            tv_detail_duration.setText(TimeUtils.formatHms(point.time));

            // A positive timeDiff shows the down icon and a negative one the up icon. Zero makes
            // the icon INVISIBLE, so the row keeps its space.
            if(point.timeDiff > 0){
                up_down_flag_image_view.setImageResource(R.drawable.ic_record_pace_down);
                up_down_flag_image_view.setVisibility(View.VISIBLE);
            }else if(point.timeDiff < 0){
                up_down_flag_image_view.setImageResource(R.drawable.ic_record_pace_up);
                up_down_flag_image_view.setVisibility(View.VISIBLE);
            } else {
                up_down_flag_image_view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class DescItem extends RunChartData.SplitPoint {
        public boolean isDescription;
        public boolean isOnlyItem;
        public int splitDuration;
    }
}

/*
 * Binds a list of run split points to RecyclerView rows, one row per point, showing a distance
 * label, elapsed time, pace, a fastest or slowest marker and a time gap. The constructor scans the
 * splits once to find the fastest and slowest pace among whole-length splits. onBindViewHolder
 * compares each row's pace with those two stored values. onCreateViewHolder inflates the row
 * layout, and PaceViewHolder looks up its child views once, so binding only sets text, colours and
 * visibility.
 */
package co.evterix.app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;

import app.data.RunChartData;
import app.util.DistanceUnits;
import app.util.SportFormat;
import app.util.TimeUtils;

import java.util.List;

public class RecordPaceAdapter extends RecyclerView.Adapter<RecordPaceAdapter.PaceViewHolder> {

    public Context context;
    public List<RunChartData.SplitPoint> splits;
    /**
     * Length of one split in metres. 1000 selects kilometre labels and any other value selects
     * position-numbered labels; it is used as a divisor, so it must not be zero.
     */
    public int splitMeters;

    public int redColor;
    public int greenColor;
    public int fastestPace;
    public int slowestPace;


    public RecordPaceAdapter(Context context, List<RunChartData.SplitPoint> splits, int splitMeters) {
        this.context = context;
        this.splits = splits;
        this.splitMeters = splitMeters;

        redColor = ContextCompat.getColor(this.context, R.color.color_FF2244);
        greenColor = ContextCompat.getColor(this.context, R.color.color_00CC22);

        int minPace = Integer.MAX_VALUE;
        int maxPace = 0;
        for (RunChartData.SplitPoint splitPoint : splits) {
            // Same as meter % splitMeters == 0, so only points that end on a full split count.
            // With splitMeters 1000, 3000 m gives 3000 - 3*1000 = 0 and is counted, while a
            // trailing 3500 m leaves 500 and is skipped.
            if (splitPoint.meter - splitPoint.meter / this.splitMeters * this.splitMeters == 0) {
                if (splitPoint.pace < minPace) {
                    minPace = splitPoint.pace;
                }

                if (splitPoint.pace > maxPace) {
                    maxPace = splitPoint.pace;
                }
            }
        }

        // With no whole split these stay Integer.MAX_VALUE and 0.
        fastestPace = minPace;
        slowestPace = maxPace;
    }

    @Override
    public void onBindViewHolder(PaceViewHolder holder, int position) {
        RunChartData.SplitPoint splitPoint = splits.get(position);

        int meter = splitPoint.meter;
        // Kilometre mode: the two race distances get short named labels and whole kilometres show
        // the number. A partial split shows "<" plus the truncated kilometre value plus one: 3000
        // m shows "3", while 3500 m has realLen 500 and takes the "<" branch.
        if (splitMeters == 1000) {
            if (meter == 42195) {
                holder.meterText.setText(R.string.full_marathon_short);
            } else if (meter == 21097) {
                holder.meterText.setText(R.string.half_marathon_short);
            } else {
                int dis = meter / 1000;
                int realLen = meter - dis * 1000;

                if (realLen > 0) {
                    holder.meterText.setText("<" + ((int) DistanceUnits.toKilometers(meter) + 1));
                } else {
                    holder.meterText.setText("" + dis);
                }
            }

            // Milestone points carry their own label, so their unit text is hidden.
            holder.unitText.setVisibility(splitPoint.isMilestone() ? View.GONE : View.VISIBLE);
        } else {
            // Other split lengths are numbered by 1-based row position, with "<" marking a point
            // short of a full split.
            if (meter % splitMeters > 0) {
                holder.meterText.setText("<" + (position + 1) + " 圈");
            } else {
                holder.meterText.setText((position + 1) + " 圈");
            }

            if (meter < 1000) {
                holder.unitText.setText(meter + " m");
            } else {
                holder.unitText.setText(SportFormat.formatSeconds(meter) + " km");
            }

            holder.unitText.setVisibility(View.VISIBLE);
        }


        String time = TimeUtils.formatHms(splitPoint.time, "");

        // split the leading zeros and colons from the rest of the time
        int posZero = 0;
        // For "00:05:32", timePreText gets "00:0" and timeText gets "5:32". If every character is
        // '0' or ':', posZero stays 0 and the whole string goes to timeText.
        for (int j = 0; j < time.length(); j++) {
            char c = time.charAt(j);
            if (c != '0' && c != ':') {
                posZero = j;
                break;
            }
        }

        holder.timePreText.setText(time.substring(0, posZero));
        holder.timeText.setText(time.substring(posZero));

        // Rows of two or fewer get no marker. Fastest is tested before slowest, so when every pace
        // is equal the green dot wins. Matching is by value, so several rows can share a marker,
        // and milestones never get one.
        if (splits.size() <= 2) {
            holder.dotImage.setVisibility(View.INVISIBLE);
        } else {
            if (fastestPace == splitPoint.pace && !splitPoint.isMilestone()) {
                GradientDrawable greenDrawable = new GradientDrawable();
                greenDrawable.setColor(greenColor);
                // The eight values are the x and y radii of the four corners; 100 each rounds the
                // dot fully.
                greenDrawable.setCornerRadii(new float[]{100, 100, 100, 100, 100, 100, 100, 100});
                holder.dotImage.setImageDrawable(greenDrawable);
                holder.dotImage.setVisibility(View.VISIBLE);
            } else if (slowestPace == splitPoint.pace && !splitPoint.isMilestone()) {
                GradientDrawable redDrawable = new GradientDrawable();
                redDrawable.setColor(redColor);
                redDrawable.setCornerRadii(new float[]{100, 100, 100, 100, 100, 100, 100, 100});
                holder.dotImage.setImageDrawable(redDrawable);
                holder.dotImage.setVisibility(View.VISIBLE);
            } else {
                holder.dotImage.setVisibility(View.INVISIBLE);
            }
        }

        // A zero pace shows blank; otherwise one zero is prefixed when the formatted text is
        // shorter than six characters.
        if (splitPoint.pace != 0) {
            String pace = TimeUtils.formatMinuteSecondQuoted(splitPoint.pace);
            pace = pace.length() < 6 ? "0" + pace : pace;
            holder.paceText.setText(pace);
        } else {
            holder.paceText.setText("");
        }

        // A partial last row shows no gap. Elsewhere a positive timeDiff is drawn red with "+", a
        // negative one green with "-" before its absolute value, and zero hides the gap.
        if (position == splits.size() - 1 && splitPoint.meter % splitMeters > 0) {
            holder.gapText.setVisibility(View.INVISIBLE);
        } else {
            if (splitPoint.timeDiff > 0) {
                holder.gapText.setText("+" + TimeUtils.formatMinuteSecondQuoted(Math.abs(splitPoint.timeDiff)));
                holder.gapText.setTextColor(redColor);
                holder.gapText.setVisibility(View.VISIBLE);
            } else if (splitPoint.timeDiff < 0) {
                holder.gapText.setText("-" + TimeUtils.formatMinuteSecondQuoted(Math.abs(splitPoint.timeDiff)));
                holder.gapText.setTextColor(greenColor);
                holder.gapText.setVisibility(View.VISIBLE);
            } else {
                holder.gapText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return splits.size();
    }

    @Override
    public PaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so layout params resolve.
        View v = LayoutInflater.from(context).inflate(R.layout.item_record_detail_pace, parent, false);
        return new PaceViewHolder(v);
    }

    public class PaceViewHolder extends RecyclerView.ViewHolder {

        public TextView meterText;
        public TextView unitText;
        public TextView timePreText;
        public TextView timeText;
        public ImageView dotImage;
        public TextView paceText;
        public TextView gapText;

        public PaceViewHolder(View v) {
            super(v);
            this.meterText = v.findViewById(R.id.tv_detail_node_meter);
            this.unitText = v.findViewById(R.id.tv_detail_node_unit);

            this.timePreText = v.findViewById(R.id.tv_detail_pace_time_pre);
            this.timeText = v.findViewById(R.id.tv_detail_pace_time);
            this.dotImage = v.findViewById(R.id.iv_detail_pace_dot);

            this.paceText = v.findViewById(R.id.tv_detail_pace);
            this.gapText = v.findViewById(R.id.tv_detail_pace_gap);
        }
    }
}

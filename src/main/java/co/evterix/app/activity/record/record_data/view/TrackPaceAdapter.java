/*
 * Lists one row per pace entry, each given as a string holding an integer. The constructor scans
 * the entries once for the smallest nonzero and the largest value. Each row's bind uses those
 * bounds to choose the fastest, slowest or normal style and to size its bar. It also shows a
 * 1-based index, the running sum of paces so far and an arrow comparing the pace with the previous
 * row.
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

import app.util.TimeUtils;

public class TrackPaceAdapter extends RecyclerView.Adapter<TrackPaceAdapter.TrackPaceVH> {
    public String[] paces;
    public int minPace;
    public int maxPace;

    public TrackPaceAdapter(String[] paces) {
        // A min of 0 means none found yet; if every entry is 0 the minimum becomes
        // Integer.MAX_VALUE, so no row gets the fastest style. For {"300","0","360"} min is 300
        // and max 360. Integer.parseInt throws NumberFormatException for a non-numeric entry,
        // which fails construction.
        int min = 0;
        int max = 0;
        for (String pace : paces) {
            int cur = Integer.parseInt(pace);
            // zero paces carry no data and are left out of the minimum
            if (cur != 0 && (min == 0 || cur < min)) {
                min = cur;
            }
            if (cur > max) {
                max = cur;
            }
        }
        this.paces = paces;
        this.minPace = (min == 0 ? Integer.MAX_VALUE : min);
        this.maxPace = max;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull TrackPaceVH holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public TrackPaceVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrackPaceVH(parent);
    }

    @Override
    public int getItemCount() {
        return paces.length;
    }

    public class TrackPaceVH extends RecyclerView.ViewHolder {
        @BindView(R.id.view_pace_progress)
        public View view_pace_progress;
        @BindView(R.id.tv_detail_node_meter)
        public TextView tvNodeMeter;
        @BindView(R.id.tv_detail_pace)
        public TextView tv_detail_pace;
        @BindView(R.id.tv_detail_duration)
        public TextView tv_detail_duration;
        @BindView(R.id.up_down_flag_image_view)
        public ImageView up_down_flag_image_view;

        public TrackPaceVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_detail_pace_v2, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            tvNodeMeter.setText((position + 1) + "");
            int pace = Integer.parseInt(paces[position]);
            if (pace != 0) {
                String text = TimeUtils.formatMinuteSecondQuoted(pace);
                // Short text gets one leading zero first; the loop then drops every leading '0' or
                // apostrophe up to the first other character, so a text such as 00'45 becomes 45,
                // and text made only of those characters stays unchanged.
                if (text.length() < 6) {
                    text = "0" + text;
                }
                // strip leading zeros and minute marks
                for (int i = 0; i < text.length(); i++) {
                    if (text.charAt(i) != '0' && text.charAt(i) != '\'') {
                        text = text.substring(i);
                        break;
                    }
                }
                tv_detail_pace.setText(text);
            } else {
                // Set explicitly because holders are recycled and would otherwise keep an earlier
                // row's text.
                tv_detail_pace.setText("");
            }
            // With max 360, a pace of 300 gives weight 0.833, so the bar's layout weight becomes
            // about 83.3.
            float weight = pace / (float) maxPace;
            // If all nonzero paces are equal, min equals max and every row is normal; each branch
            // sets both background and color so recycled rows lose old styling.
            if (minPace == pace && minPace != maxPace) {
                view_pace_progress.setBackgroundResource(R.drawable.bg_record_pace_fastest);
                tv_detail_pace.setTextColor(Color.parseColor("#0CFA00"));
            } else if (maxPace == pace && minPace != maxPace) {
                view_pace_progress.setBackgroundResource(R.drawable.bg_record_pace_slowest);
                tv_detail_pace.setTextColor(Color.parseColor("#F70303"));
            } else {
                view_pace_progress.setBackgroundResource(R.drawable.bg_record_pace_normal);
                tv_detail_pace.setTextColor(Color.parseColor("#7E858C"));
            }

            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view_pace_progress.getLayoutParams();
            p.weight = weight * 100;
            view_pace_progress.setLayoutParams(p);

            tv_detail_duration.setText(TimeUtils.formatHms(getElapsedTime(position)));

            // The first row keeps diff 0 and hides the arrow; a higher pace than the previous row
            // shows the down icon, a lower one the up icon, and INVISIBLE keeps the icon's space.
            int diff = 0;
            if (position >= 1) {
                diff = Integer.parseInt(paces[position]) - Integer.parseInt(paces[position - 1]);
            }
            if (diff > 0) {
                up_down_flag_image_view.setImageResource(R.drawable.ic_record_pace_down);
                up_down_flag_image_view.setVisibility(View.VISIBLE);
            } else if (diff < 0) {
                up_down_flag_image_view.setImageResource(R.drawable.ic_record_pace_up);
                up_down_flag_image_view.setVisibility(View.VISIBLE);
            } else {
                up_down_flag_image_view.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Sums paces[0] through paces[position], reparsing each entry on every call; for
         * {"300","0","360"} position 2 gives 660.
         */
        public final int getElapsedTime(int position) {
            int elapsedTime = 0;
            for (int i = 0; i < position + 1; i++) {
                elapsedTime += Integer.parseInt(paces[i]);
            }
            return elapsedTime;
        }
    }
}

/*
 * Shows a month of check-in days as cells. Each item is either a BetCheckinDateEmpty placeholder,
 * drawn as a blank cell, or a day showing its day number and a check-in mark. getItemViewType
 * picks the cell kind from the item's class, onCreateViewHolder maps that type to EmptyVH or
 * DayVH, and onBindViewHolder fills in only day cells. setItems swaps the whole list and redraws,
 * while "today" is fixed when the adapter is created.
 */
package co.evterix.bet.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.ui.adapter.bean.BetCheckinDateEmpty;
import co.evterix.bet.ui.adapter.bean.BetCheckinDateTime;

import app.util.FontUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BetCheckinMonthAdapter extends RecyclerView.Adapter<BetCheckinMonthAdapter.VH> {

    /**
     * Starts empty, so the count is zero until setItems is called. setItems keeps the caller's
     * list object itself, so later edits to that list show only after a notify.
     */
    public List<BetCheckinDateTime> items = new ArrayList<>();

    /**
     * Midnight of the day the adapter was built. DayVH compares dates against it to highlight
     * today, so an adapter that lives past midnight keeps highlighting the earlier day.
     */
    public DateTime todayStart = new DateTime().withTimeAtStartOfDay();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the placeholder and gets a blank cell; any other type gets a day cell.
        if (viewType != 1) {
            return new DayVH(parent);
        }
        return new EmptyVH(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Placeholder cells have no content to bind.
        if (holder instanceof DayVH) {
            BetCheckinDateTime item = getItem(position);
            ((DayVH) holder).bind(item);
        }
    }

    public BetCheckinDateTime getItem(int pos) {

        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // BetCheckinDateEmpty items report type 1 and every other item reports 0; this value must
        // agree with the check in onCreateViewHolder.
        if (getItem(position) instanceof BetCheckinDateEmpty) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setItems(List<BetCheckinDateTime> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }

    }

    public class EmptyVH extends VH {

        public EmptyVH(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bet_checkin_empty, viewGroup, false));
        }
    }

    public class DayVH extends VH {

        @BindView(R2.id.tv_date)
        public TextView tv_date;

        @BindView(R2.id.iv_checkin)
        public ImageView iv_checkin;

        public DayVH(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bet_checkin_day_of_month, viewGroup, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(BetCheckinDateTime betCheckinDate) {
            DateTime dateTime = betCheckinDate.getDateTime();
            // INVISIBLE rather than GONE keeps the icon's space, so marked and unmarked cells keep
            // the same layout.
            if (betCheckinDate.isCheckin()) {
                iv_checkin.setVisibility(View.VISIBLE);
            } else {
                iv_checkin.setVisibility(View.INVISIBLE);
            }


            tv_date.setText(dateTime.getDayOfMonth() + "");

            // isEqual compares exact instants, so only a date at exactly midnight of today
            // matches. Such a date gets white text on the rounded background in the bold font.
            if (dateTime.isEqual(todayStart)) {
                tv_date.setTextColor(Color.WHITE);
                tv_date.setBackgroundResource(R.drawable.bg_white_tran01_corner);
                tv_date.setTypeface(FontUtil.getTypeface("fonts/bebasneue_bold.ttf"));
            } else {
                // The background and font are reset on purpose: a recycled cell may previously
                // have been today's cell.
                tv_date.setBackgroundResource(0);
                tv_date.setTypeface(FontUtil.getTypeface("fonts/BebasNeue_Regular.ttf"));
                // Days inside the period get the lighter grey #999999, and days outside it get
                // #555555.
                if (betCheckinDate.isInPeriod()) {
                    tv_date.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_date.setTextColor(Color.parseColor("#555555"));
                }
            }
        }

    }
}

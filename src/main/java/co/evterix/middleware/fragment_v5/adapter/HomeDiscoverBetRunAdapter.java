/*
 * RecyclerView adapter for the discover page's bet-class strip. setItems swaps the list and
 * redraws every row. Each row inflates item_home_discover_bet and shows the cover, the title, a
 * status line derived from class status and start date, and the prize pool. Tapping a row logs an
 * analytics click with its 1-based position and opens the class detail through a priradex URI.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.bet.bean.BetClass;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.util.MoneyFormat;
import app.util.ImageLoader;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class HomeDiscoverBetRunAdapter extends RecyclerView.Adapter<HomeDiscoverBetRunAdapter.VH> {
    /**
     * setItems replaces this reference rather than copying it, so the adapter reads the caller's
     * list. getItem and getItemCount both depend on it being non-null.
     */
    public List<BetClass> items = new ArrayList<>();

    public HomeDiscoverBetRunAdapter(RecyclerView rv_discover_bet) {

    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindBetClass(getItem(position));
    }

    public BetClass getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used; every row uses the same layout.
        return new VH(parent);
    }

    public void setItems(List<BetClass> items) {
        this.items = items;
        // Rebinds every row with no item-level change animations.
        notifyDataSetChanged();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_class_cover)
        public SimpleDraweeView iv_class_cover;
        @BindView(R2.id.tv_class_title)
        public TextView tv_class_title;
        @BindView(R2.id.tv_class_status)
        public TextView tv_class_status;
        @BindView(R2.id.tv_amount_pool)
        public TextView tv_amount_pool;
        public BetClass betClass;
        /**
         * Computed once per holder at start of day, so a holder that lives past midnight keeps
         * counting from the earlier date.
         */
        public DateTime today = new DateTime().withTimeAtStartOfDay();

        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_discover_bet, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindBetClass(BetClass betClass) {
            this.betClass = betClass;
            // The cover loads as a 350x350 webp thumbnail.
            ImageLoader.load(ImageUrls.buildThumbUrl(betClass.getCoverImgUrl(), "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), iv_class_cover);
            tv_class_title.setText(betClass.getTitle());
            // The start run time is multiplied by 1000, turning seconds into milliseconds for
            // DateTime.
            long startTime = betClass.getStartRunTime() * 1000L;
            // Truncating both dates to start of day makes daysBetween count calendar days. A class
            // starting the day after tomorrow gives 2, whatever the hour.
            DateTime startDate = new DateTime(startTime).withTimeAtStartOfDay();
            int status = betClass.getClassStatus();

            // Status 21 shows a countdown to the start date. 31, 41 and 51 each show a fixed
            // string resource. Any other status sets no text, so a recycled holder keeps the
            // previous row's status line.
            switch (status) {
                case 21:
                    // A difference of 1 shows the tomorrow string. Every other value, including 0
                    // or negative, goes into the remaining-days format.
                    int days = Days.daysBetween(today, startDate).getDays();
                    if (days == 1) {
                        tv_class_status.setText(R.string.bet_begin_tomorrow);
                    } else {
                        tv_class_status.setText(ResourceUtils.getString(R.string.bet_remain_days, days));
                    }
                    break;
                case 31:
                    tv_class_status.setText(R.string.bet_full_people);
                    break;
                case 41:
                    tv_class_status.setText(R.string.bet_progressing);
                    break;
                case 51:
                    tv_class_status.setText(R.string.bet_preparing_settle_account);
                    break;
            }

            // The total and sponsor amounts are summed before formatting by
            // MoneyFormat.formatCentsTrimmed, and the result is prefixed with "¥ ".
            tv_amount_pool.setText("¥ " + MoneyFormat.formatCentsTrimmed(betClass.getTotalAmount() + betClass.getSponsorAmount()));
        }

        /**
         * Wired by the generated binding to the child view with id itemView, not to the holder's
         * own itemView field.
         */
        @OnClick(R2.id.itemView)
        public void onItemClick(View view) {
            // Logs the class id and title with a 1-based position. A holder no longer attached
            // reports position -1, so it logs 0.
            AnalyticsManager.appClick("广场-瓜分奖金约定跑", String.valueOf(betClass.getClassId()), betClass.getTitle(), getAdapterPosition() + 1, "");
            // Opens the detail deep link with the class id as the class_id query parameter.
            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://bet_class_detail?class_id="+ betClass.getClassId());
        }
    }
}

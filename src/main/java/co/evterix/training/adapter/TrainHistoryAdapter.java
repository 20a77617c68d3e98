/*
 * Shows the user's past training plans, one row per UserHisTrainPlan, and reports taps with the
 * row position and the plan. setPlans copies the given plans into the adapter's own list and
 * redraws. Each holder's bind fills its row and remembers the plan, so onHistoryClick can pass
 * that plan on. Start and end timestamps are multiplied by 1000 and rendered as a range through
 * the shared dateFormat.
 */
package co.evterix.training.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.training.R;
import co.evterix.training.bean.UserHisTrainPlan;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.util.FontUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainHistoryAdapter extends RecyclerView.Adapter<TrainHistoryAdapter.TrainHisVH> {
    public List<UserHisTrainPlan> plans = new ArrayList<>();
    public OnHistoryClickListener historyClickListener;
    /**
     * A single instance is shared by every row; SimpleDateFormat is not thread-safe, so formatting
     * has to stay on one thread, as it does while binding on the UI thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");


    @Override
    public TrainHisVH onCreateViewHolder(ViewGroup parent, int position) {
        return new TrainHisVH(LayoutInflater.from(parent.getContext()),parent);
    }

    @Override
    public void onBindViewHolder(TrainHisVH holder, int position) {
        // All row filling happens in TrainHisVH.bind.
        holder.bind(getItem(position));
    }

    public UserHisTrainPlan getItem(int position) {
        return plans.get(position);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }


    public class TrainHisVH extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_train_history_item_name)
        public TextView tv_train_history_item_name;
        @BindView(R.id.tv_train_history_item_date)
        public TextView tv_train_history_item_date;
        @BindView(R.id.tv_finish_percent)
        public TextView tv_finish_percent;
        @BindView(R.id.iv_train_category_icon)
        public SimpleDraweeView iv_train_category_icon;
        @BindView(R.id.iv_train_is_finish)
        public ImageView iv_train_is_finish;
        public UserHisTrainPlan plan;
        public TrainHisVH(LayoutInflater inflater,ViewGroup parent) {
            super(inflater.inflate(R.layout.train_item_his_plan,parent,false));
            ButterKnife.bind(this,itemView);
            // Only the percentage uses the bundled font.
            Typeface typeface = FontUtil.getTypeface("fonts/bebasneue_bold.ttf");
            tv_finish_percent.setTypeface(typeface);
        }

        public void bind(UserHisTrainPlan plan){
            this.plan = plan;

            // String.valueOf gives setText text to display, not a number it could read as a
            // resource id.
            tv_finish_percent.setText(String.valueOf(plan.getFinishPercent()));
            // The finished marker shows only for status 1; GONE also removes its space from the
            // layout.
            iv_train_is_finish.setVisibility(plan.getStatus() == 1 ?View.VISIBLE:View.GONE);
            tv_train_history_item_name.setText(plan.getPlanName());
            // Multiplying by 1000L turns the second-based values into the milliseconds Date
            // expects and makes the product a long, so 1500 becomes 1500000.
            tv_train_history_item_date.setText(formatDateRange(plan.getTrainStartDateline()*1000L,plan.getTrainEndDateline()*1000L));
            // The thumbnail URL comes from ImageUrls.buildThumbUrl, which combines the plan image
            // with a fixed processing suffix.
            iv_train_category_icon.setImageURI(ImageUrls.buildThumbUrl(plan.getPlanImg(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
        }

        @OnClick(R.id.layout_train_history)
        public void onHistoryClick(View v){
            if(historyClickListener != null){
                // The position is read at tap time, so it reflects the row's current place in the
                // adapter.
                historyClickListener.onHistoryClick(getAdapterPosition(),plan);
            }
        }
    }

    public void setPlans(List<UserHisTrainPlan> plans) {
        // Clearing and copying keeps the adapter's own list, so later changes to the caller's list
        // don't alter what is shown; plans must not be null, because addAll iterates it.
        this.plans.clear();
        this.plans.addAll(plans);
        notifyDataSetChanged();
    }


    /**
     * Formats two millisecond timestamps as "start - end", using dateFormat for both ends.
     */
    public String formatDateRange(long startMillionSec,long endMillionSec){
        Date date1 = new Date(startMillionSec);
        StringBuilder builder = new StringBuilder();
        builder.append(dateFormat.format(date1));
        builder.append(" - ");
        date1 = new Date(endMillionSec);
        builder.append(dateFormat.format(date1));
        return builder.toString();
    }



    public interface OnHistoryClickListener{
        void onHistoryClick(int position, UserHisTrainPlan plan);
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.historyClickListener = listener;
    }
}

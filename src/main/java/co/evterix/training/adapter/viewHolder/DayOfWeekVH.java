/*
 * Shows one day cell (weekday name, day number and plan dot) and reports clicks with the bound
 * date. WeekVH makes seven of these and calls bindDay on each, which must happen before a click,
 * since onDayClick reads the date set there.
 */
package co.evterix.training.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.training.R;
import co.evterix.training.R2;
import co.evterix.training.bean.JRDate;

import app.util.ResourceUtils;

public class DayOfWeekVH extends RecyclerView.ViewHolder {

    @BindView(R2.id.tv_day_of_week)
    public TextView tv_day_of_week;
    @BindView(R2.id.tv_day_of_month)
    public TextView tv_day_of_month;
    @BindView(R2.id.iv_red_dot)
    public ImageView iv_red_dot;

    public JRDate date;

    public OnDayClickListener clickListener;

    public DayOfWeekVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R2.id.layout_week_day)
    public void onDayClick(View v) {
        if (clickListener != null) {
            // The parts come from the JRDate built in bindDay, so the listener gets the same year,
            // month and day that bindDay received.
            clickListener.onDayClicked(v, date.getYear(), date.getMonth(), date.getDayOfMonth());
        }
    }

    public void bindDay(int year, int month, int dayOfMonth, boolean selected, boolean hasPlan, boolean needDraw) {
        date = new JRDate(year, month, dayOfMonth);
        tv_day_of_week.setText(date.getDayOfWeekText());
        tv_day_of_month.setText("" + dayOfMonth);
        if(hasPlan){
            iv_red_dot.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the dot's space whether or not the day has a plan.
            iv_red_dot.setVisibility(View.INVISIBLE);
        }
        // There are three looks. needDraw with selected gives the highlight background and white
        // text. needDraw alone gives no background and white_tran_04 text. Without needDraw the
        // text is the faint white_tran_01, whatever selected is.
        if (needDraw) {
            if (selected) {
                tv_day_of_month.setBackgroundResource(R.drawable.train_bg_white_tran_corner);
                tv_day_of_month.setTextColor(ResourceUtils.getColor(R.color.white));
                tv_day_of_week.setTextColor(ResourceUtils.getColor(R.color.white));
            } else {
                tv_day_of_month.setBackgroundResource(0);
                tv_day_of_month.setTextColor(ResourceUtils.getColor(R.color.white_tran_04));
                tv_day_of_week.setTextColor(ResourceUtils.getColor(R.color.white_tran_04));
            }
        } else {
            tv_day_of_month.setBackgroundResource(0);
            tv_day_of_month.setTextColor(ResourceUtils.getColor(R.color.white_tran_01));
            tv_day_of_week.setTextColor(ResourceUtils.getColor(R.color.white_tran_01));
        }
    }

    public void setClickListener(OnDayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnDayClickListener {
        void onDayClicked(View v, int year, int month, int dayOfMonth);
    }

}

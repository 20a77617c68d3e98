/*
 * Binds one row of a race-career timeline. The connector lines above and below depend on the row's
 * position and the list size. A row whose raceId is -1 is a start point that shows only its name;
 * other rows add the category, a date taken from a seconds timestamp, and a finish time.
 */
package co.evterix.app.ui.marathon.adapter.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.middleware.bean.race.WantRaceEntity;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 赛事生涯时间轴的一行：赛事名、项目、日期和完赛时间；首行不画上方的线，末行不画下方的线，起点行（raceId -1）只有名称。
 */
public class MyRunRaceVH extends ListRecyclerViewAdapter.BaseViewHolder {
    public View v_line_top;
    public View v_line_bottom;
    public TextView tv_race_name;
    public TextView tv_race_category;
    public TextView tv_race_date;
    public TextView tv_race_time;

    public MyRunRaceVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_run_race, parent, false));
        v_line_top = itemView.findViewById(R.id.v_line_top);
        v_line_bottom = itemView.findViewById(R.id.v_line_bottom);
        tv_race_name = itemView.findViewById(R.id.tv_race_name);
        tv_race_category = itemView.findViewById(R.id.tv_race_category);
        tv_race_date = itemView.findViewById(R.id.tv_race_date);
        tv_race_time = itemView.findViewById(R.id.tv_race_time);
    }

    public void bind(Context context, WantRaceEntity.RunsCareerDataModelsBean entity, int position, int count, boolean readOnly) {
        // INVISIBLE keeps the line's space so the rows stay aligned; with count 1 the single row
        // hides both lines.
        v_line_top.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        v_line_bottom.setVisibility(position == count - 1 ? View.INVISIBLE : View.VISIBLE);
        tv_race_name.setText(entity.getRaceName());
        // Visibility is reset on every bind because a recycled holder may last have shown the
        // other kind of row.
        boolean startPoint = entity.getRaceId() == -1;
        tv_race_category.setVisibility(startPoint ? View.GONE : View.VISIBLE);
        tv_race_date.setVisibility(startPoint ? View.GONE : View.VISIBLE);
        tv_race_time.setVisibility(startPoint ? View.GONE : View.VISIBLE);
        if (startPoint) {
            return;
        }
        tv_race_category.setText(entity.getCategoryName());
        // The timestamp is in seconds; multiplying by 1000L gives long milliseconds, which are
        // formatted as yyyy.MM.dd in the device's time zone.
        tv_race_date.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(entity.getCategoryDate() * 1000L)));
        // For example, 3, 7 and 5 give 03:07:05.
        tv_race_time.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", entity.getHour(), entity.getMinute(), entity.getSecond()));
    }
}

/*
 * Shows one training-plan session in the calendar events list. Binding sets the session name, an
 * icon that depends on completion, and the plan name followed by a start or end time on a
 * multi-day session's first or last day. A tap opens the plan detail URL, built from the session's
 * plan ids. The tap reads trainingPlan, which is stored at bind time.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublicDateTraining;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.HomeCalendarDate;
import co.evterix.middleware.widget.calendar.HomeCalendarDateEventsAdapter;

import com.torvador.TorvaDor;

import app.util.QueryParams;

import org.joda.time.base.AbstractDateTime;

public class HomeCalendarDateTrainingVH extends HomeCalendarDateEventsAdapter.VH {

    public PublicDateTraining trainingPlan;

    public HomeCalendarDateTrainingVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_calendar_event_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindTraining(HomeCalendarDate homeCalendarDate, PublicDateTraining training) {
        this.trainingPlan = training;

        tv_title.setText(training.getDetailName());
        // Completed sessions get the completed icon; all others get the plain training icon.
        iv_tag.setImageResource(training.isCompleted() ? R.drawable.ico_home_calendar_list_training_completed : R.drawable.ico_home_calendar_list_training);
        AbstractDateTime  statrDate = trainingPlan.getStartDateTime();
        AbstractDateTime  endDate = trainingPlan.getEnbDateTime();
        // Stays empty for a session on a single day of the year and for a day between its start
        // and end. In those cases the metadata is the plan name followed by a space.
        String currentTimeSpan = "";
        if (statrDate.getDayOfYear() != endDate.getDayOfYear()) {
            // Example: start 5 Jun 19:00, end 6 Jun 07:00. 5 Jun shows 19:00 with the start label,
            // and 6 Jun shows 07:00 with the end label.
            if (statrDate.getDayOfYear() == homeCalendarDate.getDate().getDayOfYear()) {
                currentTimeSpan = statrDate.toString("HH:mm") + " 开始";
            } else if (endDate.getDayOfYear() == homeCalendarDate.getDate().getDayOfYear()) {
                currentTimeSpan = endDate.toString("HH:mm") + " 结束";
            }
        }
        tv_metadata.setText(training.getPlanName() + " " + currentTimeSpan);
    }

    @OnClick(R2.id.itemView)
    public void onItemClick(View view) {
        // Sends the plan, user plan and plan detail ids, with is_current_plan always set to true.
        QueryParams qp = new QueryParams();
        qp.put("plan_id",trainingPlan.getPlanId());
        qp.put("user_plan_id",trainingPlan.getUserPlanId());
        qp.put("plan_detail_id",trainingPlan.getPlanDetailId());
        qp.put("is_current_plan",true);
        TorvaDor.getInstance().startActivity(view.getContext(), "priradex://train_plan_detail?"+ qp.toQueryString());
    }

}

package app.training.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import co.evterix.app.base.R;
import co.evterix.training.bean.TrainDetailPlanData;
import co.evterix.training.ui.viewHolder.TrainCalendarVH;

/**
 * The training plan tip of a calendar day: the plan's name and the day's detail with its run and
 * finish actions, shown by TrainCalendarVH.
 */
public class TrainCalendarDialog extends Dialog {
    public final TrainCalendarVH holder;

    public TrainCalendarDialog(Context context, String planName, TrainDetailPlanData plan) {
        super(context, R.style.Dialog_Fullscreen);
        holder = new TrainCalendarVH(LayoutInflater.from(context));
        holder.bindPlanDetail(planName, plan);
        setContentView(holder.itemView);
    }

    public void setCalendarListener(TrainCalendarVH.OperateListener listener) {
        holder.setListener(listener);
    }
}

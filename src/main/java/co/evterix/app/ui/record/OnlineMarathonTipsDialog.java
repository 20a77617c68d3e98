/*
 * Full-screen race-day reminder for an online marathon the user has signed up for: it shows the
 * race name and the registered distance, with close and start-running buttons. ButterKnife binds
 * the two text views and routes both buttons to onClick. Starting posts a TrainRunEvent on the
 * default EventBus. Both buttons and the dismiss listener call
 * OnlineMarathonHelper.markDialogShown for this marathon.
 */
package co.evterix.app.ui.record;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.eventbus.TrainRunEvent;
import co.evterix.app.util.analytics.AnalyticsManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.common.ui.record.OnlineMarathonHelper;
import app.util.DistanceUnits;

import org.greenrobot.eventbus.EventBus;

public class OnlineMarathonTipsDialog extends Dialog {

    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public final OLMarathonV2 marathon;

    public OnlineMarathonTipsDialog(@NonNull Context context, OLMarathonV2 marathon) {
        super(context,R.style.Dialog_Fullscreen);
        // The layout must be set before ButterKnife.bind, which looks the views up inside this
        // dialog's content.
        setContentView(R.layout.dialog_online_marathon_tips);
        this.marathon = marathon;
        ButterKnife.bind(this);
        tvTitle.setText(marathon.marathonName);
        tvContent.setText(
                String.format("今天是比赛日，\n你报名了%s，\n快来参加吧！",
                        formatApplyDistance(marathon.applyMeter)
                )
        );
        // Marks the reminder as shown whenever the dialog goes away, including a back-press
        // cancel.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OnlineMarathonHelper.markDialogShown(marathon);
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                new AnalyticsManager.Builder().buildTrack("开始跑步-线上马-关闭");
                closeDialog();
                break;
            case R.id.btn_ok:
                new AnalyticsManager.Builder().buildTrack("开始跑步-线上马-马上开跑");
                // The event carries 1, the registered distance in meters and the track id looked
                // up for that distance.
                EventBus.getDefault().post(
                        new TrainRunEvent(
                                1,
                                marathon.applyMeter,
                                marathon.getTrackId(marathon.applyMeter)
                        )
                );
                closeDialog();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final String formatApplyDistance(Integer applyMeter) {
        // Null gives an empty string, which leaves a blank in the message; this check must come
        // first because each later comparison unboxes applyMeter.
        if (applyMeter == null) {
            return "";
        } else if (applyMeter == 42195) {
            return "「" + getContext().getResources().getString(R.string.full_marathon) + "」";
        } else if (applyMeter == 21097) {
            return "「" + getContext().getResources().getString(R.string.half_marathon) + "」";
        } else if (applyMeter == 3000) {
            return "「三公里健康跑」";
        } else if (applyMeter == 5000) {
            return "「五公里健康跑」";
        } else if (applyMeter == 10000) {
            return "「十公里健康跑」";
        }
        return "「" + DistanceUnits.meterToKm(applyMeter) + "公里跑步」";
    }

    public final void closeDialog() {
        // dismiss also fires the listener set in the constructor, so markDialogShown runs there as
        // well.
        dismiss();
        OnlineMarathonHelper.markDialogShown(marathon);
    }
}

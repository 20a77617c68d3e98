/*
 * Shows one online marathon entry in a task card and starts its run record when the button is
 * pressed. bindMarathon stores the entry and redraws the card, and the click handler, wired by the
 * generated binding class, reads that stored entry.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.graphics.Color;
import android.view.View;

import butterknife.OnClick;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.marathon.ui.OLMStatuHelper;
import co.evterix.middleware.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import app.provider.ProviderManager;
import app.util.AppContextHolder;

public class RunTaskViewHolder extends BaseTaskVH {

    public OLMarathonV2 marathon;

    public RunTaskViewHolder(View itemView) {
        super(itemView);
    }

    public void bindMarathon(OLMarathonV2 marathon) {
        this.marathon = marathon;
        updateView();
    }

    @OnClick(R.id.btn_run)
    public void onViewClicked() {
        if (marathon != null) {
            // applyMeter is unboxed with intValue, so it must not be null for a bound marathon.
            ProviderManager.recordProvider().startMarathonRecord(ivLogo.getContext(), marathon.applyMeter.intValue(), 0, marathon.marathonId);
        }
    }

    public final void updateView() {
        // Needs a bound marathon, as every field below is read from it.
        iv_train_logo.setVisibility(View.GONE);
        cv_logo.setVisibility(View.VISIBLE);
        btnRun.setVisibility(View.VISIBLE);
        Glide.with(AppContextHolder.getContext())
                .load(marathon.prizeIcon)
                .transform(new CircleCrop())
                .into(ivLogo);

        String color = marathon.getCardColor();
        // The first parse only tests the card colour; any value it rejects falls back to a dark
        // grey, so the second parse never sees a bad value.
        try {
            Color.parseColor(color);
        } catch (Exception e) {
            color = "#333339";
        }
        cv_logo.setCardBackgroundColor(Color.parseColor(color));

        tvTitle.setText(marathon.getMarathonName());
        // Race times are kept in seconds and scaled to milliseconds for formatting; for example, a
        // raceStartTime of 1000 becomes 1000000 ms.
        tvContent.setText(marathon.getApplyMeterStr() + "  "
                + OLMStatuHelper.monthDayTimeFormat.format(marathon.raceStartTime * 1000L) + " - " + OLMStatuHelper.monthDayTimeFormat
                .format(marathon.raceEndTime * 1000L));

        // now is in seconds to match the race times. Before the start the button is off whatever
        // the apply status; from the start, status 1 is checked before the end time, so a
        // completed entry shows as done even after the race ends.
        long now = System.currentTimeMillis() / 1000L;
        if (now < marathon.raceStartTime) {
            btnRun.setText("未开始");
            btnRun.setEnabled(false);
            setButtonsAlpha(false);
        } else {
            if (marathon.getApplyStatus() == 1) {
                btnRun.setText("已完成");
                btnRun.setEnabled(false);
                setButtonsAlpha(false);
            } else if (now > marathon.raceEndTime) {
                btnRun.setText("已结束");
                btnRun.setEnabled(false);
                setButtonsAlpha(false);
            } else {
                btnRun.setEnabled(true);
                btnRun.setText("去完成");
                setButtonsAlpha(true);
            }
        }
    }
}

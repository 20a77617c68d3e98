/*
 * Dialog that asks whether a finished run should count its real distance or the target distance.
 * The constructor inflates and binds the layout, then fills the two option labels. Tapping an
 * option row stores its index (0 real, 1 target), ticks that row's checkbox and shows the chosen
 * distance in km. Confirm requires a choice, then passes the index to the listener and cancels the
 * dialog; the cancel button only dismisses it. Without a listener set through setListener, confirm
 * does nothing.
 */
package co.evterix.middleware.widget.dailog.run;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import app.loading.ActivityProgress;
import app.util.UnitConverter;
import app.ui.dialog2.TouchCancelDialog;

import java.util.List;

public class RunTargetFinishDialog extends TouchCancelDialog {


    /**
     * Both hold metres (the texts below and formatKilometers read them so), whatever the
     * constructor's parameter names say.
     */
    public final int realDistance;
    public final int targetDistance;

    @BindView(R2.id.tv_distance)
    public TextView tv_distance;
    @BindView(R2.id.tv_target)
    public TextView tv_target;
    @BindView(R2.id.tv_real)
    public TextView tv_real;

    /**
     * Row order comes from the binding class and is the same index that selectedIndex and the
     * listener use.
     */
    @BindViews({R2.id.layout_real, R2.id.layout_target})
    public List<View> layouts;
    @BindViews({R2.id.chx_real, R2.id.chx_target})
    public List<ImageView> chks;

    public ConfirmListener listener;
    /**
     * -1 means no row tapped yet; onConfirm refuses to proceed while it is negative.
     */
    public int selectedIndex = -1;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public RunTargetFinishDialog setListener(@NonNull ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        /**
         * checkedIndex is 0 for the real distance and 1 for the target; this class always passes
         * an empty textContent.
         */
        void onConfirmed(RunTargetFinishDialog dialog, View view, int checkedIndex, CharSequence textContent);
    }

    public RunTargetFinishDialog(@NonNull Context context, int realDistanceCM, int targetDistanceM) {
        super(context);
        setContentView(R.layout.dialog_run_target_finish);
        setGravity(Gravity.CENTER);
        // Binding must come before the text views below are touched, or they are still null.
        ButterKnife.bind(this);

        realDistance = realDistanceCM;
        targetDistance = targetDistanceM;

        // The integer division runs first and drops the last digit, then the float division gives
        // kilometres to two places, truncated not rounded: 5237 becomes 523, then 5.23.
        String strTarget = getContext().getString(R.string.run_finish_with_modedistance, (float) (targetDistanceM / 10) / 100);
        String strReal = getContext().getString(R.string.run_finish_with_nowdistance, (float) (realDistanceCM / 10) / 100);
        tv_target.setText(strTarget);
        tv_real.setText(strReal);

        // Shows a placeholder until onCheck writes a chosen distance.
        tv_distance.setText("--");
    }

    @OnClick(R2.id.btn_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick({R2.id.layout_real, R2.id.layout_target})
    public void onCheck(View v) {
        // Only the two option rows route clicks here, so the index is 0 or 1.
        selectedIndex = layouts.indexOf(v);

        for (int i = 0; i < chks.size(); i++) {
            ImageView chx = chks.get(i);
            // The unticked box gets a transparent colour as its image and the outline circle as
            // its background.
            chx.setImageResource(i == selectedIndex ? R.drawable.icon_selected_tick : R.color.transparent);
            chx.setBackgroundResource(i == selectedIndex ? R.drawable.shape_primary_red_circle : R.drawable.shape_primary_red_circle_uncheck);
        }

        //真实距离
        if (selectedIndex == 0) {
            tv_distance.setText(UnitConverter.formatKilometers(realDistance) + "km");
        }
        //目标距离
        else {
            tv_distance.setText(UnitConverter.formatKilometers(targetDistance) + "km");
        }
    }

    @OnClick(R2.id.btn_confirm)
    public void onConfirm(View view) {

        if (selectedIndex < 0) {
            new ActivityProgress(getOwnerActivity()).showToast(R.string.bet_plase_select);
            return;
        }

        // Without a listener the dialog neither reports the choice nor closes.
        if (listener != null) {
            listener.onConfirmed(this, getContentView(), selectedIndex, "");
            // cancel, unlike the dismiss used by the cancel button, also fires any cancel listener
            // set on the dialog before dismissing.
            cancel();
        }
    }
}

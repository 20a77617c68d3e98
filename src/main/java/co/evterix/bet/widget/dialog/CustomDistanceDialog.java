/*
 * Shows three number pickers for a distance and reports it in meters when confirmed. The
 * constructor splits the starting meters across the pickers, getMeter joins their values back, and
 * onConfirm passes that to the listener before closing. Cancel, blank and confirm all close the
 * dialog.
 */
package co.evterix.bet.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.bet.R;
import co.evterix.bet.R2;

import app.ui.dialog2.TouchCancelDialog;

/**
 * Picks a distance in kilometers with two decimals: whole kilometers, then tenths and hundredths.
 */
public class CustomDistanceDialog extends TouchCancelDialog {

    public interface OnDistanceListener {
        void onDistance(int meter);
    }

    public static final int MAX_KILOMETERS = 99;

    @BindView(R2.id.picker_integer)
    public NumberPicker picker_integer;
    @BindView(R2.id.picker_decimal0)
    public NumberPicker picker_decimal0;
    @BindView(R2.id.picker_decimal1)
    public NumberPicker picker_decimal1;
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.layout_content)
    public ViewGroup layout_content;

    public OnDistanceListener listener;

    /**
     * The pickers start on the given distance, cut to hundredths of a kilometer.
     */
    public CustomDistanceDialog(@NonNull Context context, CharSequence title, int meter, OnDistanceListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_bet_custom_distance);
        setBackgroundColorRes(R.color.black_tran90);
        ButterKnife.bind(this);
        tv_title.setText(title);
        // Example: 12345 m sets 12, 3 and 4, and confirming unchanged gives 12340, since the last
        // 5 m are cut. Kilometers are capped at 99, while the two decimal pickers still read the
        // remainder, so 150000 m starts at 99.00.
        setUpPicker(picker_integer, MAX_KILOMETERS, Math.min(meter / 1000, MAX_KILOMETERS));
        setUpPicker(picker_decimal0, 9, meter % 1000 / 100);
        setUpPicker(picker_decimal1, 9, meter % 100 / 10);
    }

    public static void setUpPicker(NumberPicker picker, int max, int value) {
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Without wrapping, scrolling stops at 0 and at the maximum instead of jumping to the
        // other end.
        picker.setWrapSelectorWheel(false);
    }

    public int getMeter() {
        // Always a multiple of 10, from 0 up to 99990 m.
        return picker_integer.getValue() * 1000 + picker_decimal0.getValue() * 100 + picker_decimal1.getValue() * 10;
    }

    @OnClick(R2.id.iv_cancel)
    public void onCancel() {
        cancel();
    }

    @OnClick(R2.id.view_blank)
    public void onBlank() {
        cancel();
    }

    @OnClick(R2.id.iv_confirm)
    public void onConfirm() {
        if (listener != null) {
            listener.onDistance(getMeter());
        }
        cancel();
    }
}

/*
 * A bottom dialog listing one row per DATA_NAMES entry. Tapping a row marks it, reports the
 * dashboard cell (dataType) and the row's value to the listener, then dismisses. setDataType and
 * selectItem may be called before the dialog is built: their values are kept, and onCreate applies
 * the selection once the rows exist.
 */
package co.evterix.app.running.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evterix.app.R;

/**
 * 从底部弹出的跑步数据选择框：为数据表盘的某一格（setDataType 设定第几格）选择显示哪种数据（RunDataType 的 0-10）。
 */
public class SetCustomDataDialog extends Dialog {

    /** 下标即 RunDataType 的值 */
    public static final int[] DATA_NAMES = {R.string.running_map_km, R.string.running_map_time, R.string.running_map_pace,
            R.string.run_record_avg_pace, R.string.run_record_instant_speed, R.string.speed_avg, R.string.running_map_kcal,
            R.string.heart_beat_tip, R.string.record_data_altitude, R.string.record_data_total_steps,
            R.string.run_record_step_frequency};

    /**
     * Optional. When it is null, tapping a row still selects it and closes the dialog.
     */
    public OnDataSelectListener listener;
    public int dataType;
    /**
     * -1 matches no row, so nothing is highlighted until selectItem is called.
     */
    public int selectedValue = -1;
    public LinearLayout ll_custom_data_items;

    public SetCustomDataDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_custom_data);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.trainDialogWindowAnim);
        }
        ll_custom_data_items = findViewById(R.id.ll_custom_data_items);
        // Rows are added in array order, so a child's index equals its data value, which
        // updateSelection relies on.
        for (int value = 0; value < DATA_NAMES.length; value++) {
            final int itemValue = value;
            TextView item = new TextView(getContext());
            item.setText(DATA_NAMES[value]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            // This color state list reacts to the selected state that updateSelection sets.
            item.setTextColor(getContext().getResources().getColorStateList(R.color.app_tab_text));
            item.setOnClickListener(v -> {
                // The listener receives dataType, meaning which cell, and the value after the row
                // is marked. Then the dialog closes.
                selectItem(itemValue);
                if (listener != null) {
                    listener.onSelect(dataType, itemValue);
                }
                dismiss();
            });
            // Each row is 48 dp converted to pixels, for example 144 px at density 3.
            ll_custom_data_items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * getContext().getResources().getDisplayMetrics().density)));
        }
        // Applies any selectItem call made before the dialog was built.
        updateSelection();
    }

    /**
     * @param dataType 表盘的第几格，0 为主数据
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void selectItem(int value) {
        selectedValue = value;
        updateSelection();
    }

    public final void updateSelection() {
        // Before onCreate there are no rows; the value stays stored for onCreate to apply.
        if (ll_custom_data_items == null) {
            return;
        }
        for (int i = 0; i < ll_custom_data_items.getChildCount(); i++) {
            ll_custom_data_items.getChildAt(i).setSelected(i == selectedValue);
        }
    }

    public void setListener(OnDataSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDataSelectListener {
        /**
         * index receives the dialog's dataType, and value is the tapped row's DATA_NAMES index.
         */
        void onSelect(int index, int value);
    }
}

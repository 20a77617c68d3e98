/*
 * Shows a dialog with one wheel picker for choosing a reminder lead time and reports the choice
 * through OnTimeSelectedListener. The constructor inflates the layout into a full-size
 * RelativeLayout and binds the picker and both click handlers with ButterKnife, then styles the
 * picker and fills its values. Binding has to come first, because both later steps use the picker
 * field. Confirm maps the picker index to a fixed integer and passes it to the listener, cancel
 * just notifies the listener, and both then close the dialog.
 */
package co.evterix.marathon.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.marathon.R;
import co.evterix.marathon.R2;

import app.base.core.dialog.BaseDialog;
import app.util.ScreenUtils;

import java.lang.reflect.Field;

public class MarathonAlarmDialog extends BaseDialog {

    /**
     * Optional; both click handlers check it for null, so without a listener the buttons simply
     * close the dialog.
     */
    public OnTimeSelectedListener listener;
    @BindView(R2.id.picker_minute)
    public NumberPicker picker;

    public MarathonAlarmDialog(Context context) {
        super(context);
        // Inflated with no parent, then added to a RelativeLayout with MATCH_PARENT params so it
        // fills the container.
        View layout = getLayoutInflater().inflate(R.layout.view_marathon_calendar_time, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout container = new RelativeLayout(getContext());
        container.addView(layout, params);
        setContentView(container);
        ButterKnife.bind(this, layout);

        stylePicker(picker);
        setupValues();
    }

    // picker options
    public final void setupValues() {
        // The range runs from 0 to length minus 1, so getValue returns the array position of the
        // shown label; for example, four labels give the range 0 to 3.
        String[] values = getContext().getResources().getStringArray(R.array.marathon_sync_before_v2);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // With wrapping off, the wheel stops at the first and last label instead of cycling round.
        picker.setWrapSelectorWheel(false);
    }

    @OnClick(R2.id.iv_remind_cancel)
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }

        cancel();
    }

    @OnClick(R2.id.iv_remind_cconfirm)
    public void onConfirm() {
        // Position i is paired with label i of the resource array: index 0 gives 360, 1 gives 720,
        // 2 gives 1800 and 3 gives 2160.
        Integer[] times = new Integer[]{
                6 * 60,
                12 * 60,
                30 * 60,
                36 * 60,
        };
        int index = picker.getValue();
        int time = times[index];

        if (listener != null) {
            listener.onTimeSelected(time);
        }

        // The listener is called before the dialog closes.
        cancel();
    }

    /**
     * Blocks focus and clears the input type of the first child, cast to EditText, so values
     * change only by scrolling and not by typing.
     */
    public final void stylePicker(NumberPicker picker) {
        picker.setFocusable(false);
        picker.setClickable(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ((EditText) picker.getChildAt(0)).setInputType(InputType.TYPE_NULL);

        picker.setWrapSelectorWheel(false);
        for (int j = 0; j < picker.getChildCount(); j++) {
            View child = picker.getChildAt(j);
            // Each TextView child gets white text and 50 dp added to both its left and right
            // padding.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(Color.WHITE);
                ((TextView) child).setPadding(
                        ((TextView) child).getPaddingLeft() + ScreenUtils.dp2px(50.0F), ((TextView) child).getPaddingTop(),
                        ((TextView) child).getPaddingRight() + ScreenUtils.dp2px(50.0F), ((TextView) child).getPaddingBottom()
                );

                // The wheel's item paint is a private field found by name; if the lookup fails,
                // the exception is printed and styling goes on with the other children.
                try {
                    Field field = picker.getClass().getDeclaredField("mSelectorWheelPaint");
                    field.setAccessible(true);
                    ((Paint) field.get(picker)).setColor(Color.WHITE);
                    picker.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        setDividerColor(picker, Color.parseColor("#666666"));
    }

    /**
     * 设置NumberPicker指示器颜色
     */
    public static void setDividerColor(NumberPicker picker, @ColorInt int dividerColor) {
        // Replaces the private divider drawable with a solid color and sets its thickness to 0.5
        // dp. Both writes share one try block, so if the first field lookup fails, the height is
        // left unchanged.
        try {
            Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);
            dividerField.set(picker, new ColorDrawable(dividerColor));
            //这里设置下指示器厚度
            Field heightField = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            heightField.setAccessible(true);
            heightField.set(picker, ScreenUtils.dp2px(0.5F));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * onTimeSelected receives the value from the confirm table, not the picker index.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(int before);
        void onCancel();
    }
}

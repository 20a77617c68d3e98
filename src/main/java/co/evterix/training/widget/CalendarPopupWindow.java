/*
 * Popup for picking an hour and a minute. The constructor inflates the picker layout and makes the
 * window full-width, focusable and dismissed by outside touches. It sets up two zero-padded
 * NumberPickers, hours 0–23 starting at 8 and minutes 0–59. Confirm reports both values to the
 * listener and dismisses; cancel only dismisses. Every dismissal resets the activity window alpha
 * to 1, undoing any dimming applied through setWindowAlpha.
 */
package co.evterix.training.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import co.evterix.training.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 说明：时间选择Popupwindow
 */
public class CalendarPopupWindow extends PopupWindow implements View.OnClickListener {

    public ImageView cancelView, confirmView;
    public Activity activity;
    public OnTimeSelectedListener listener;
    public NumberPicker hourPicker, minutePicker;
    public NumberPicker.Formatter formatter;

    public CalendarPopupWindow(final Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated without a parent, so the popup's own width and height calls below decide its
        // size.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_timepicker, null);
        cancelView = view.findViewById(R.id.imageview_cancle);
        confirmView = view.findViewById(R.id.imageview_confirm);
        hourPicker = (NumberPicker) view.findViewById(R.id.hour);
        minutePicker = (NumberPicker) view.findViewById(R.id.minute);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        formatter = new NumberPicker.Formatter() {
            @Override public String format(int i) {
                // Pads to two digits, so 5 shows as 05.
                return String.format("%02d", i);
            }
        };
        this.setAnimationStyle(R.style.calendar_window);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setValue(8);
        hourPicker.setFormatter(formatter);
        // Blocking descendant focus keeps the inner text field from taking focus and opening the
        // keyboard, so values change only by scrolling.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setFormatter(formatter);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageview_cancle) {
            dismiss();
        } else if (id == R.id.imageview_confirm) {
            if (listener != null) {
                // Values are read at the moment of confirming; without a listener, confirm just
                // closes the popup.
                listener.onTimeSelected(hourPicker.getValue(), minutePicker.getValue());
            }
            dismiss();
        }
        // The analytics click tracker runs on every click, including clicks on views that match
        // neither id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        // Alpha applies to the whole activity window, where 1 is fully opaque.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }

}

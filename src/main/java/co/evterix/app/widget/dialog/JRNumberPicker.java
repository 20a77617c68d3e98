package co.evterix.app.widget.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * A NumberPicker whose text colour and size (sp), wheel paint colour and divider can be set. The
 * wheel paint and divider are the platform picker's private fields; where they cannot be reached
 * the picker keeps its own look.
 */
public class JRNumberPicker extends NumberPicker {

    public JRNumberPicker(Context context) {
        super(context);
    }

    public JRNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JRNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        setPaintColor(color);
    }

    /** @param size in sp */
    @Override
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
        Paint paint = (Paint) field("mSelectorWheelPaint");
        if (paint != null) {
            paint.setTextSize(px);
        }
        invalidate();
    }

    public void setPaintColor(int color) {
        Paint paint = (Paint) field("mSelectorWheelPaint");
        if (paint != null) {
            paint.setColor(color);
        }
        invalidate();
    }

    /** @param height in px; 0 hides the divider */
    public void setDividerStyle(int color, int height) {
        setField("mSelectionDivider", new ColorDrawable(color));
        setField("mSelectionDividerHeight", height);
        invalidate();
    }

    public final Object field(String name) {
        try {
            Field f = NumberPicker.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(this);
        } catch (Exception e) {
            return null;
        }
    }

    public final void setField(String name, Object value) {
        try {
            Field f = NumberPicker.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(this, value);
        } catch (Exception e) {
            // the platform picker has no such field: its own look stays
        }
    }
}

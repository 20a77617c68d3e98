/*
 * NumberPicker that restyles children as they are added. Each addView overload funnels into the
 * index-and-params one. That method gives an EditText child white 18 sp text, and through
 * reflection replaces NumberPicker's private mSelectionDivider drawable with a grey one. The
 * reflection step reruns on every child added.
 */
package co.evterix.training.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        // Routes through the index-and-params overload with null params, so this path gets the
        // same styling.
        addView(child, null);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setNumberPicker(child);
        setNumberPickerDividerColor(this);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // An index of -1 appends the child at the end, as ViewGroup treats negative indices.
        addView(child, -1, params);
    }

    public void setNumberPicker(View child) {
        if (child instanceof EditText) {
            ((EditText) child).setTextColor(Color.WHITE);
            ((EditText) child).setTextSize(18);
        }
    }

    public void setNumberPickerDividerColor(NumberPicker picker) {
        // Scans NumberPicker's declared fields by name; if none is named mSelectionDivider nothing
        // changes, and access failures are only printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(Color.parseColor("#666666")));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

}

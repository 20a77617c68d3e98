/*
 * Adjusts an Android NumberPicker's input, text color, padding and divider, partly through its
 * first child view and partly through reflection on private fields. getPickerTextView returns that
 * child when it is a TextView, and setPickerColor and setPickerPadding return early when it is
 * not. The reflective steps catch every exception and only print it, so a field that cannot be
 * reached leaves the picker partly changed instead of throwing.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.util.ScreenUtils;

import java.lang.reflect.Field;

public class NumberPickerUtils {
    /**
     * 禁止NumberPicker输入
     */
    public static void disableInput(NumberPicker numberPicker) {
        // Child 0 must be an EditText or the cast below throws; focus, clicks and descendant focus
        // are all turned off so the text field cannot take input.
        numberPicker.setFocusable(false);
        numberPicker.setClickable(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ((EditText) numberPicker.getChildAt(0)).setInputType(InputType.TYPE_NULL);
        numberPicker.setWrapSelectorWheel(false);
    }

    /**
     * 设置NumberPicker的文字颜色
     */
    public static void setPickerColor(NumberPicker numberPicker, @ColorInt int color) {
        TextView pickerTextView = getPickerTextView(numberPicker);
        if (pickerTextView == null) return;

        //设置输入框文字颜色
        pickerTextView.setTextColor(color);
        try {
            //设置输入框以外的文字颜色
            Class<?> pickerClass = numberPicker.getClass();

            // getDeclaredField looks only at the runtime class itself, so for a NumberPicker
            // subclass the field is not found and only the input text color changes.
            Field selectorWheelPaintField = pickerClass.getDeclaredField("mSelectorWheelPaint");
            selectorWheelPaintField.setAccessible(true);
            ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);

            //invalidate the picker
            numberPicker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPickerPadding(NumberPicker numberPicker, int left, int top, int right, int bottom) {
        TextView pickerTextView = getPickerTextView(numberPicker);
        if (pickerTextView == null) return;

        // Values are added to the existing padding, so two calls with a left of 10 add 20 in
        // total.
        pickerTextView.setPadding(pickerTextView.getPaddingLeft() + left,
                pickerTextView.getPaddingTop() + top,
                pickerTextView.getPaddingRight() + right,
                pickerTextView.getPaddingBottom() + bottom);
    }

    public static TextView getPickerTextView(NumberPicker numberPicker) {
        View numberPickerItem = numberPicker.getChildAt(0);
        if (numberPickerItem instanceof TextView) return ((TextView) numberPickerItem);
        return null;
    }

    /**
     * 设置NumberPicker的分割线颜色，并将分割线厚度设为0.5dp
     *
     * @param numberPicker {@link NumberPicker}
     */
    public static void setDividerColor(NumberPicker numberPicker, @ColorInt int color) {
        try {
            // Looked up on NumberPicker.class, so this also works for subclasses; if setting the
            // height fails after the color is set, the new color still stays.
            Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            dividerField.set(numberPicker, colorDrawable);

            Field dividerHeightField = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            dividerHeightField.setAccessible(true);
            // The height is 0.5 dp converted to pixels by ScreenUtils.
            dividerHeightField.set(numberPicker, ScreenUtils.dp2px(0.5f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

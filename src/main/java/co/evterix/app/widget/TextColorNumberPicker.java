/*
 * A NumberPicker that gives its EditText children a chosen text color and size. Each addView
 * overload styles the child as it is added, falling back to defaults while no size has been set.
 * setTextColor and setTextSize restyle the EditText children already present, and getEditText
 * returns the first one.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/** 带文字颜色的picker */
public class TextColorNumberPicker extends NumberPicker {
    public @ColorInt
    int textColor;
    /**
     * In scale-independent pixels, as TextView.setTextSize reads a plain float as sp; zero means
     * no style chosen yet.
     */
    public float textSize;

    public TextColorNumberPicker(Context context) {
        super(context);
    }

    public TextColorNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextColorNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<EditText> getEditTexts() {
        View[] views = getChildren();
        List<EditText> list = new ArrayList<>();
        for (View view : views) {
            if(view instanceof EditText) {
                list.add((EditText) view);
            }
        }
        return list;
    }

    private View[] getChildren() {
        View[] views = new View[getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = getChildAt(i);
        }
        return views;
    }

    /**
     * Also replaces textColor, and it is reached only while textSize is zero.
     */
    public void setDefaultStyle() {

        // default values if not set
        textColor = Color.parseColor("#f5f5f5");
        textSize = 18;
    }

    public void applyStyle(View view) {

        // Because zero size triggers the defaults, a color set while the size is still zero is
        // replaced by the default color on the next added child.
        if (textSize == 0) {
            setDefaultStyle();
        }

        if (view instanceof EditText) {
            EditText inputText = (EditText) view;
            inputText.setTextColor(textColor);
            inputText.setTextSize(textSize);
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyStyle(child);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        applyStyle(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyStyle(child);
    }

    /**
     * Returns the first EditText child, or null when none is present.
     */
    public EditText getEditText() {
        View[] children = getChildren();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof EditText) {
                return (EditText) children[i];
            }
        }
        return null;
    }

    @Override
    public @ColorInt int getTextColor() {
        return this.textColor;
    }

    /**
     * Stores the color for children added later and recolors the current ones.
     */
    @Override
    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
        List<EditText> texts = getEditTexts();
        for (EditText text : texts) {
            text.setTextColor(color);
        }
    }

    /**
     * Passing 0 brings the defaults back on the next added child.
     */
    public void setTextSize(int size) {
        this.textSize = size;
        List<EditText> texts = getEditTexts();
        for (EditText text : texts) {
            text.setTextSize(textSize);
        }
    }
}

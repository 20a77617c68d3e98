/*
 * Holds a view with a rectangle of positions plus a baseline top and bottom. Only the constructor
 * and setPosition reset the baseline; setTop and setBottom change just the current values. The
 * view itself is never moved here.
 */
package app.ui.offset;

import android.view.View;

/**
 * 控制view位置的辅助类
 *
 */
public class ViewOffsetHelper {
    public View view;
    public int originalTop;
    public int originalBottom;
    public int left, top, right, bottom;

    public ViewOffsetHelper(View view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.originalTop = top;
        this.originalBottom = bottom;
    }

    /**
     * Resets both the current rectangle and the baseline. Example: setPosition(0,100,50,200), then
     * setTop(80), gives getTop 80 while getOriginalTop stays 100.
     */
    public void setPosition(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.originalTop = top;
        this.originalBottom = bottom;
    }

    /**
     * The baseline is not changed, so callers can compare the current top with getOriginalTop.
     */
    public void setTop(int topValue) {
        this.top = topValue;
    }

    public int getOriginalTop() {
        return originalTop;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public View getView() {
        return view;
    }

    public int getOriginalBottom() {
        return originalBottom;
    }

    public int getBottom() {
        return bottom;
    }

    /**
     * Like setTop, this leaves originalBottom at its baseline.
     */
    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}

/*
 * Draws a divider drawable beside a list child, offset outward by the child's margins. Border
 * variants also extend the drawable along its length by its own thickness.
 */
package app.ui.decor;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带有Margin的drawer的画法
 */
public class MarginDividerDrawer {

    /**
     * Example: child left 10, right 110, bottom 50, margins 5, drawable 2x2 gives bounds 3,55 to
     * 117,57. The extra 2 px at each end covers the corners.
     */
    public static void drawHorizontalBorder(Canvas c,Drawable divider,View child,ViewGroup.MarginLayoutParams params){
        int left = child.getLeft() - params.leftMargin - divider.getIntrinsicWidth();
        int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    /**
     * With the same numbers the bounds are 5,55 to 115,57. The drawable spans only the child plus
     * its side margins.
     */
    public static void drawHorizontalDivider(Canvas c, Drawable divider, View child, ViewGroup.MarginLayoutParams params){
        int left = child.getLeft() - params.leftMargin;
        int right = child.getRight() + params.rightMargin;
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    /**
     * The drawable's right edge sits at the child's left margin line, and it is as wide as the
     * drawable's intrinsic width. Vertically it reaches past the top and bottom margins by the
     * intrinsic height.
     */
    public static void drawLeftBorder(Canvas c,Drawable divider,View child,ViewGroup.MarginLayoutParams params){
        int top = child.getTop() - params.topMargin - divider.getIntrinsicHeight();
        int bottom = child.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
        int right = child.getLeft() - params.leftMargin;
        int left = right - divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    /**
     * This is the mirror of drawLeftBorder. The drawable starts at the right margin line and grows
     * rightward by its intrinsic width.
     */
    public static void drawRightDivider(Canvas c,Drawable divider,View child,ViewGroup.MarginLayoutParams params){
        int top = child.getTop() - params.topMargin - divider.getIntrinsicHeight();
        int bottom = child.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
        int left = child.getRight() + params.rightMargin;
        int right = left + divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }
}

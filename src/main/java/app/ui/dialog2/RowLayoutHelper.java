/*
 * Collects the measured views of one row, tracks the tallest of them, and places them left, right
 * or centered within the row width, using a used width that the caller sets.
 */
package app.ui.dialog2;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RowLayoutHelper {
    public List<View> children;
    /**
     * Starts at 0 and only grows, so the row height is the tallest measured child; views must be
     * measured before they are added.
     */
    public int maxChildHeight;
    public int usedWidth = 0;
    public RowLayoutHelper() {
        children = new ArrayList<>();
    }

    public void addChild(View view) {
        children.add(view);
        if (maxChildHeight < view.getMeasuredHeight()) {
            maxChildHeight = view.getMeasuredHeight();
        }
    }

    // direction: 1 左对齐，-1 右对齐，0 居中
    public void layoutChildren(int direction, int rowLeft, int rowTop, int rowWidth, int space) {
        int childLeft;
        switch (direction) {
            case 1:
                childLeft = rowLeft;
                for (View view : children) {
                    view.layout(childLeft, rowTop, childLeft + view.getMeasuredWidth(), rowTop + view.getMeasuredHeight());
                    childLeft += view.getMeasuredWidth() + space;
                }
                break;
            case -1:
                // Expects usedWidth to hold the child widths plus the gaps. Example: widths 50 and
                // 60, space 10, usedWidth 120, rowWidth 300 start at 180. The loop runs from the
                // last child, so the order is reversed, and the first child ends at 300.
                int startLeft = rowLeft + rowWidth - usedWidth;
                if (children.size() > 0) {
                    for (int i = children.size() - 1; i >= 0; i--) {
                        children.get(i).layout(startLeft, rowTop,
                                startLeft + children.get(i).getMeasuredWidth(), rowTop + children.get(i).getMeasuredHeight());
                        startLeft += children.get(i).getMeasuredWidth() + space;
                    }
                }
                break;
            case 0:
                // The gaps are removed from usedWidth and the free width is split into n+1 equal
                // gaps. Example: widths 50 and 60, usedWidth 120, space 10, rowWidth 300 give
                // (300-120+10)/3 = 63, so children start at 63 and 176. Any other direction value
                // places no children.
                int newSpace = (rowWidth - usedWidth + space * (children.size() - 1)) / (children.size() + 1);
                childLeft = rowLeft;
                for (View view : children) {
                    childLeft = childLeft + newSpace;
                    view.layout(childLeft, rowTop, childLeft + view.getMeasuredWidth(), rowTop + view.getMeasuredHeight());
                    childLeft += view.getMeasuredWidth();
                }
                break;
        }
    }

    public int getMaxChildHeight() {
        return maxChildHeight;
    }

    public void setUsedWidth(int usedWidth) {
        this.usedWidth = usedWidth;
    }
}

/*
 * Reads the TagCloudLayout styleable attributes from an XML attribute set into pixel spacings for
 * a tag cloud. Only the horizontal and vertical spacings are kept, and the TypedArray is recycled
 * in finally even when a read throws.
 */
package app.tagcloud;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import co.evterix.app.R;

public class TagCloudStyle {

    public int horizontalSpacing;
    public int verticalSpacing;

    public TagCloudStyle(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
        try {
            // Reads by styleable index, so the order of the TagCloudLayout declaration decides
            // which attribute each index reads; the defaults are 5 and 10 pixels.
            horizontalSpacing = a.getDimensionPixelSize(2, 5);
            verticalSpacing = a.getDimensionPixelSize(3, 10);
            int maxLine = a.getInteger(0, 3);
            boolean isExpand = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }
}

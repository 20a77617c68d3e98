/*
 * A ListView that swaps in an AT_MOST height spec, so it measures as tall as all its rows together
 * instead of being limited by its parent's height.
 */
package co.evterix.shoe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ShoeCommentListView extends ListView {

    public ShoeCommentListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest AT_MOST height so every row is laid out
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911,
                MeasureSpec.AT_MOST);

        // The incoming height spec is discarded, so the parent's height limit has no effect here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ShoeCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoeCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}

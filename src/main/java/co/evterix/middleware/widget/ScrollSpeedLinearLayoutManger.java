/*
 * Linear RecyclerView layout whose smooth scroll to a position uses a fixed time per pixel taken
 * from speedPerPixel.
 */
package co.evterix.middleware.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Milliseconds per pixel for smooth scrolls, read on every scroll; larger values scroll more
     * slowly.
     */
    public float speedPerPixel;


    protected ScrollSpeedLinearLayoutManger() {
        super(null);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is made for each request, so a change to speedPerPixel applies from the
        // next scroll.
        SpeedScroller linearSmoothScroller =
                new SpeedScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public class  SpeedScroller extends LinearSmoothScroller{

        /**
         * Constructor accepting a context
         *
         * @param context 上下文对象
         */
        public SpeedScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return speedPerPixel;
        }



    }
}

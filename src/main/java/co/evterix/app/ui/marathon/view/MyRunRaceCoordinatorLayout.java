/*
 * Keeps touches that land on a registered map view from being intercepted by this coordinator, so
 * the map receives them instead of the layout's own scrolling. Callers register the map with
 * setMapView and keep setVerticalOffset current; the band check runs on every intercept.
 */
package co.evterix.app.ui.marathon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 解决地图滑动触发其它滑动
 */
public class MyRunRaceCoordinatorLayout extends CoordinatorLayout {
    /**
     * Added to both the map's top and bottom before the hit test; zero until setVerticalOffset is
     * called.
     */
    public int verticalOffset;
    public View mapView;

    public MyRunRaceCoordinatorLayout(Context context) {
        this(context, null);
    }

    public MyRunRaceCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRunRaceCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setMapView(View mapView) {
        this.mapView = mapView;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mapView != null) {
            if (ev.getY() > (mapView.getTop() + verticalOffset) && ev.getY() < mapView.getBottom() + verticalOffset) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}

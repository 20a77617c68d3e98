/*
 * Splits touches between a map in its first child and its own normal dispatch, based on where the
 * touch falls vertically. A touch between mapTopInset and titleTop goes straight to the map. The
 * exception is a square corner at the lower right of that band, which this layout dispatches
 * itself. Touches above or below the band take the normal path. mapGesture keeps a gesture that
 * went down in the band with the map.
 */
package co.evterix.solnolio.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.amap.api.maps.MapView;

import app.util.ScreenUtils;

public class SolnoLioRelativeLayout extends RelativeLayout {
    //地图上方区域
    public int mapTopInset = ScreenUtils.dp2px(46);
    //底部地图高度以上区域
    public int titleTop;
    //右下角留给自身处理的触摸区域
    public int touchCornerSize;
    //当前手势是否从地图区域按下
    private boolean mapGesture;

    public SolnoLioRelativeLayout(Context context) {
        this(context, null);
    }

    public SolnoLioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolnoLioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mapTopInset becomes 46dp plus the status bar height. At density 3 with a 72px bar, that
        // is 138 + 72 = 210px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mapTopInset += ScreenUtils.getSystemStatusBarHeight();

        titleTop = ScreenUtils.dp2px(286);
        touchCornerSize = ScreenUtils.dp2px(52);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture clears the flag, and is then routed by where it went down.
            mapGesture = false;
        } else if (mapGesture) {
            // A gesture that went down in the map band stays with the map until it ends.
            return getChildAt(0).dispatchTouchEvent(event);
        }
        // 地图区域内事件给地图处理
        if (getChildCount() > 0 && getChildAt(0) instanceof MapView && event.getY() > mapTopInset && event.getY() < titleTop) {
            // With titleTop at 858px and a 156px corner, a touch below y 702 and within 156px of
            // the right edge stays with this layout.
            if (event.getY() > (titleTop - touchCornerSize) && event.getX() > (getWidth() - touchCornerSize)) {
                return super.dispatchTouchEvent(event);  //右下角的事件给到自身处理
            } else {
                mapGesture = event.getActionMasked() == MotionEvent.ACTION_DOWN;
                return getChildAt(0).dispatchTouchEvent(event);
            }
        } else {
            // 其他事件给自身处理
            return super.dispatchTouchEvent(event);
        }
    }

    public void setTitleTop(int titleTop) {
        // Moving the band's lower edge also moves the corner, and the new value applies from the
        // next event.
        this.titleTop = titleTop;
    }

}

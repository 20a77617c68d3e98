// Stand-in for the AMap map SDK's MapView: a plain view holding its AMap (see AMap and MapCanvas); the
// lifecycle calls have nothing to start or stop.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final MapCanvas canvas;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        canvas = new MapCanvas(this);
    }

    public AMap getMap() {
        return canvas.getMap();
    }

    /**
     * Does nothing in this stub, and getMap works without it; the SDK's MapView needs onCreate
     * called from the host's onCreate before the map is used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        canvas.getMap().clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        canvas.onLaidOut();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        canvas.draw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canvas.onTouchEvent(event) || super.onTouchEvent(event);
    }
}

/*
 * A view that hands all drawing to a RouteOverlayDrawer, passing its current width and height and
 * -1 on every draw.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.ui.dialog2.RouteOverlayDrawer;

public class RunPathView extends View {

    public RunPathView(Context context) {
        super(context);
        renderer = new RouteOverlayDrawer(context);
    }

    public RunPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new RouteOverlayDrawer(context);
    }

    public RunPathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        renderer = new RouteOverlayDrawer(context);
    }

    /**
     * This null initializer runs right after super(), before each constructor body, so the
     * constructor's assignment of renderer is what remains.
     */
    public RouteOverlayDrawer renderer = null;

    @Override
    public void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        String msg = "onDraw:" + width;

        // The renderer draws before super.onDraw.
        renderer.draw(canvas, width, height, - 1);

        super.onDraw(canvas);

    }

}

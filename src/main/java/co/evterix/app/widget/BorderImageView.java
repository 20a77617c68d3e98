/*
 * An ImageView that holds a border width, a border color and an anti-aliased paint whose color is
 * kept equal to borderColor. The three-argument constructor reads width and color from the
 * CircleImageView styleable. The setters ignore a value equal to the current one and otherwise
 * store it and call invalidate to request a redraw.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.evterix.app.base.R;

public class BorderImageView extends ImageView {

    public int borderWidth;
    public int borderColor = Color.BLACK;
    public Paint borderPaint;

    public BorderImageView(Context context) {
        super(context);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);}

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This constructor reads XML attributes and the two-argument one delegates here; the one-argument constructor keeps
     * width 0 and black, and never sets the paint color.
     */
    public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        // defStyle is passed as the default style attribute; missing attributes fall back to a
        // width of 0 px and black.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        // The TypedArray is recycled before the paint is updated, once both values have been read
        // out of it.
        a.recycle();
        borderPaint.setColor(borderColor);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderColor(int borderColor) {
        // An equal color returns without touching the paint or redrawing.
        if (borderColor == this.borderColor) {} else {
            this.borderColor = borderColor;
            borderPaint.setColor(this.borderColor);
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
        } else {
            // Width is in pixels and does not involve the paint, so only a redraw is requested.
            this.borderWidth = borderWidth;
            invalidate();
        }
    }
}

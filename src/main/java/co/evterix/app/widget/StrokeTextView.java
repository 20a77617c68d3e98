/*
 * Outlines TextView text: when a stroke width is set, onDraw first paints the text in the stroke
 * color with a fill-and-stroke paint, then lets TextView draw the normal text over it, leaving
 * only the outer rim of the stroke visible. Width and color come from the border attributes or the
 * setters.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import co.evterix.app.base.R;

/** 字体鍍邊TextView */
public class StrokeTextView extends TextView {

    public int strokeColor;
    public int strokeWidth;

    public TextPaint strokePaint;

    /**
     * Reads no attributes, so the outline stays off until setStrokeWidth gives a positive width.
     */
    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView,
                defStyle, 0);
        strokeColor = a.getColor(R.styleable.StrokeTextView_border_color, 0);
        // Both default to 0, which disables the outline.
        strokeWidth = a.getDimensionPixelSize(R.styleable.StrokeTextView_border_width, 0);
        a.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            if (strokePaint == null) {
                strokePaint = new TextPaint();
            }
            TextPaint p = getPaint();
            // Copies size, flags and typeface from the view's own paint so the outline glyphs line
            // up with the text TextView draws.
            strokePaint.setTextSize(p.getTextSize());
            strokePaint.setFlags(p.getFlags());
            strokePaint.setTypeface(p.getTypeface());
            strokePaint.setAlpha(p.getAlpha());

            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            String text = getText().toString();
            // The outline is drawn as one line, centered on the view width, at the first line's
            // baseline.
            canvas.drawText(text, (getWidth() - strokePaint.measureText(text)) / 2, getBaseline(), strokePaint);
        }

        super.onDraw(canvas);
    }

    /**
     * The setters only store values; the outline changes on the next draw.
     */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

}

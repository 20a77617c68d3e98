/*
 * On every draw, shrinks the font size one pixel at a time until the current text fits the view
 * width less horizontal padding; the text is never enlarged again.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextView extends TextView {

	public Paint paint;
	public float textSize;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void autoFitText(String content, int containerWidth) {
		if (containerWidth > 0) {
			paint = new Paint();
			paint.set(this.getPaint());
			containerWidth = containerWidth - getPaddingLeft() - getPaddingRight();

			float textLength;
			float[] widths = new float[content.length()];

			Rect bounds = new Rect();
			paint.getTextBounds(content, 0, content.length(), bounds);
			textLength = bounds.width();

			// The first width check uses the tight glyph bounds from getTextBounds and later
			// checks use the advance width from measureText, all on a copy of the view's paint.
			for (textSize = getTextSize(); textLength > containerWidth; textLength = paint.measureText(content)) {
				textSize--;
				paint.setTextSize(textSize);
			}

			setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		autoFitText(getText().toString(), getWidth());
	}
}

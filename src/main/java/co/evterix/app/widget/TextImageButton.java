/*
 * An image button that draws a text label over its image, horizontally centered, in a color and
 * size read from attributes or set through setters that request a redraw.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import co.evterix.app.R;

public class TextImageButton extends AppCompatImageButton {

	public String text = "";
	public int color = 0;
	public float textSize = 0;

	public TextImageButton(Context context) {
		// Passes null attributes, so readAttributes falls back to every default.
		this(context, null);
	}

	public TextImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public TextImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(attrs);
	}

	public void readAttributes(AttributeSet attrs)
	{
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextImageButton);
		// getString returns null if the attribute is absent. drawText would then fail, so the text
		// falls back to an empty string.
		String value = ta.getString(0);
		text = value != null ? value : "";
		// Color and size come from positions 1 and 2, defaulting to white and to the caption text
		// dimension.
		color = ta.getColor(1, getContext().getResources().getColor(R.color.white));
		textSize = ta.getDimension(2, getContext().getResources().getDimension(R.dimen.abc_text_size_caption_material));
		ta.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The paint is rebuilt from the fields on each draw, so setter changes show on the next
		// redraw.
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		// Center alignment makes x the middle of the text; the baseline sits a fixed 12 pixels
		// below the vertical center, whatever the text size.
		canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2 + 12, paint);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setTextSize(float size) {
		this.textSize = size;
		invalidate();
	}
}

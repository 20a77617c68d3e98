/*
 * Rewraps every ClickableSpan in the text as a TouchSpan that only draws it, then dispatches span
 * clicks itself through a GestureDetector. Every setText goes through setTextWithTouchSpans, which
 * also keeps an unhighlighted copy in spannedText. On ACTION_DOWN, onTouchEvent records the
 * TouchSpans under the finger and highlights the first; on UP or CANCEL, restoreSpannable puts the
 * copy back. The gesture listener clears that record on each down, then on a confirmed single tap
 * calls the recorded spans, or the stored click listener if none was touched. Depending on where
 * the down lands, the gesture is also forwarded to the parent captured in onLayout.
 */
package co.evterix.app.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinkFixedTextView that doesn't consume the touch when there are no spans to
 * be clicked.
 * <p>
 * It's possible to override onLongClick and onClick by calling the method 
 * setOnLongClickListener and setOnClickListener
 */
public class FixTouchConsumeTextView extends AppCompatTextView {

	public Handler handler = new Handler();
	/**
	 * onTouchEvent feeds each event here before its own handling, so onDown wipes the previous
	 * gesture's spans before the ACTION_DOWN case records new ones.
	 */
	public GestureDetector gestureDetector = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					touchOnSpan = false;
					currentSpan = null;
					touchSpans.clear();
					return false;
				}

				@Override
				public void onLongPress(MotionEvent e) {
					if (longClickListener != null) {
						longClickListener.onLongClick(FixTouchConsumeTextView.this);
					}
				}

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					// touchSpans holds every span under the down point, so overlapping spans each
					// receive onClick.
					if (isSpanTouched()) {
						for (TouchSpan touchSpan : touchSpans) {
							touchSpan.clickableSpan.onClick(FixTouchConsumeTextView.this);
						}
						
					} else {
						if (clickListener != null) {
							clickListener.onClick(FixTouchConsumeTextView.this);
						}
					}
					return false;
				}
			});
	public View.OnLongClickListener longClickListener;
	public View.OnClickListener clickListener;
	public boolean passingTouchToParent;
	public boolean touchOnSpan;
	public Spannable spannedText;
	public BufferType bufferType = BufferType.NORMAL;
	/**
	 * The default highlight is white at alpha 50 of 255, a faint wash over the pressed span.
	 */
	public int spanBgColor = Color.argb(50, 255, 255, 255);
	public Drawable backgroundDrawable;
	public List<TouchSpan> touchSpans = new ArrayList<TouchSpan>();
	public View parentView;
	public int backgroundColor;
	public ClickableSpan currentSpan;
	public boolean canTouchParentWhenSpanOnClick;// 当文本变成span时，上层view 是否可以点击
	
	public FixTouchConsumeTextView(Context context) {
		super(context);
		setLinkMovement(null);
	}
	
	public FixTouchConsumeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor preview the link movement method is not installed.
		if (isInEditMode()) {
            return;
        }
		setLinkMovement(attrs);
		
	}
	
	public FixTouchConsumeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setLinkMovement(attrs);
    }

	public ClickableSpan getCurrentSpan() {
		return currentSpan;
	}

	/**
	 * currentSpan is an original ClickableSpan, which spannedText still holds; if it is null or
	 * absent, start and end are -1, subSequence throws, and "" is returned.
	 */
	public CharSequence getCurrentSpanText() {
		try {
			int start = spannedText.getSpanStart(currentSpan);
			int end = spannedText.getSpanEnd(currentSpan);
			return spannedText.subSequence(start, end);
		} catch (Exception e) {
			return "";
		}
	}

	public TouchSpan[] getTouchClickSpans() {
		return getSpannable().getSpans(0, getSpannable().length(), TouchSpan.class);
	}

	public boolean hasTouchClickSpans() {
		TouchSpan[] spans = getTouchClickSpans();
		if (spans != null) {
			return spans.length > 0;
		}
		
		return false;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		try {
			// If the parent is not a View, the cast throws and parentView keeps its previous
			// value.
			parentView = (View) getParent();
		} catch (Exception ignored) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		gestureDetector.onTouchEvent(event);
		// Moves are consumed right after the detector sees them; they reach neither super nor the
		// parent, even while passingTouchToParent is set.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		// Without touchable spans the default handling applies
		if (!hasTouchClickSpans() && !isTouchPassThrough(event)) {
			return super.onTouchEvent(event);
		}
		// isTouchPassThrough returns false here, so only the presence of TouchSpans sends events
		// down this path.
		boolean isSpan = hasSpanAt(event);
		if (parentView != null) {
			// The parent only sees a gesture whose DOWN it received, which happens off a span or
			// on one when canTouchParentWhenSpanOnClick is true. Later events follow until UP or
			// CANCEL clears passingTouchToParent.
			if (action == MotionEvent.ACTION_DOWN && (!isSpan || canTouchParentWhenSpanOnClick)) {
				passingTouchToParent = true;
				parentView.onTouchEvent(event);
			} else if (passingTouchToParent) {
				parentView.onTouchEvent(event);
			}
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			touchOnSpan = isSpan;
			if (isSpan) {
				// Calling super skips the override, so the saved backgroundColor is not changed.
				super.setBackgroundColor(backgroundColor);
			}
			
			Spannable text = getSpannable();
			TouchSpan[] spans = getSpansAtPoint(event);

			for (TouchSpan span : spans) {
				touchSpans.add(span);
			}

			// Make sure there is at least one span to ckick
			if (spans.length > 0) {
				// Only the first span at the point is highlighted and exposed as currentSpan,
				// although every span there is clicked.
				currentSpan = spans[0].clickableSpan;
				int start = text.getSpanStart(spans[0]);
				int end = text.getSpanEnd(spans[0]);
				text.setSpan(new BackgroundColorSpan(spanBgColor), start,
						end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			if (isSpanTouched()) {
				super.setBackgroundColor(backgroundColor);
				// The drawable comes back after a 100 ms delay, so a quick tap on a span still
				// shows the color for a moment.
				new Handler().postDelayed(
						new Runnable() {
							
							@Override
							public void run() {
								FixTouchConsumeTextView.super.setBackgroundDrawable(backgroundDrawable);
							}
						}, 100);
				
			} else {
				super.setBackgroundDrawable(backgroundDrawable);
			}
			
			// Re-setting the text drops the BackgroundColorSpan added on DOWN.
			restoreSpannable();
			passingTouchToParent = false;
			break;
		}
		}
		return true;
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		backgroundColor = color;
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		// While a span is touched, the saved drawable is left alone, so a background set during
		// the press is not what UP or CANCEL restores.
		if (!isSpanTouched()) {
			backgroundDrawable = background;
		}
	}

	public void setBgColorOnClick(int color) { }

	public void setCanTouchParentWhenSpanOnClick(boolean canTouchParentWhenSpanOnClick) {
		this.canTouchParentWhenSpanOnClick = canTouchParentWhenSpanOnClick;
	}

	@Override
	public void setOnClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void setOnLongClickListener(
			View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public void setSpanBGcolorOnClick(int spanBgColor) {
		this.spanBgColor = spanBgColor;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The type is kept so restoreSpannable can re-set the text with the same buffer type.
		bufferType = type;
		setTextWithTouchSpans(text, type);
	}

	private Spannable getSpannable() {
		return SpannableString.valueOf(getText());
	}

	public boolean isTouchPassThrough(MotionEvent event) {
		return false;
	}
	
	public boolean isSpanTouched() {
		return touchOnSpan;
	}

	public final void restoreSpannable() {
		if (spannedText != null) {
			// The text is re-set only if its characters still match the copy, so text replaced
			// during the press is not overwritten.
			if (getText().toString().equals(spannedText.toString())) {
				setTextWithTouchSpans(spannedText, bufferType);
			}
			
			handler.removeCallbacksAndMessages(null);
		}
	}

	public final boolean hasSpanAt(MotionEvent event) {
		return getSpansAtPoint(event).length > 0;
	}

	public final TouchSpan[] getSpansAtPoint(MotionEvent event) {
		try {
			Spannable text = getSpannable();
			// Converts view coordinates to layout coordinates; for example, x 120 with total left
			// padding 16 and scrollX 0 gives 104.
			int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
			int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
			Layout layout = getLayout();
			int position = layout.getOffsetForHorizontal(
                    layout.getLineForVertical(y), x);
			TouchSpan[] link = text.getSpans(position, position, TouchSpan.class);

			if (link == null) {
                return new TouchSpan[0];
            }

			return link;
		} catch (Exception ignored) {
			return new TouchSpan[0];
		}
	}

	public final void setLinkMovement(AttributeSet attrs) {
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public final void setTextWithTouchSpans(CharSequence text, BufferType type) {
		// Null text becomes "", so the copy and the wrapping below never see null.
		if (text == null) {
			text = "";
		}
		Spannable touchableText = SpannableString.valueOf(text);
		// The copy is made before wrapping, so spannedText keeps the original ClickableSpans that
		// restoreSpannable rewraps and getCurrentSpanText looks up.
		spannedText = new SpannableString(touchableText);
		
		if (text instanceof Spannable) {
			CharacterStyle spans[] = touchableText.getSpans(0, text.length(),
					CharacterStyle.class);
			List<ClickableSpan> clickSpans = new ArrayList<ClickableSpan>();
			
			for (CharacterStyle span : spans) {
				if (span instanceof ClickableSpan)
				{
					clickSpans.add((ClickableSpan) span);
				}
			}
			
			// Replace each clickable span with a wrapper that only draws it
			for (ClickableSpan span : clickSpans) {
				int start = touchableText.getSpanStart(span);
				int end = touchableText.getSpanEnd(span);
				int flags = touchableText.getSpanFlags(span);
				TouchSpan touchSpan = new TouchSpan(span);
				touchableText.removeSpan(span);
				// The wrapper reuses the original range and flags, so it spans exactly the same
				// characters.
				touchableText.setSpan(touchSpan, start, end, flags);
			}
			
		}
		super.setText(touchableText, type);
	}

	/**
	 * Because it is not a ClickableSpan, LinkMovementMethod finds nothing to click here; clicks
	 * come only from the gesture listener, while drawing is delegated to the wrapped span.
	 */
	public static class TouchSpan extends CharacterStyle {
		public ClickableSpan clickableSpan;

		public TouchSpan(ClickableSpan clickableSpan) {
			this.clickableSpan = clickableSpan;
		}

		@Override
		public void updateDrawState(TextPaint paint) {
			if (clickableSpan != null) {
				clickableSpan.updateDrawState(paint);

			}

		}
	}
}

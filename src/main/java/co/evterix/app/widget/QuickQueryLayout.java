/*
 * Stacks one TextView per key, each sharing the height equally, and maps a touch's y position to
 * the key in that slice. The listener is called only when the key under the finger changes during
 * a press. Lifting or cancelling clears the last key, so the next press reports again even on the
 * same key.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The quick index down the side of a list: one key per row; touching or sliding over a key tells
 * the listener, which scrolls the list to that key's section.
 */
public class QuickQueryLayout extends LinearLayout {

    public interface OnKeyClickListener {
        void onKeyClick(String key);
    }

    /**
     * Never null, since setDefaultKeyList maps null to an empty array; with no keys, touches go to
     * the base class.
     */
    public String[] keys = new String[0];

    public OnKeyClickListener onKeyClickListener;

    /**
     * The key last reported in the current press, or null between presses.
     */
    public String lastKey;

    /** Letter size in sp, applied by the next setDefaultKeyList. */
    public int textSize = 11;

    public QuickQueryLayout(Context context) {
        this(context, null);
    }

    public QuickQueryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.onKeyClickListener = listener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setDefaultKeyList(String[] keyList) {
        keys = keyList == null ? new String[0] : keyList;
        removeAllViews();
        for (String key : keys) {
            TextView tv = new TextView(getContext());
            tv.setText(key);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.DKGRAY);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // A height of 0 with weight 1 gives each key an equal share of the height, which the
            // index arithmetic in onTouchEvent relies on.
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keys.length == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 26 keys in a 260 px view, y=55 gives 55/260*26 = 5.5, which becomes index
                // 5. A y above or below the view, from a slide past its ends, is clamped to the
                // first or last key.
                int index = (int) (event.getY() / getHeight() * keys.length);
                index = Math.max(0, Math.min(keys.length - 1, index));
                String key = keys[index];
                // Sliding within one key's row makes repeated MOVE events that map to the same
                // key; they are not reported again.
                if (!key.equals(lastKey)) {
                    lastKey = key;
                    if (onKeyClickListener != null) {
                        onKeyClickListener.onKeyClick(key);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastKey = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

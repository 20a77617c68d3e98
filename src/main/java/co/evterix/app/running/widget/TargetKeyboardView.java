/*
 * Builds a four-row numeric keypad in code from KEYS and forwards each tap to a KeyListener as a
 * digit, a dot or a delete. The constructor creates one equally weighted TextView per key, wires
 * its click to onKey, and keeps the dot key so setDotVisibable can hide it later. Taps made before
 * setOnKeyListener is called are dropped.
 */
package co.evterix.app.running.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跑步目标输入用的数字键盘：1-9、小数点、0、删除。小数点键可以隐藏（时间、卡路里不需要小数）。
 */
public class TargetKeyboardView extends LinearLayout {

    /**
     * Rows appear on screen top to bottom in this order; onKey parses every label other than "."
     * and "←" as an int, so any new key must be one of those two or a number.
     */
    public static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "←"}};

    public KeyListener listener;
    public TextView dotKey;

    public TargetKeyboardView(Context context) {
        this(context, null);
    }

    public TargetKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 52 dp converted to pixels; for example, at density 2.0 each key is 104 px tall.
        int keyHeight = (int) (52 * getResources().getDisplayMetrics().density);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (final String key : row) {
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setTextSize(22);
                keyView.setGravity(Gravity.CENTER);
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                if (".".equals(key)) {
                    dotKey = keyView;
                }
                // Width 0 with weight 1 splits each row evenly, so the three keys each take a
                // third.
                rowLayout.addView(keyView, new LayoutParams(0, keyHeight, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public final void onKey(String key) {
        if (listener == null) {
            return;
        }
        if (".".equals(key)) {
            listener.onDot();
        } else if ("←".equals(key)) {
            listener.onDelete();
        } else {
            listener.onNumber(Integer.parseInt(key));
        }
    }

    /**
     * 隐藏时小数点键仍占位，按键位置不变
     */
    public void setDotVisibable(boolean visible) {
        dotKey.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setOnKeyListener(KeyListener listener) {
        this.listener = listener;
    }

    public interface KeyListener {
        void onNumber(int number);

        void onDelete();

        void onDot();
    }
}

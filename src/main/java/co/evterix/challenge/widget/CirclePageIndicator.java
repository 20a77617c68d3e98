/*
 * Draws a horizontal, centered row of dot images that marks which of several pages is current.
 * setPage rebuilds one ImageView per page, each showing the normal drawable, and then selects the
 * first. selectPage resets every dot to normal before giving the chosen one the selected drawable.
 * Both drawables are read once in init from styled attributes, falling back to the red and gray
 * circle resources.
 */
package co.evterix.challenge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.evterix.challenge.R;

import app.util.ScreenUtils;

public class CirclePageIndicator extends LinearLayout {
    public int selectedDrawableId;
    public int normalDrawableId;
    public ImageView[] indicators;
    public Context context;
    public int dotPadding;
    public int pageCount = 0;

    public CirclePageIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * All three constructors call this; the one-argument constructor passes null attrs, so both
     * drawables take their defaults there. The TypedArray is recycled only after both resource ids
     * are read. Each dot later gets 6dp of padding on its left and right.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        selectedDrawableId = ta.getResourceId(R.styleable.CirclePageIndicator_preDrawable, R.drawable.icon_challenge_circle_red);
        normalDrawableId = ta.getResourceId(R.styleable.CirclePageIndicator_norDrawable, R.drawable.icon_challenge_circle_gray);

        dotPadding = ScreenUtils.dp2px(context, 6.0f);
        ta.recycle();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setPage(int count) {
        // An unchanged count returns early and keeps the current selection. Because pageCount
        // starts at 0, a first call with 0 builds nothing and leaves indicators unset.
        if (pageCount == count) {
            return;
        }
        pageCount = count;
        // With no page or a single page the row is hidden, but INVISIBLE, unlike GONE, still keeps
        // its layout space.
        if (pageCount <= 1)
            setVisibility(INVISIBLE);
        else
            setVisibility(VISIBLE);
        removeAllViews();
        indicators = new ImageView[count];
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(context);
            indicators[i].setPadding(dotPadding, 0, dotPadding, 0);
            indicators[i].setImageResource(normalDrawableId);
            addView(indicators[i]);
        }
        // For a count of 3, three normal dots are added and the first then switches to the
        // selected drawable.
        if (count != 0)
            selectPage(0);
    }

    /**
     * setPage must have built the array first, and index must lie in 0 to pageCount - 1.
     */
    public void selectPage(int index) {
        resetIndicators();
        indicators[index].setImageResource(selectedDrawableId);
    }

    public final void resetIndicators() {
        for (ImageView indicator : indicators) {
            indicator.setImageResource(normalDrawableId);
        }
    }
}

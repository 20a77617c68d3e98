/*
 * A horizontal carousel that builds one child view per adapter item, fades items by their distance
 * from the screen centre while scrolling, and snaps to the item under the centre after the finger
 * lifts. setAdapter fills itemViews and the inner LinearLayout, and onScrollChanged drives
 * updateItemAlphas. On ACTION_UP, onTouchEvent starts scrollHandler polling, which calls
 * snapToCenter once scrollX stops changing. snapToCenter and item clicks (through scrollToItem)
 * animate scrollX with an ObjectAnimator, record selectedIndex and notify the OnSelectListener.
 * Items are a third of the screen wide and 90dp tall, so three fit across the screen.
 */
package co.evterix.shoe.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;
import app.util.WeakHandler;
import shoe.adapter.ShoeSelectAdapter;

public class ShoeSelectScrollView extends HorizontalScrollView {

    public ShoeSelectAdapter adapter;
    public int itemWidth = 100;

    public Scroller scroller;
    /**
     * Keys 0 to count-1 are adapter positions; the loops use i as both a key and a counter, which
     * works because populateItems fills the keys densely from 0.
     */
    public SparseArray<View> itemViews = new SparseArray<>();
    /**
     * Stays -1 until a snap or a click selects an item.
     */
    public int selectedIndex = -1;

    /**
     * The scrollX seen at the previous poll; on the first check after ACTION_UP it still holds the
     * value left by the previous gesture.
     */
    public int lastScrollX = 0;
    /**
     * Message code that marks scroll-check messages; onTouchEvent and scrollHandler both use it.
     */
    public int scrollCheckWhat = -9983761;
    /**
     * Screen width in pixels, set once in init; every position test compares on-screen coordinates
     * against it.
     */
    public int screenWidth;

    // Polls until the scroll position stops changing, then snaps to the centered item
    public WeakHandler scrollHandler = new WeakHandler(this) {
        @Override
        public void dispatchMessage(Message msg, Object data) {
            super.dispatchMessage(msg, data);
            // msg.obj is the view whose scrollX is polled; onTouchEvent passes this view itself.
            final View scrollX = (View) msg.obj;
            if (msg.what == scrollCheckWhat) {
                // Two checks in a row with the same scrollX mean the scroll has settled; otherwise
                // it checks again after 50ms, more than a frame, so a running fling has moved by then.
                if (lastScrollX == scrollX.getScrollX()) {
                    ShoeSelectScrollView.this.snapToCenter();
                } else {
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollCheckWhat, scrollX), 50);
                    lastScrollX = scrollX.getScrollX();
                }
            }
        }
    };

    public OnSelectListener selectListener;

    public interface OnSelectListener {
        void onItemSelected(int index);
    }

    public ShoeSelectScrollView(Context context) {
        super(context);
        this.init(context);
    }

    public ShoeSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ShoeSelectScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShoeSelectScrollView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }

    /**
     * Follows the Scroller while it reports an active animation; snapping and clicks animate
     * scrollX through ObjectAnimator instead.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Uses the same sizing and alpha rule as updateItemAlphas, but forces centre x values for
     * indices 1 and 2. With screenWidth 1080 the band is 180 to 900: index 1 gets x 540 and alpha
     * 1.0, while index 2 gets x 900, fails the strict upper bound and gets 0.2.
     */
    public final void layoutItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            int x = location[0] + itemView.getWidth() / 2;
            if (i == 1) {
                x = screenWidth / 2;
            } else if (i == 2) {
                x = screenWidth - screenWidth / 6;
            }

            if (x > screenWidth / 6 && x < (screenWidth - screenWidth / 6)) {
                float height = ScreenUtils.dp2px(90f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 3, (int) height);
                itemView.setLayoutParams(layoutParams);
                itemView.setAlpha(1.0f - Math.abs((x - screenWidth / 2.0f) / (screenWidth / 3.0f)) * 0.5f);
            } else {
                itemView.setAlpha(0.2f);
                itemView.getLayoutParams().width = screenWidth / 3;
                itemView.getLayoutParams().height = ScreenUtils.dp2px(90f);
                itemView.invalidate();
            }
        }
    }

    @Override
    public void fling(int velocityX) {
        // Passes on a third of the velocity, so flings start slower and cover less distance.
        super.fling(velocityX / 3);//change fling velocity
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending scroll checks so polling stops once the view leaves the window.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Runs on every scroll step, including the animated steps from snapToCenter and
        // scrollToItem.
        updateItemAlphas();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // Only ACTION_UP starts polling, with the first check after 5ms; the event still
                // goes to super, so normal scrolling and flinging go on.
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollCheckWhat, this), 5);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAdapter(ShoeSelectAdapter adapter) {
        this.adapter = adapter;
        this.populateItems();
        this.layoutItems();
    }

    public void setOnSelectListener(OnSelectListener l) {
        this.selectListener = l;
    }

    /**
     * Each constructor calls this; it adds the single LinearLayout child that populateItems and
     * snapToCenter expect at index 0.
     */
    public final void init(Context context) {
        scroller = new Scroller(context);
        itemWidth = ScreenUtils.dp2px(75f);
        setHorizontalScrollBarEnabled(false);
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(context);
        }

        LinearLayout containLayout = new LinearLayout(getContext());
        containLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        containLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(containLayout);
    }

    public final void populateItems() {
        if (adapter != null) {
            // Replaces itemViews and removes old children; every view comes from the adapter with
            // a null convertView, so no views are reused.
            itemViews = new SparseArray<View>(adapter.getCount());
            LinearLayout containerLayout = (LinearLayout) getChildAt(0);
            containerLayout.removeAllViews();
            for (int i = 0; i < adapter.getCount(); ++i) {
                View itemView = adapter.getView(i, null);
                containerLayout.addView(itemView);
                itemViews.put(i, itemView);

                final int position = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // A tapped item animates to its scroll position over 300ms.
                        scrollToItem(position, 300l);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public void updateItemAlphas() {
        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            int x = location[0] + itemView.getWidth() / 2;
            // An item whose centre lies strictly inside the middle band gets an alpha that falls
            // from 1 at the screen centre to 0.5 a third of the screen away. With screenWidth
            // 1080, an item centred at 720 gets 1 - (180/360)*0.5 = 0.75; items outside the band
            // get 0.2.
            if (x > screenWidth / 6 && x < (screenWidth - screenWidth / 6)) {
                float height = ScreenUtils.dp2px(90f);
                // Inside the band, new params are set, which requests a layout; outside it, the
                // existing params are changed in place and only invalidate is called.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 3, (int) height);
                itemView.setLayoutParams(layoutParams);
                itemView.setAlpha(1.0f - Math.abs((x - screenWidth / 2.0f) / (screenWidth / 3.0f)) * 0.5f);
            } else {
                itemView.setAlpha(0.2f);
                itemView.getLayoutParams().width = screenWidth / 3;
                itemView.getLayoutParams().height = ScreenUtils.dp2px(90f);
                itemView.invalidate();
            }
        }
    }

    /**
     * Picks the first item whose on-screen span strictly contains the screen's centre x and
     * animates to it over 100ms. If no item spans the centre, nothing is selected and the listener
     * is not called.
     */
    public final void snapToCenter() {
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            for (int i = 0; i < itemViews.size(); i++) {
                View itemView = itemViews.get(i);
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                if (location[0] < screenWidth / 2 && location[0] + itemView.getWidth() > screenWidth / 2) {
                    // The target is the item's x in the row minus its width. With items a third of
                    // the screen wide and the view starting at the left screen edge, the item then
                    // lands in the middle third; for example, screenWidth 1080, width 360 and x
                    // 720 give scrollX 360, putting the item at 360 to 720 on screen.
                    int scrollX = (int) (itemView.getX() - itemView.getWidth());
                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), scrollX);
                    set.play(objectAnimator);
                    set.setDuration(100);
                    set.start();
                    this.selectedIndex = i;
                    if (selectListener != null) {
                        selectListener.onItemSelected(this.selectedIndex);
                    }
                    break;
                }
            }
        }
    }

    public void scrollToItem(int index, long duration) {
        // A negative duration becomes 500ms.
        if (duration < 0) duration = 500;
        // selectedIndex changes even when the container check below fails.
        this.selectedIndex = index;
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) getChildAt(0);
            // The index is not bounds-checked against the container's child count.
            View itemView = layout.getChildAt(index);
            int scrollX = (int) (itemView.getX() - itemView.getWidth());
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), scrollX);
            set.play(objectAnimator);
            set.setDuration(duration);
            set.start();
            // The listener is called as the animation starts, not when it ends.
            if (selectListener != null) {
                selectListener.onItemSelected(this.selectedIndex);
            }
        }
    }

}

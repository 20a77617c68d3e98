/*
 * Lets a header, the first child, scroll off the top by scrolling this layout itself between minY
 * 0 and maxY, the header's measured height plus a fixed margin. onMeasure sets maxY and enlarges
 * the measured height by it; dispatchTouchEvent turns vertical drags into scrollBy calls and
 * starts flings that computeScroll plays frame by frame. Both paths end in scrollTo, which clamps,
 * stores currentScroll and notifies each OnScrollListener. Once the header is fully collapsed, an
 * upward fling's remainder is passed to helper.fling. While the scroll sits strictly between its
 * bounds, the ViewPager child is told not to intercept touches.
 */
package co.evterix.app.widget.scrollablelayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import app.util.ScreenUtils;
import app.scroll.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

public class ScrollableLayout extends LinearLayout {
    public enum DIRECTION { UP, DOWN }

    /**
     * Scroll bounds: 0 shows the header fully and maxY hides it; onMeasure sets maxY.
     */
    public int minY = 0;
    public int maxY = 0;

    public View headerView;
    public VelocityTracker velocityTracker;
    public Scroller scroller;
    public ScrollableHelper helper;
    public ViewPager viewPager;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public float downX;
    public float downY;
    public float lastY;
    /**
     * Reset on each ACTION_DOWN; while true, moves are not tracked.
     */
    public boolean touchIgnored;
    /**
     * The direction is fixed once per gesture by whichever axis first passes touchSlop.
     */
    public boolean directionUndecided;
    public int touchSlop;
    public boolean verticalScroll;
    /**
     * Whether the ACTION_DOWN landed within the header's area in content coordinates.
     */
    public boolean isScrollAtTop;
    /**
     * Like isScrollAtTop but with the header area enlarged by clickHeadExpand; it lets the layout
     * move even when helper does not report top.
     */
    public boolean isHeadAtTop;
    /**
     * Set when scrollBy clamps at minY; on ACTION_UP it decides whether children receive a cancel.
     */
    public boolean isOverScrolled;
    /**
     * Scroller position at the previous frame, used for per-frame offsets in downward flings.
     */
    public int lastScrollY;

    public DIRECTION scrollDirection;

    public OnDispatchTouchListener onDispatchTouchListener;
    public List<OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Last clamped position passed to scrollTo; isScrolledToMax compares it with maxY.
     */
    public int currentScroll;
    public int headerHeight;
    public int clickHeadExpand;

    public ScrollableLayout( Context context ) {
        super( context );
        init( context );
    }

    public ScrollableLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init( context );
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ScrollableLayout( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        init( context );
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollableLayout( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
        super( context, attrs, defStyleAttr, defStyleRes );
        init( context );
    }

    public final void init( Context context ) {
        helper = new ScrollableHelper();
        scroller = new Scroller( context );
        ViewConfiguration viewConfiguration = ViewConfiguration.get( context );
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }
    @TargetApi(14)
    public final int computeFlingVelocity( int dy, int duration ) {
        if( scroller == null )
            return 0;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
            return (int) scroller.getCurrVelocity();
        } else {
            return dy / duration;
        }
    }

    public boolean isScrolledToMax() {
        return currentScroll == maxY;
    }

    /**
     * Runs each frame during a fling. Moving up, once the header is fully collapsed, the remaining
     * distance, remaining time and velocity go to helper.fling and this scroller stops. Moving
     * down, the layout moves only when helper reports top or the touch began on the header, and it
     * stops at minY.
     */
    @Override
    public void computeScroll() {

        boolean more = scroller.computeScrollOffset();
        if( more ) {
            int y = scroller.getCurrY();

            if( scrollDirection == DIRECTION.UP ) {
                if( isScrolledToMax() ) {
                    // The remaining distance and time of the fling are handed to helper along with
                    // the velocity.
                    int dy = scroller.getFinalY() - y;
                    int duration = diff( scroller.getDuration(), scroller.timePassed() );
                    int velocity = computeFlingVelocity( dy, duration );
                    helper.fling( velocity, dy, duration );
                    scroller.forceFinished( true );
                    return;
                } else {
                    scrollTo(0, y );
                }
            } else {
                if( helper.isAtTop() || isHeadAtTop ) {
                    // Moves by the scroller's change since the last frame rather than jumping to
                    // its absolute position.
                    int offset = y - lastScrollY;
                    scrollTo( 0, getScrollY() + offset );
                    if( currentScroll <= minY ) {
                        scroller.forceFinished( true );
                        return;
                    }
                }
                // Requests the next frame; frames keep running even while the layout waits for
                // helper to report top.
                invalidate();
            }
            lastScrollY = y;
        }
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
        // A listener returning true takes the event entirely, and this layout does nothing further
        // with it.
        if( onDispatchTouchListener != null ) {
            if( onDispatchTouchListener.dispatchTouchEvent( ev ) ) {
                return true;
            }
        }

        float curX = ev.getX();
        float curY = ev.getY();
        // Distances from the ACTION_DOWN point, used to pick the gesture's axis.
        int l = (int) Math.abs( curX - downX );
        int k = (int) Math.abs( curY - downY );
        switch( ev.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                isOverScrolled = false;
                touchIgnored = false;
                directionUndecided = true;
                verticalScroll = true;
                downX = curX;
                downY = curY;
                lastY = curY;
                updateScrollAtTop( (int) curY, headerHeight, getScrollY() );
                updateHeadAtTop( (int) curY, headerHeight, getScrollY() );
                resetVelocityTracker();
                velocityTracker.addMovement( ev );
                // A new touch stops any running fling.
                scroller.forceFinished( true );
                break;
            case MotionEvent.ACTION_MOVE:
                if( touchIgnored ) {
                    break;
                }
                initVelocityTracker();
                velocityTracker.addMovement( ev );
                float dy = lastY - curY;
                if( directionUndecided ) {
                    if( l > touchSlop && l > k ) {
                        directionUndecided = false;
                        verticalScroll = false;
                    } else if( k > touchSlop && k > l ) {
                        directionUndecided = false;
                        verticalScroll = true;
                    }
                }
                // The layout moves when it is not fully collapsed, when helper reports top, or
                // when the touch began on the header. Adding 0.5 before the int cast rounds the
                // drag: 2.7 becomes 3, -2.7 becomes -2.
                if(verticalScroll && k > touchSlop && k > l ){
                    if(!isScrolledToMax() || (helper.getScrollableView() != null && helper.isAtTop()) || isHeadAtTop) {
                        scrollBy(0, (int) (dy + 0.5));
                    }
                }
                lastY = curY;
                // 滚动没到顶部或者没到底部，那么就要禁止viewpager滚动
                if( currentScroll > minY && currentScroll < maxY ) {
                    if( viewPager != null ) {
                        viewPager.requestDisallowInterceptTouchEvent( true );
                    }
                } else {
                    if( viewPager != null )
                        viewPager.requestDisallowInterceptTouchEvent( false );
                }
                break;

            case MotionEvent.ACTION_UP:
                if( verticalScroll && k > l && k > touchSlop ) {
                    boolean dealWithEvent = false;
                    velocityTracker.computeCurrentVelocity( 1000, maxFlingVelocity );


                    // Velocity is in pixels per second, capped at maxFlingVelocity, and negated so
                    // a positive value means the finger moves up and the scroll value grows.
                    float velocityY = -velocityTracker.getYVelocity();
                    if( Math.abs( velocityY ) > minFlingVelocity ) {
                        //开始fling 需要判断一下scrollerDirection

                        scrollDirection = velocityY > 0 ? DIRECTION.UP : DIRECTION.DOWN;

                        // No fling of the layout starts when it is already collapsed and flung up,
                        // or fully expanded and flung down.
                        if( (scrollDirection == DIRECTION.UP && isScrolledToMax())
                                || (!isScrolledToMax() && getScrollY() == 0 && scrollDirection == DIRECTION.DOWN) ) {
                            dealWithEvent = true;
                        } else {
                            //fling 滚动上下滚动
                            scroller.fling( 0, getScrollY(), 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE );
                            // The fling bounds are effectively unlimited because scrollTo does the
                            // clamping; computing one offset now starts the scroller, and
                            // lastScrollY records the start for computeScroll.
                            scroller.computeScrollOffset();
                            lastScrollY = getScrollY();
                            invalidate();
                        }

                    }

                    // These gestures end with the normal dispatch at the end of the method instead
                    // of a cancel.
                    if( dealWithEvent || (!isScrollAtTop && isScrolledToMax()) ) {
                        break;
                    }

                    // Unless the drag ended clamped at minY, children receive ACTION_CANCEL, so
                    // the drag is not taken as a click; the original action is restored afterwards
                    // for the caller.
                    int c2 = ev.getAction();
                    if( !isOverScrolled ) {
                        ev.setAction( MotionEvent.ACTION_CANCEL );
                    }
                    boolean result = super.dispatchTouchEvent( ev );
                    ev.setAction( c2 );
                    return result;
                }
            default:
                break;
        }


        // Moves made while the layout sits between its bounds are kept from the children.
        if( ev.getAction() == MotionEvent.ACTION_MOVE
                && getScrollY() != 0 && !isScrolledToMax() ){
            return true;
        }

        // Exceptions from children are printed, and true is returned either way, so this layout
        // keeps receiving the gesture.
        try {
            super.dispatchTouchEvent( ev );
        } catch ( Exception e ){
            e.printStackTrace();
        }

        return true;
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * Remembers a ViewPager among the direct children; if there are several, the last one wins.
     */
    @Override
    public void onFinishInflate() {

        if( headerView != null && ! headerView.isClickable() ) {
            headerView.setClickable( true );
        }

        int cn = getChildCount();
        for( int i = 0; i < cn; i++ ) {
            View child = getChildAt( i );
            if( child != null ) {
                if( child instanceof ViewPager ) {
                    viewPager = (ViewPager) child;
                }
            }
        }
        super.onFinishInflate();
    }


    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // The first child is taken as the header. maxY and headerHeight both equal its height plus
        // dp2px(10): a 600 px header with a 30 px margin gives 630. The height spec grows by that
        // amount, so on a 1920 px screen the layout measures 2550, and the content below the
        // header still fills the screen at maxY.
        headerView = getChildAt(0 );

        measureChildWithMargins( headerView, widthMeasureSpec, 0, 0, 0 );
        maxY = headerView.getMeasuredHeight()+ ScreenUtils.dp2px(10.0F);
        headerHeight = headerView.getMeasuredHeight()+ScreenUtils.dp2px(10.0F);


        super.onMeasure( widthMeasureSpec, MeasureSpec.makeMeasureSpec( MeasureSpec.getSize( heightMeasureSpec ) + maxY, MeasureSpec.EXACTLY
        ) );
    }


    /**
     * Turns a relative move into a clamped target: at scroll 600 with maxY 630, a request of 50
     * targets 630 and moves only 30. Reaching minY sets isOverScrolled, and reaching maxY clears
     * it.
     */
    @Override
    public void scrollBy( int x, int y ) {

        int cc = getScrollY();

        if( ( cc + y ) >= maxY ) {
            y = maxY;
            isOverScrolled = false;
        }
        else if( ( cc + y ) <= minY ) {
            y = minY;
            isOverScrolled = true;
        } else {
            //正常的滑动

            y = cc + y;
        }

        // The base scrollBy goes through scrollTo below, which clamps again and notifies
        // listeners.
        super.scrollBy( x, y - cc );
    }

    /**
     * Every position change ends here: y is clamped to the range minY to maxY, stored in
     * currentScroll and sent to each listener with maxY before the view moves.
     */
    @Override
    public void scrollTo( int x, int y ) {
        if( y >= maxY ) {
            y = maxY;
        } else if( y <= minY ) {
            y = minY;
        }
        currentScroll = y;

        for( OnScrollListener l : scrollListeners )
            l.onScroll( y, maxY );

        super.scrollTo( x, y );
    }

    public void setClickHeadExpand( int clickHeadExpand ) {
        this.clickHeadExpand = clickHeadExpand;
    }

    public void setOnDispatchTouchListener( OnDispatchTouchListener l ) {
        onDispatchTouchListener = l;
    }

    /**
     * Adds rather than replaces; removing first keeps a listener from being registered twice.
     */
    public void setOnScrollListener( OnScrollListener l ) {
        scrollListeners.remove( l );
        scrollListeners.add( l );
    }

    public interface OnDispatchTouchListener {
        boolean dispatchTouchEvent( MotionEvent event );
    }

    public interface OnScrollListener {
        /**
         * @param currentY   当前y
         * @param maxY       最大可滚动y
         */
        void onScroll( int currentY, int maxY );
    }

    public final int diff( int a, int b ) {
        return a - b;
    }

    public final void initVelocityTracker() {
        if( velocityTracker == null ) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public final void resetVelocityTracker() {
        if( velocityTracker == null ) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }


    public final void updateHeadAtTop( int touchY, int headH, int scrollY ) {
        if( clickHeadExpand<=0 ){
            isHeadAtTop = false;
        }
        // touchY is in view coordinates, so adding scrollY gives the content position: a touch at
        // 100 with scroll 500, headH 630 and clickHeadExpand 0 gives 600 <= 630, which is true.
        isHeadAtTop = touchY + scrollY <= headH+ clickHeadExpand;
    }


    public final void updateScrollAtTop( int touchY, int headH, int scrollY ) {
        isScrollAtTop = touchY + scrollY <= headH;
    }
}

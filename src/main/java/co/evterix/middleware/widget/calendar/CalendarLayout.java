/*
 * Hosts a month grid, a week strip and an event list below them, and lets a vertical drag collapse
 * the month into a single week row or expand it back. Touch handling runs in three stages:
 * dispatchTouchEvent records the down point and primes the GestureDetector, onInterceptTouchEvent
 * claims a mostly vertical drag in the allowed direction, and onTouchEvent feeds moves to the
 * detector and settles with an animation on release. The state field, the selected row weekRow and
 * the sixRowMonth flag together decide the resting positions set by updateLayoutPositions. Month
 * and week selections are mirrored into each other through two listeners, and state changes are
 * posted on the default EventBus.
 */
package co.evterix.middleware.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.evterix.middleware.R;
import co.evterix.middleware.bean.HomeCalendarDate;
import co.evterix.middleware.calendar.CalendarState;
import co.evterix.middleware.widget.calendar.vh.HomeWeekCalendarAdapter;

import calendar.widget.CalendarExpandAnimation;
import calendar.widget.CalendarScrollListener;
import calendar.widget.OnDateSelectedListener;
import app.run.model.CalendarStateHolder;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class CalendarLayout extends FrameLayout {

    public RelativeLayout monthCalendarLayout;
    public RelativeLayout dayEventLayout;
    public MonthRecyclerView monthRecyclerView;
    public WeekRecyclerView weekRecyclerView;
    public HomeCalendarEventScrollViewV2 eventScrollView;

    public CalendarState state;

    /**
     * Zero-based row of the selected date within its month, as computed by computeWeekRow; in the
     * closed state the month layout is shifted up by this many rows so that this row sits at the
     * top.
     */
    public int weekRow;

    /**
     * Vertical travel in pixels a move must exceed before onInterceptTouchEvent will claim the
     * gesture.
     */
    public int minDistance;
    /**
     * Upper bound for a single dragBy step, also handed to each settle animation.
     */
    public int autoScrollDistance;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin for direction and
     * distance checks; zeroed by resetTouch.
     */
    public float[] touchDownPoint = new float[2];
    /**
     * Set on the first handled move; while true, onInterceptTouchEvent claims every event until
     * resetTouch clears it.
     */
    public boolean dragging = false;

    /**
     * Initial mode read from XML: 0 starts expanded, 1 starts collapsed, and any other value
     * leaves the layout as inflated.
     */
    public int defaultView;
    public boolean autoChangeMonthRow;
    /**
     * Whether the month grid has six rows; a five-row month ends one row higher, which shifts the
     * open resting position of the event layout and the drag divisor.
     */
    public boolean sixRowMonth = true;

    /**
     * Height of one calendar row; dragBy and updateLayoutPositions also use it as the row height
     * of the month grid.
     */
    public int weekCalendarHeight;
    public GestureDetector gestureDetector;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout));
        initGestureDetector();
    }

    public final void initGestureDetector() {
        CalendarScrollListener scrollListener = new CalendarScrollListener(this);
        gestureDetector = new GestureDetector(getContext(), scrollListener);
    }

    /**
     * 如果日历和事件都不收任何事件影响，就会执行super的dispatch和下面本身的onTouchEvent
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownPoint[0] = event.getRawX();
            touchDownPoint[1] = event.getRawY();
            // The DOWN is fed to the detector here because a child usually consumes it, so
            // onTouchEvent never sees it, and the detector needs it to report later scrolls once
            // this layout intercepts.
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 这样就控制了事件拦截
     * 只有当日历在关闭状态下, 并且日程列表当前显示是顶部的情况下,
     * 向下滑动 -> 拦截该事件,寻求日历展开  才有效
     * 当日历是展开状态下
     * 向上滑动的时候 -》拦截事件 ，寻求日历关闭 才有效
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (dragging) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float movedX = event.getRawX();
            float movedY = event.getRawY();
            float distanceX = Math.abs(movedX - touchDownPoint[0]);
            float distanceY = Math.abs(movedY - touchDownPoint[1]);

            // Dragging down is only wanted when the calendar is collapsed and the event list
            // cannot scroll further up.
            boolean draggedDownEnough = movedY > touchDownPoint[1] && canDragEventList();
            boolean draggedUpEnough = movedY < touchDownPoint[1] && state == CalendarState.OPEN;
            // The gesture must be mostly vertical: for example with minDistance 10, a move of dx 8
            // and dy 20 passes (20 > 10 and 20 > 16) while dx 12 and dy 20 does not. When it
            // passes in a disallowed direction, false is returned so the child keeps the gesture.
            if (distanceY > minDistance && distanceY > distanceX * 2) {
                return draggedDownEnough || draggedUpEnough;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint[0] = event.getRawX();
                touchDownPoint[1] = event.getRawY();

                // Returning true below keeps the rest of the gesture here; the layouts are first
                // snapped to their resting positions so the drag starts from a known place.
                updateLayoutPositions();
                return true;
            case MotionEvent.ACTION_MOVE:
                handleTouchEvent(event);
                dragging = true;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handleTouchEvent(event);
                // The last event goes through the detector before settling, so the final position
                // includes it; resetTouch then clears dragging so the next gesture is tested
                // afresh.
                animateSettle();
                resetTouch();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public final void resetTouch() {
        touchDownPoint[0] = 0;
        touchDownPoint[1] = 0;
        dragging = false;
    }

    /**
     * True only when collapsed and the event list is empty or scrolled to its top, so a downward
     * pull expands the calendar rather than scrolling the list.
     */
    public final boolean canDragEventList() {
        return state == CalendarState.CLOSE && (eventScrollView.getChildCount() == 0 || eventScrollView.isAtTop());
    }

    public final void animateSettle() {

        // Three bands by event-layout top, e.g. with row height 100 and month height 600: above
        // 200 and below 500 animates by the current state and toggles at the end; 200 or less
        // settles toward the collapsed side; 500 or more settles toward the expanded side.
        if (dayEventLayout.getY() > weekCalendarHeight * 2 && dayEventLayout.getY() < monthRecyclerView.getHeight() - weekCalendarHeight) {
            CalendarExpandAnimation animation = new CalendarExpandAnimation(this, state, autoScrollDistance);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toggleCalendar();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            dayEventLayout.startAnimation(animation);
        } else if (dayEventLayout.getY() <= weekCalendarHeight * 2) {
            CalendarExpandAnimation animation = new CalendarExpandAnimation(this, CalendarState.OPEN, autoScrollDistance);
            animation.setDuration(50);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After a short settle the state is toggled only if it still reads OPEN;
                    // otherwise the visibilities are reapplied for the current closed state.
                    if (CalendarLayout.this.state == CalendarState.OPEN) {
                        toggleCalendar();
                    } else {
                        updateChildVisibility();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            dayEventLayout.startAnimation(animation);
        } else {
            CalendarExpandAnimation animation = new CalendarExpandAnimation(this, CalendarState.CLOSE, autoScrollDistance);
            animation.setDuration(50);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A layout that settled near the bottom while still marked CLOSE is recorded
                    // as OPEN and the change is broadcast.
                    if (CalendarLayout.this.state == CalendarState.CLOSE) {
                        CalendarLayout.this.state = CalendarState.OPEN;
                        postStateChangedEvent();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            dayEventLayout.startAnimation(animation);
        }
    }

    /**
     * 拖动日历
     */
    public void dragBy(float distance) {

        // Only the upward step is capped; a negative distance passes through unchanged.
        float delta = Math.min(distance, autoScrollDistance);
        // The event layout travels five rows in a six-row month (from month height down to one
        // row) and four rows in a five-row month, while the month only needs to move weekRow rows.
        // Dividing by 5 or 4 and multiplying by weekRow keeps both ending together, e.g. delta 50,
        // weekRow 2, six rows: month moves 20 while the event layout moves 50.
        float scrollDelta = sixRowMonth ? (delta / 5.0f) : (delta / 4.0f);

        float monthLayoutY = monthCalendarLayout.getY() - scrollDelta * weekRow;
        // The month is kept between its open position 0 and the collapsed position where the
        // selected row is at the top.
        monthLayoutY = Math.min(monthLayoutY, 0);
        monthLayoutY = Math.max(monthLayoutY, -weekRow * weekCalendarHeight);
        monthCalendarLayout.setY(monthLayoutY);

        float dayRecyclerY = dayEventLayout.getY() - delta;
        if (sixRowMonth) {
            dayRecyclerY = Math.min(dayRecyclerY, monthRecyclerView.getHeight());
        } else {
            dayRecyclerY = Math.min(dayRecyclerY, monthRecyclerView.getHeight() - weekCalendarHeight);
        }
        // The event layout never rises above one row height, the space left for the collapsed week
        // strip.
        dayRecyclerY = Math.max(dayRecyclerY, weekCalendarHeight);
        // This keeps the event layout from covering the selected row: its top stays at or below
        // that row's bottom edge in the moving month layout.
        if (dayRecyclerY < monthLayoutY + weekCalendarHeight * (weekRow + 1)) {
            dayRecyclerY = monthLayoutY + weekCalendarHeight * (weekRow + 1);
        }
        dayEventLayout.setY(dayRecyclerY);
    }

    public final void handleTouchEvent(MotionEvent event) {
        if (state == CalendarState.CLOSE) {
            // While dragging out of the collapsed state the month grid must be shown in place of
            // the week strip so the expansion is visible.
            monthRecyclerView.setVisibility(VISIBLE);
            weekRecyclerView.setVisibility(INVISIBLE);
        }
        gestureDetector.onTouchEvent(event);
    }

    public final void toggleCalendar() {
        if (state == CalendarState.OPEN) {
            state = CalendarState.CLOSE;
            monthRecyclerView.setVisibility(INVISIBLE);
            weekRecyclerView.setVisibility(VISIBLE);
            monthCalendarLayout.setY((1 - weekRow) * weekCalendarHeight);
        } else {
            state = CalendarState.OPEN;
            monthRecyclerView.setVisibility(VISIBLE);
            weekRecyclerView.setVisibility(INVISIBLE);
            monthCalendarLayout.setY(0);
        }

        // updateLayoutPositions then places both layouts at their resting positions for the new
        // state, replacing the month offset set just above.
        updateLayoutPositions();
        postStateChangedEvent();
    }

    public final void postStateChangedEvent() {
        CalendarStateHolder holder = new CalendarStateHolder(state);
        EventBus.getDefault().post(holder);
    }

    public final void updateChildVisibility() {
        if (state == CalendarState.OPEN) {
            monthRecyclerView.setVisibility(VISIBLE);
            weekRecyclerView.setVisibility(INVISIBLE);
        } else {
            monthRecyclerView.setVisibility(INVISIBLE);
            weekRecyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Resting positions: open puts the month at 0 and the event layout right under its last row;
     * closed lifts the month by weekRow rows and leaves one row of space above the event layout.
     */
    public final void updateLayoutPositions() {
        if (state == CalendarState.OPEN) {
            monthCalendarLayout.setY(0);
            if (sixRowMonth) {
                dayEventLayout.setY(monthRecyclerView.getHeight());
            } else {
                dayEventLayout.setY(monthRecyclerView.getHeight() - weekCalendarHeight);
            }

        } else {
            monthCalendarLayout.setY(-weekRow * weekCalendarHeight);
            dayEventLayout.setY(weekCalendarHeight);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void readAttributes(TypedArray array) {
        defaultView = array.getInt(R.styleable.CalendarLayout_default_view, 0);
        autoChangeMonthRow = array.getBoolean(R.styleable.CalendarLayout_auto_change_month_row, false);
        // The typed array is recycled once both XML attributes are read; the dimensions below come
        // from resources, not from it.
        array.recycle();
        state = CalendarState.OPEN;
        weekCalendarHeight = getResources().getDimensionPixelSize(R.dimen.week_calendar_height);
        minDistance = getResources().getDimensionPixelSize(R.dimen.calendar_min_distance);
        autoScrollDistance = getResources().getDimensionPixelSize(R.dimen.auto_scroll_distance);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist among the inflated children, since every later method uses these
        // fields.
        monthRecyclerView = findViewById(R.id.recyclerView_month);
        weekRecyclerView = findViewById(R.id.recyclerView_week);

        monthCalendarLayout = findViewById(R.id.rlMonthCalendar);
        dayEventLayout = findViewById(R.id.rl_day_event);
        eventScrollView = findViewById(R.id.calendar_event);
        applyInitialView();
    }

    public final void applyInitialView() {
        // Both listeners are registered before the first state event is posted, so selections made
        // after inflation are mirrored between the two views.
        monthRecyclerView.setOnCalendarClickListener(monthClickListener);
        weekRecyclerView.setOnCalendarClickListener(weekClickListener);

        int first_screen_mode = defaultView;
        if (first_screen_mode == 0) {
            weekRecyclerView.setVisibility(INVISIBLE);
            state = CalendarState.OPEN;
            postStateChangedEvent();

            if (!sixRowMonth) {
                dayEventLayout.setY(dayEventLayout.getY() - weekCalendarHeight);
            }
        } else if (first_screen_mode == 1) {
            weekRecyclerView.setVisibility(VISIBLE);
            state = CalendarState.CLOSE;
            postStateChangedEvent();
            monthCalendarLayout.setY(-weekRow * weekCalendarHeight);
            // Collapsed start lifts the event layout by five rows from where it was inflated.
            dayEventLayout.setY(dayEventLayout.getY() - weekCalendarHeight * 5);
        }
    }

    public OnDateSelectedListener monthClickListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(HomeCalendarDate date) {
            // The week listener is detached during the programmatic update, so a selection echoed
            // by the week view cannot call back into this listener.
            weekRecyclerView.setOnCalendarClickListener(null);
            updateWeekRow(date);
            updateWeekSelection(date);
            weekRecyclerView.setOnCalendarClickListener(weekClickListener);
        }
    };

    public OnDateSelectedListener weekClickListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(HomeCalendarDate date) {
            monthRecyclerView.setOnCalendarClickListener(null);
            updateWeekRow(date);
            updateMonthSelection(date);
            monthRecyclerView.setOnCalendarClickListener(monthClickListener);

            // When enabled, the month is treated as six rows only when the selected week sits in
            // row index 5; updateMonthSelection has already repositioned the layouts before this
            // changes.
            if (autoChangeMonthRow) {
                sixRowMonth = (computeWeekRow(date) == 5);
            }
        }
    };

    public final void updateWeekRow(HomeCalendarDate date) {
        weekRow = computeWeekRow(date);
    }

    public final int computeWeekRow(HomeCalendarDate date) {
        // Placeholder cells and null dates map to row 0.
        if (date instanceof HomeWeekCalendarAdapter.PlaceholderDate || date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday and the week holding the 1st counts as week 1, so WEEK_OF_MONTH
        // minus one is the zero-based grid row. In a 31-day month whose 1st is a Sunday, the 1st
        // is row 0, the 2nd to 8th row 1, and the 30th row 5, a sixth row.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.setTime(date.getDate().toDate());
        int week = calendar.get(Calendar.WEEK_OF_MONTH) - 1;
        return week < 0 ? 0 : week;
    }

    public final void updateMonthSelection(HomeCalendarDate date) {
        if (monthRecyclerView != null) {
            monthRecyclerView.onDateSelected(date);
            monthRecyclerView.invalidate();
        }
        updateLayoutPositions();
    }

    public final void updateWeekSelection(HomeCalendarDate date) {
        if (weekRecyclerView != null) {
            weekRecyclerView.onDateSelected(date);
            weekRecyclerView.invalidate();
        }
    }

    public final void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params are only replaced when the height differs, because setLayoutParams
        // requests another layout and this runs on every measure.
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Heights are set before super.onMeasure so the children are measured with them; the event
        // layout gets the full height minus one row, the space under the collapsed week strip.
        setViewHeight(dayEventLayout, availableHeight - weekCalendarHeight);
        setViewHeight(this, availableHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



}

/*
 * A horizontal wheel for choosing an integer, built on a RecyclerView whose rows are values with a
 * spacer at each end. The chosen value is the row whose left edge sits nearest centerX. Each
 * touch-down attaches a fresh WheelScrollListener, which reports the value to OnValueListener
 * while scrolling. When scrolling stops it smooth-scrolls that row onto the centre and reports
 * again once the snap settles. setValue scrolls forward by a fixed step per value and waits for a
 * non-zero width first.
 */
package co.evterix.training.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.training.R;

import rx.android.schedulers.AndroidSchedulers;

import app.util.ScreenUtils;
import app.rx.SafeSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class TrainingWheel extends RelativeLayout {

    /**
     * While true, log prints every scroll and value calculation to standard output.
     */
    public static boolean debug = true;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.view_mid)
    public View view_mid;
    public WheelAdapter2 adapter;

    /**
     * Set to half the wheel's width on first layout, then replaced by view_mid's x position on
     * each touch-down.
     */
    public float centerX;
    public LinearLayoutManager layoutManager;

    public OnValueListener valueListener;

    /**
     * With the defaults of 30 and 0 the adapter holds 32 rows: a header, 30 value rows and a
     * footer.
     */
    public int maxValue = 30;
    public int minValue;

    public WheelScrollListener scrollListener;

    public TrainingWheel(Context context) {
        this(context, null);
    }

    public TrainingWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_horizontal_wheel, this);
        ButterKnife.bind(this);
        initAdapter();

        // Runs its body only once, on the first global layout, which is the first moment the real
        // width is known. Giving the adapter the full width makes the header and footer each about
        // half a wheel wide, so the first and last value rows can reach the centre.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public boolean laidOut;

            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    int w = TrainingWheel.this.getWidth();
                    centerX = w / 2f;
                    adapter.setItemWidth(w);
                    adapter.notifyDataSetChanged();
                    laidOut = true;
                }
            }
        });
    }

    public final void initAdapter(){
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new WheelAdapter2();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * clearOnScrollListeners removes any earlier listener, including a pending snap follow-up, so
     * only one WheelScrollListener is active at a time.
     */
    public final void attachScrollListener(){
        scrollListener = new WheelScrollListener();
        centerX = view_mid.getX();
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops every parent from intercepting the gesture, so horizontal drags stay inside the
        // wheel.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Attaching on ACTION_DOWN refreshes centerX from view_mid and starts a new snap cycle for
        // each gesture.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            attachScrollListener();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public class WheelScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Indexed by the RecyclerView scroll state constants 0, 1 and 2, and used only for
         * logging.
         */
        public final String[] stateNames = {
                "SCROLL_STATE_IDLE",
                "SCROLL_STATE_DRAGGING",
                "SCROLL_STATE_SETTLING"
        };
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            // SCROLL_STATE_IDLE
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                log("onScrollStateChanged state=" + stateNames[newState]);
                // Reports the value, then snaps. For example, with the nearest row at x = 560 and
                // centerX = 540, dx is 20 and the list scrolls 20 px so that row's left edge meets
                // the centre.
                dispatchValue();
                int centerPosition = findCenterPosition();
                View centerView = layoutManager.findViewByPosition(centerPosition);
                int dx = (int) (centerView.getX() - centerX);
                recyclerView.smoothScrollBy(dx, 0);
                // The snap scroll would fire this listener again, so it is swapped for a one-shot
                // listener that reports the settled value and then removes itself.
                recyclerView.removeOnScrollListener(this);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            log("onScrollStateChanged2 state=" + stateNames[newState]);
                            recyclerView.removeOnScrollListener(this);
                            dispatchValue();
                        }
                    }
                });
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Called for every scroll step, so the listener can receive the same value many times
            // in a row.
            log("onScrolled()");
            dispatchValue();
        }

        public final void dispatchValue() {
            if (valueListener != null){
                int value = getValue();
                valueListener.onValueSelected(value);
            }
        }
    }

    public void setListener(OnValueListener listener) {
        valueListener = listener;
    }

    /**
     * The row nearest the centre, converted through positionToValue.
     */
    public int getValue(){
        int target = findCenterPosition();
        int value = positionToValue(target);
        log("getValue target=" + target + " , value=" + value);
        return value;
    }

    /**
     * Scrolls forward from the current position by dp2px(30) per value above minValue, plus 1 px.
     * For example, with minValue 0, value 5 and dp2px(30) = 90, it scrolls 451 px; a value at or
     * below minValue does not scroll.
     */
    public void setValue(final int value){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int dValue = value - minValue;
                if (dValue > 0) {
                    int distance = ScreenUtils.dp2px(30);
                    mRecyclerView.smoothScrollBy(distance * dValue + 1, 0);
                }
            }
        };

        // Before layout the width is 0, so a main-thread timer checks every 100 ms and runs the
        // scroll once, the first time the width is positive, then unsubscribes.
        if (getWidth() == 0) {
            Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    if (TrainingWheel.this.getWidth() > 0) {
                        runnable.run();
                        unsubscribe();
                    }
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * The adapter reads maxValue and minValue each time it counts rows; these setters do not
     * notify it.
     */
    public void setMaxValue(int value){
        this.maxValue = value;
    }

    public void setMinValue(int value){
        this.minValue = value;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public interface OnValueListener{
        void onValueSelected(int value);
    }

    /**
     * Positions run from the header at 0 to the footer at getItemCount() - 1, with the value rows
     * in between.
     */
    public class WheelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * 200 dp is used only until the first layout replaces it with the wheel's full width.
         */
        public float itemWidth = ScreenUtils.dp2px(200);

        @Override
        public int getItemCount() {
            return (maxValue - minValue + 2);
        }

        public void setItemWidth(float fullWidth) {
            this.itemWidth = fullWidth;
        }

        /**
         * Type 1 is the header and type 2 the footer; value rows keep the default type 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else if(position == getItemCount() - 1) {
                return 2;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == 1) {
                HeaderVH headerVH = (HeaderVH) holder;
                // The header is half the item width minus 1 px and the footer is half plus 1 px;
                // with a width of 1080 that gives 539 and 541.
                headerVH.setWidth((int) (itemWidth / 2) - 1);
            } else if (type == 2) {
                FooterVH footerVH = (FooterVH) holder;
                footerVH.setWidth((int) (itemWidth / 2f + 1f));
            } else {
                // Value rows are not bound to any data here; they are inflated from
                // item_training_wheel.
                VH vh = (VH) holder;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                return new HeaderVH(parent.getContext());
            } else if (viewType == 2) {
                return new FooterVH(inflater, parent);
            } else {
                return new VH(inflater, parent);
            }
        }
    }

    /**
     * The header is a plain View with zero-size layout params, and its width is set later in
     * onBindViewHolder.
     */
    public class HeaderVH extends RecyclerView.ViewHolder {
        public HeaderVH(Context context) {
            super(new View(context));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }

        public void setWidth(int width) {
            itemView.getLayoutParams().width = width;
        }
    }

    public class VH extends RecyclerView.ViewHolder{

        public VH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_training_wheel, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    public class FooterVH extends RecyclerView.ViewHolder {
        public FooterVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_training_wheel_footer, parent, false));
        }

        public void setWidth(int width) {
            itemView.getLayoutParams().width = width;
        }
    }

    public final void log(CharSequence text) {
        if (debug) System.out.println(text);
    }

    /**
     * The header occupies position 0, so position 1 gives minValue. For example, with minValue 5,
     * position 3 gives 7.
     */
    public final int positionToValue(int position){
        return position - 1 + minValue;
    }

    /**
     * Scans the visible rows from left to right until the first one whose left edge is right of
     * centerX. It returns that row or the one before it, whichever is closer, and -1 if no visible
     * row is right of centre. For example, with centerX 540 and rows at 500 and 590, the distances
     * are 40 and 50, so the row at 500 wins.
     */
    public final int findCenterPosition(){
        int targetPos = -1;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        log("calculateTarget() first=" + first + " , last=" + last + " , " + mRecyclerView.computeHorizontalScrollOffset());
        for (int i=first; i<=last; i++) {
            View currentView = layoutManager.findViewByPosition(i);
            final float currentViewX = currentView.getX() - centerX;
            if (currentViewX == 0){
                targetPos = i;
            } else if (currentViewX > 0){
                View preView = layoutManager.findViewByPosition(i - 1);
                Point prePoint = new Point((int) preView.getX(), (int) preView.getY());
                Point midPoint = new Point((int) currentView.getX(), (int) currentView.getY());
                float d1 = Math.abs(prePoint.x - centerX);
                float d2 = Math.abs(midPoint.x - centerX);
                if (d1 < d2){
                    targetPos = i - 1;
                } else {
                    targetPos = i;
                }
                break;
            }
        }
        return targetPos;
    }


}

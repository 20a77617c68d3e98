/*
 * setBannerData copies the items, installs a new BannerAdapter, chooses the starting page,
 * rebuilds the points and restarts play. In loop mode the adapter reports LOOP_FACTOR times as
 * many pages. toDataPosition folds any pager position back with a modulo, so the pages, the points
 * and the forwarded page events all index the same data list. Auto-play is a Runnable on a
 * main-looper Handler that posts itself again while playing is true.
 */
package com.priradex.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priradex.banner.viewpager.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * A banner of pages, one per data item, each inflated from an item layout and filled by the load
 * adapter; it can play by itself, loop, and show a row of points for the current page. Positions
 * given to the listeners are data positions.
 */
public class PriraDexBanner<T> extends RelativeLayout {

    /**
     * Pages a looping banner offers per data item, so it can scroll on in both directions.
     */
    public static final int LOOP_FACTOR = 1000;

    public BannerViewPager viewPager;
    public LinearLayout pointContainer;
    /**
     * Holds a copy of the items last given to setBannerData; the adapter, the points and
     * toDataPosition all read from it.
     */
    public final List<T> data = new ArrayList<>();
    @LayoutRes
    public int itemLayoutId = R.layout.priradex_banner_item_image;
    /**
     * Called for each page as it is created, with the banner, the item, the inflated view and the
     * data position, to fill that view.
     */
    public Function4<PriraDexBanner<T>, T, View, Integer, Unit> loadAdapter;
    public Function4<PriraDexBanner<T>, T, View, Integer, Unit> itemClickListener;
    public ViewPager.OnPageChangeListener pageChangeListener;

    public boolean autoPlay = true;
    public int autoPlayTime = 3000;
    public int pageChangeDuration = 800;
    public int pointNormal = R.drawable.priradex_banner_shape_point_normal;
    public int pointSelected = R.drawable.priradex_banner_shape_point_selected;
    /**
     * 0 puts the points at the bottom left, 2 at the bottom right, and any other value centres
     * them.
     */
    public int pointsLocation = 1;
    public boolean showPointContainer = true;
    public boolean loop = true;
    /**
     * Set only by startPlay and stopPlay; playTask checks it first, so a run already queued does
     * nothing once this is false.
     */
    public boolean playing = false;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moves one page on and posts itself again after autoPlayTime ms, so with the default of 3000
     * a new page starts every 3 s.
     */
    public final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                viewPager.scrollNextPage();
                handler.postDelayed(this, autoPlayTime);
            }
        }
    };

    public PriraDexBanner(Context context) {
        this(context, null);
    }

    public PriraDexBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriraDexBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float borderRadius;
        // Each attribute falls back to the field default above; the finally block recycles the
        // TypedArray even if inflating the layout throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PriraDexBanner);
        try {
            autoPlay = a.getBoolean(R.styleable.PriraDexBanner_autoPlay, autoPlay);
            autoPlayTime = a.getInt(R.styleable.PriraDexBanner_autoPlayTime, autoPlayTime);
            borderRadius = a.getDimension(R.styleable.PriraDexBanner_border_radius, 0);
            pageChangeDuration = a.getInt(R.styleable.PriraDexBanner_pageChangeDuration, pageChangeDuration);
            pointNormal = a.getResourceId(R.styleable.PriraDexBanner_pointNormal, pointNormal);
            pointSelected = a.getResourceId(R.styleable.PriraDexBanner_pointSelected, pointSelected);
            pointsLocation = a.getInt(R.styleable.PriraDexBanner_pointsLocation, pointsLocation);
            showPointContainer = a.getBoolean(R.styleable.PriraDexBanner_showPointContainer, showPointContainer);
            // The layout has to be inflated into this view before findViewById can find the pager.
            LayoutInflater.from(context).inflate(R.layout.priradex_banner_layout, this, true);
            viewPager = findViewById(R.id.bannerViewPager);
            viewPager.setUserInputEnabled(a.getBoolean(R.styleable.PriraDexBanner_userInputEnabled, true));
        } finally {
            a.recycle();
        }
        // A positive radius clips the whole banner, pager and points together, to a rounded
        // rectangle the size of the view.
        if (borderRadius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), borderRadius);
                }
            });
            setClipToOutline(true);
        }
        viewPager.setScrollDuration(pageChangeDuration);
        // Pager positions are turned into data positions before they are forwarded. Scroll and
        // select events are dropped while there is no data, but scroll-state changes always pass
        // through.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageScrolled(toDataPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectPoint(toDataPosition(position));
                if (pageChangeListener != null && !data.isEmpty()) {
                    pageChangeListener.onPageSelected(toDataPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        pointContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(pointsLocation == 0 ? ALIGN_PARENT_LEFT : pointsLocation == 2 ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        // A margin of 8 dp on every side, converted to pixels by screen density; at a density of
        // 3.0 that is 24 px.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        addView(pointContainer, params);
    }

    /**
     * Works by modulo: with 3 items, pager position 1501 gives 1. With no data it returns 0
     * instead of dividing by zero.
     */
    public int toDataPosition(int pagerPosition) {
        return data.isEmpty() ? 0 : pagerPosition % data.size();
    }

    /**
     * Looping needs at least two items, so a single item is one fixed page even when loop is true.
     */
    public boolean isLooping() {
        return loop && data.size() > 1;
    }

    public BannerViewPager getViewPager() {
        return viewPager;
    }

    public void setBannerLoadAdapter(Function4<PriraDexBanner<T>, T, View, Integer, Unit> adapter) {
        this.loadAdapter = adapter;
    }

    public void setOnBannerItemClickListener(Function4<PriraDexBanner<T>, T, View, Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setScrollDuration(int duration) {
        pageChangeDuration = duration;
        viewPager.setScrollDuration(duration);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Read only in setBannerData, so the change applies from the next call on.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBannerData(List<? extends T> items) {
        setBannerData(R.layout.priradex_banner_item_image, items);
    }

    /**
     * Shows the items, each page inflated from layoutId, and starts playing when autoPlay is on.
     */
    public void setBannerData(@LayoutRes int layoutId, List<? extends T> items) {
        // Play stops first so that no queued step runs while the data and adapter are being
        // replaced.
        stopPlay();
        itemLayoutId = layoutId;
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        viewPager.setAdapter(new BannerAdapter());
        // A looping banner starts mid-range at data position 0. With 3 items the count is 3000 and
        // the start is 3 * 500 = 1500, and 1500 % 3 = 0, which leaves about 1500 pages in each
        // direction. The jump is not animated.
        viewPager.setCurrentItem(isLooping() ? data.size() * (LOOP_FACTOR / 2) : 0, false);
        initIndicator();
        if (autoPlay && data.size() > 1) {
            startPlay();
        }
    }

    /**
     * One point per item, the current one selected; hidden for a single item.
     */
    public void initIndicator() {
        pointContainer.removeAllViews();
        // The row is hidden when showPointContainer is off or there are fewer than two items, but
        // the points are still created.
        pointContainer.setVisibility(showPointContainer && data.size() > 1 ? VISIBLE : GONE);
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(gap, 0, gap, 0);
            pointContainer.addView(point, params);
        }
        // Marks the point for the pager's current page, which setBannerData has already set.
        selectPoint(toDataPosition(viewPager.getCurrentItem()));
    }

    /**
     * Only the child at position gets pointSelected; a position outside the children leaves every
     * point normal.
     */
    public void selectPoint(int position) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            ((ImageView) pointContainer.getChildAt(i)).setImageResource(i == position ? pointSelected : pointNormal);
        }
    }

    public void startPlay() {
        // Removing any queued task first stops repeated calls from running several timers at once.
        handler.removeCallbacks(playTask);
        playing = true;
        handler.postDelayed(playTask, autoPlayTime);
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the handler from moving the pager on after the banner has left the window.
        stopPlay();
        super.onDetachedFromWindow();
    }

    public class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // For example, 3 looping items give 3000 pages, and 3 items without looping give 3.
            return isLooping() ? data.size() * LOOP_FACTOR : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pagerPosition) {
            // The item is resolved once, when the page is made, so a click reports the same item
            // and data position that the loader saw.
            final int position = toDataPosition(pagerPosition);
            final T item = data.get(position);
            final View view = LayoutInflater.from(container.getContext()).inflate(itemLayoutId, container, false);
            if (loadAdapter != null) {
                loadAdapter.invoke(PriraDexBanner.this, item, view, position);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.invoke(PriraDexBanner.this, item, view, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

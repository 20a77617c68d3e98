/*
 * Draws a centered row of round tab views, one per ViewPager page, and keeps a ring around the tab
 * of the current page. The constructor sets fixed sizes and colors and creates the row container.
 * setViewPager must then run before the first layout, because onLayout reads the pager and the tab
 * list. setViewPager builds the tabs from the adapter's count and titles, and registers a page
 * listener that moves the ring and forwards scroll-state and selection events to the optional
 * listener. A tab click switches pages unless the IndexFilter rejects that index.
 */
package co.evterix.app.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import co.evterix.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.widget.callback.IndexFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 指示器控件
 */
public class SpringIndicator extends FrameLayout {

    public ViewPager viewPager;
    public List<TextView> tabViews;
    public LinearLayout tabContainer;

    /**
     * This is an optional veto on tab clicks; when it is null, every click switches the page.
     */
    public IndexFilter tabClickListener;
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Holds a color resource id, which is resolved with getColor as each tab is made.
     */
    public int textColor;
    public float scale = 0.6f;
    public float textSize;
    public float dotSize;
    public float dotSpacing;
    /**
     * Drawable resource id for an unselected tab; a value of 0 leaves a new tab without a
     * background in initTabs.
     */
    public int tabBackground;

    public SpringIndicator(Context context) {
        this(context, null);
    }

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void setSelectedTextColor(int position) {
        for (TextView tab : tabViews) {
            tab.setBackgroundResource(tabBackground);
        }
        // Every tab is reset to the normal background first, so only the tab at position keeps the
        // selected ring; a position outside the tabs leaves none selected.
        if (position >= 0 && position < tabViews.size()) {
            tabViews.get(position).setBackgroundResource(R.drawable.bg_tran_stroke_circle_50p_white);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The selection is re-marked only when the bounds change, so the current page's tab keeps
        // its ring after the row is laid out again.
        if (changed) {
            setSelectedTextColor(viewPager.getCurrentItem());
        }
    }

    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnTabClickListener(IndexFilter tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Tabs are built before the listener is bound, so page events find tabViews already
        // filled.
        initTabs();
        bindPageListener();
    }

    public final void initTabs() {
        // create tabs
        tabViews = new ArrayList<>();
        tabContainer.removeAllViews();
        // There is one tab per adapter page, so the adapter must be set on the pager first. Each
        // tab is a square twice dotSize wide; for example, a dotSize of 6 px gives 12 px tabs with
        // a 12 px gap after all but the last.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            // tabs params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (dotSize * 2),
                    (int) (dotSize * 2));

            TextView tabView = new TextView(getContext());
            if (viewPager.getAdapter().getPageTitle(i) != null) {
                tabView.setText(viewPager.getAdapter().getPageTitle(i));
            }
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tabView.setTextColor(getResources().getColor(textColor));
            if (tabBackground != 0) {
                tabView.setBackgroundResource(tabBackground);
            }

            // spacing after every tab but the last
            if (i != viewPager.getAdapter().getCount() - 1) {
                params.setMargins(0, 0, (int) (dotSize * 2), 0);
            }

            // apply layout params to tabView
            tabView.setLayoutParams(params);

            // handle tab click listener
            final int index = i;
            tabView.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // The page switches only when no filter is set or the filter accepts the
                    // index; the click-tracking call runs either way.
                    if (tabClickListener == null || tabClickListener.accept(index)) {
                        viewPager.setCurrentItem(index);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            tabViews.add(tabView);
            tabContainer.addView(tabView);
        }
        // Marks the pager's current page once all the tabs exist.
        setSelectedTextColor(viewPager.getCurrentItem());
    }

    public final void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Scroll offsets are not forwarded, so pageChangeListener only hears scroll-state
            // changes and selections.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The ring moves before the outside listener runs, so that listener sees the new
                // tab already marked.
                setSelectedTextColor(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Sets fixed defaults from resources, then creates the container that initTabs fills. It runs
     * from the constructor, so the container exists before setViewPager.
     */
    public final void initAttributes(AttributeSet attrs) {
        textColor = R.color.white;
        textSize = getResources().getDimension(R.dimen.textSize_22pt);
        dotSize = getResources().getDimension(R.dimen.dp_3);
        dotSpacing = getResources().getDimension(R.dimen.dp_2);
        tabBackground = R.drawable.bg_tran_stroke_circle_50p;

        initContainer();
    }

    public final void initContainer() {
        tabContainer = new LinearLayout(getContext());
        tabContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Center gravity keeps the row of tabs in the middle of the indicator whatever its width.
        tabContainer.setGravity(Gravity.CENTER);

        addView(tabContainer);
    }

}

/*
 * Shows a horizontally paged image banner with a row of dot indicators and moves it forward on a
 * timer. startAutoCycle inflates the layout and creates the pager, the dot group and the adapter.
 * It then registers a page listener and starts a 200 ms ticker on the shared handler. setImageUrls
 * must be called after that, because updateIndicators and refreshImages use the group and adapter
 * that initViews creates. Every page callback writes lastScrollTime and the ticker reads it, so
 * any swipe or page change restarts the countdown.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.evterix.app.base.R;

import app.util.ImageLoader;
import app.util.ScreenUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AutoCycleViewPager extends RelativeLayout {
    /**
     * Starts empty, so no dots or pages appear until setImageUrls supplies a list.
     */
    public List<ImageItem> imageUrls = new ArrayList<>();


    public MyViewPager viewPager; // 轮播图
    public RadioGroup radioGroup; // 指示器
    /**
     * Epoch millis of the latest page movement; the ticker advances only once at least interval ms
     * have passed since then.
     */
    public long lastScrollTime; // 最近一次翻页时间
    public int interval; // 自动翻页间隔，单位ms
    public ViewPagerAdapter adapter;
    /**
     * Shared by the ticker and the 400 ms swipe unlock, so clearing its messages stops both.
     */
    public Handler handler = new Handler();
    /**
     * Banner height in pixels, read only by initViews, so a change through setViewHeight or
     * setViewHeightScale takes effect at the next startAutoCycle.
     */
    public int viewHeight = 400;

    public OnItemClickListener onItemClickListener;

    public int getLayoutId() {
        return R.layout.view_auto_cycle_view_pager;
    }

    public void setImageUrls(List<ImageItem> imageUrls) {
        this.imageUrls = imageUrls;

        updateIndicators();

        refreshImages();

        // An empty list hides the whole banner with GONE instead of leaving an empty frame on
        // screen.
        if (imageUrls.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }


    public List<ImageItem> getImageUrls() {
        return imageUrls;
    }

    public int getInterval() {
        return interval;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AutoCycleViewPager(Context context) {
        super(context);
    }

    public AutoCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 刷新轮播指示器
     */
    public final void updateIndicators() {
        // Old dots are cleared first so repeated calls never stack indicators; with an empty list
        // the method stops here, before getChildAt(0) could return null.
        radioGroup.removeAllViews();
        if (getImageUrls().size() == 0) {
            return;
        }
        int padding = ScreenUtils.dp2px(5.0F);
        int width = ScreenUtils.dp2px(6.0F);

        for (int i = 0; i < imageUrls.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width);
            params.leftMargin = padding;
            params.rightMargin = padding;
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setWidth(width);
            radioButton.setHeight(width);
            radioButton.setBackgroundResource(R.drawable.item_talk_category_header_dot_selector);
            radioButton.setButtonDrawable(0);
            // The dot's id equals its page index, which lets onPageSelected call
            // radioGroup.check(position) to highlight the matching dot.
            radioButton.setId(i);
            radioGroup.addView(radioButton, params);
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }



    public class ViewPagerAdapter extends PagerAdapter {

        /**
         * Pages are plain views built by refreshImages; instantiateItem returns the view itself as
         * the page key, so isViewFromObject compares by identity.
         */
        public List<View> views = new ArrayList<>();

        public void setViews(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged drop and re-add all pages,
            // so a new view list replaces the old one instead of being ignored.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    /**
     * 刷新轮播图
     */
    public void refreshImages() {
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < getImageUrls().size(); i++) {
            ImageView imageView = new SimpleDraweeView(getContext());

            ImageLoader.init();
            ImageLoader.display(ImageItem.getUrl(getImageUrls().get(i)), imageView);

            // Each image's listener captures its own index, so a tap on page 2 reports
            // onItemClick(2) to whatever listener is set at tap time.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            views.add(imageView);
        }

        adapter.setViews(views);
        adapter.notifyDataSetChanged();

    }

    /**
     * 安排自动切换
     */
    public final void scheduleAutoScroll() {
        if (null != handler) {
            // Clearing every pending message first keeps a single ticker chain running when this
            // is called again, for example on reattach.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 自动切换
                    long now = System.currentTimeMillis();
                    // Example with interval 3000: a page settles at t, ticks run every 200 ms, and
                    // the first tick at or after t+3000 moves one page forward, or from the last
                    // page back to page 0.
                    if (now - lastScrollTime >= interval && adapter.getCount() > 0) {
                        if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
                            viewPager.setCurrentItem(0);
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    }
                    // 安排下一次自动切换
                    if (null != handler) {
                        // The runnable reposts itself, so the loop continues until the handler's
                        // messages are removed.
                        handler.postDelayed(this, 200);
                    }
                }
            }, 200);
        }
    }

    /**
     * 启动自动轮播
     *
     * @param interval 轮播间隔单位ms
     */
    public void startAutoCycle(int interval) {
        initViews();

        this.interval = interval;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Counts zero-offset scroll callbacks since the last page selection; the value -10 set
            // after a jump keeps later zero-offset callbacks from causing another jump before
            // onPageSelected resets it to 0.
            public int settleCount;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 处理循环切换
                if (positionOffset == 0) {
                    settleCount = settleCount + 1;
                }
                // Two zero-offset callbacks without a page selection between them make the pager
                // jump to the opposite end, from page 0 to the last page and otherwise to page 0,
                // with swiping locked until onPageSelected unlocks it.
                if (settleCount > 1 && adapter.getCount() > 0) {
                    settleCount = -10;
                    viewPager.setCanScroll(false);
                    if (position == 0) {
                        viewPager.setCurrentItem(adapter.getCount() - 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                    Integer.valueOf(position);
                }
                lastScrollTime = System.currentTimeMillis();
            }

            @Override
            public void onPageSelected(int position) {
                radioGroup.check(position);
                settleCount = 0;
                if (null != handler) {
                    // Swiping is re-enabled 400 ms after a page is selected, which ends the lock
                    // set by the jump above.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCanScroll(true);
                        }
                    }, 400);
                }
                lastScrollTime = System.currentTimeMillis();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        scheduleAutoScroll();
    }


    public final void initViews() {
        // Every call discards the previous children, pager and adapter, so any images shown before
        // are lost and must be set again.
        removeAllViews();
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getViewHeight());

        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        addView(view,lp);

        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        radioGroup = (RadioGroup) findViewById(R.id.radios);

        adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCanScroll(true);
        // Keeps up to 10 pages on each side of the current one alive, so small banners are not
        // rebuilt while paging.
        viewPager.setOffscreenPageLimit(10);
    }

    public void stopAutoCycle() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            // Setting the handler to null ends the cycle until the view is attached again. Both the
            // ticker and the unlock runnable check it, and startAutoCycle does not create a new handler.
            handler = null;
        }
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * @param viewHeight 设置高度
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * @param viewHeightScale 宽度缩放倍数来设置高度
     */
    public void setViewHeightScale(float viewHeightScale) {
        Point point = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        // The height is the screen width divided by the scale: on a 1080 px wide screen a scale of
        // 2.0 gives 540.
        this.viewHeight = (int) (point.x * 1.0f / viewHeightScale);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // viewPager is null until startAutoCycle has run, so attaching a banner that was never
        // started starts no ticker.
        if (viewPager != null) {
            if (handler == null) handler = new Handler();
            viewPager.setCanScroll(true);
            scheduleAutoScroll();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoCycle();
    }

    public static class ImageItem {
        public String url;

        public ImageItem(String url, String linkUrl, String startTime, String endTime, String title) {
            // Only url is kept; getUrl reads it when refreshImages loads each page.
            this.url = url;
        }

        public static String getUrl(ImageItem imageItem) {
            return imageItem.url;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

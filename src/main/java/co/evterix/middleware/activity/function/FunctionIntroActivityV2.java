/*
 * Runs a five-page swipeable feature introduction in which a gesture pager drives several wide
 * background layers, a title pager, a dot row and a phone image. onCreate binds the views, sizes
 * each layer image to pageCount screen widths so it spans every page, and hooks PageChangeListener
 * to the gesture pager. While the gesture pager scrolls, the listener copies its scrollX into the
 * title pager and the layer scroll views and fades iv_phone between pages. onPageSelected holds
 * the per-page work behind a guard on dotResIds: the skip label, the dot selection, and an alpha
 * and slide animation on iv_phone. Below KitKat two of the layers are hidden and left out of the
 * scroll syncing, and the skip view finishes the activity.
 */
package co.evterix.middleware.activity.function;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.widget.function.FunctionDotRecyclerAdapter;
import co.evterix.middleware.widget.function.FunctionIntroGuesturePagerAdapter;
import co.evterix.middleware.widget.function.FunctionIntroTitlePagerAdapter;

import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.util.NotchUtils;
import app.util.ScreenUtils;
import android.animation.AnimatorListenerAdapter;

@RouterActivity("function_intro_v2")
public class FunctionIntroActivityV2 extends AppCompactBaseActivity {

    @BindView(R2.id.vp_guesture)
    public ViewPager vp_guesture;
    @BindView(R2.id.vp_title)
    public ViewPager vp_title;

    @BindView(R2.id.iv_phone)
    public ImageView iv_phone;
    @BindView(R2.id.hsv_font_wave)
    public HorizontalScrollView hsv_font_wave;
    @BindView(R2.id.iv_font_wave)
    public ImageView iv_font_wave;
    @BindView(R2.id.hsv_back_wave)
    public HorizontalScrollView hsv_back_wave;
    @BindView(R2.id.iv_back_wave)
    public ImageView iv_back_wave;

    @BindView(R2.id.hsv_font_circle)
    public HorizontalScrollView hsv_font_circle;
    @BindView(R2.id.iv_font_circle)
    public ImageView iv_font_circle;
    @BindView(R2.id.hsv_back_circle)
    public HorizontalScrollView hsv_back_circle;
    @BindView(R2.id.iv_back_circle)
    public ImageView iv_back_circle;

    @BindView(R2.id.rv_dots)
    public RecyclerView rv_dots;
    @BindView(R2.id.tv_skip)
    public TextView tv_skip;

    /**
     * This one count feeds the gesture adapter, the dot row and the layer widths, so all three
     * stay in agreement; changing it resizes every layer to that many screen widths.
     */
    public int pageCount = 5;

    public FunctionIntroGuesturePagerAdapter guesturePagerAdapter;
    public FunctionIntroTitlePagerAdapter titlePagerAdapter;
    public FunctionDotRecyclerAdapter dotAdapter;


    @RouterField("is_update")
    public boolean isUpdate;
    /**
     * The real screen height, read once in onCreate and compared by scaleCircleLayout against each
     * circle layer's height.
     */
    public int screenHeight;
    /**
     * True below KitKat. In that case onCreate hides the back wave and front circle layers, and
     * onPageScrolled skips them.
     */
    public boolean isLegacyOs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_intro);
        ButterKnife.bind(this);

        // This must be set before the scaleCircleLayout calls below, which read it.
        screenHeight = ScreenUtils.getRealScreenHeight(this);
        isLegacyOs = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;

        titlePagerAdapter = new FunctionIntroTitlePagerAdapter();
        // Keeps the title pager at a 376:122 width-to-height ratio. For example, a 1080-pixel-wide
        // screen gives 1080 / 376 * 122 = 350.4, which is cast down to 350.
        vp_title.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(this) / 376.0F * 122.0F);
        // Keeps up to five pages on either side attached. vp_title is only moved by setScrollX
        // from onPageScrolled, never by page selection, so pages further away have to exist
        // already to be seen.
        vp_title.setOffscreenPageLimit(5);
        vp_title.setAdapter(titlePagerAdapter);

        guesturePagerAdapter = new FunctionIntroGuesturePagerAdapter();
        guesturePagerAdapter.setPageCount(pageCount);
        PageChangeListener pageListener = new PageChangeListener(vp_guesture);
        vp_guesture.addOnPageChangeListener(pageListener);
        vp_guesture.setAdapter(guesturePagerAdapter);
        // ViewPager does not report the initial page to a newly added listener, so page 0 is
        // selected here by hand.
        pageListener.onPageSelected(0);

        dotAdapter = new FunctionDotRecyclerAdapter();
        rv_dots.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dotAdapter.setItemCount(pageCount);
        rv_dots.setAdapter(dotAdapter);

        // The front wave and back circle layers are sized on every OS version; the other two are
        // sized only when isLegacyOs is false.
        scaleWaveLayout(hsv_font_wave, iv_font_wave);

        if (isLegacyOs) {
            iv_back_wave.setImageResource(0);
            hsv_back_wave.setVisibility(View.GONE);

            iv_font_circle.setImageResource(0);
            hsv_font_circle.setVisibility(View.GONE);
        } else {
            scaleWaveLayout(hsv_back_wave, iv_back_wave);
            scaleCircleLayout(hsv_font_circle, iv_font_circle);
        }

        scaleCircleLayout(hsv_back_circle, iv_back_circle);

        if (NotchUtils.hasNotch()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vp_title.getLayoutParams();
            // Pushes the title pager below the status bar on notched screens. The params are
            // edited in place in onCreate, before the first layout pass, so no new params object
            // is set.
            layoutParams.topMargin = getStatusBarHeight();
        }
    }

    /**
     * The view binding calls this through a debounced click listener on tv_skip.
     */
    @OnClick(R2.id.tv_skip)
    public void onSkip(View v) {
        finish();
    }

    /**
     * Stretches image to pageCount screen widths at its drawable's aspect ratio, so the image must
     * already hold a drawable. For example, a 1080-pixel screen and five pages give 5400, and a
     * 2000 x 800 drawable then becomes 5400 / 2000 * 800 = 2160 high. If that exceeds a
     * screenHeight of 1920, the scroll view gets fresh MATCH_PARENT x 2160 params and y = (2160 -
     * 1920) / 2 = 120; otherwise only its existing height is set to 2160.
     */
    public final void scaleCircleLayout(HorizontalScrollView scroll, ImageView image) {
        int drawableWidth = image.getDrawable().getIntrinsicWidth();
        int drawableHeight = image.getDrawable().getIntrinsicHeight();
        int newWidth = ScreenUtils.getScreenWidth(this) * pageCount;
        int newHeight = (int) ((float) newWidth / drawableWidth * drawableHeight);

        image.getLayoutParams().width = newWidth;
        image.getLayoutParams().height = newHeight;

        // taller than the screen: center the layer vertically
        if (screenHeight < newHeight) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, newHeight);
            scroll.setY((int) (((float) (newHeight - screenHeight)) / 2));
            scroll.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
            layoutParams.height = newHeight;
        }
    }

    /**
     * Sizes the image the same way as scaleCircleLayout, but never changes the scroll view's
     * height or position. It only pins the scroll view to the parent's bottom.
     */
    public final void scaleWaveLayout(HorizontalScrollView scroll, ImageView image) {
        int drawableWidth = image.getDrawable().getIntrinsicWidth();
        int drawableHeight = image.getDrawable().getIntrinsicHeight();
        int newWidth = ScreenUtils.getScreenWidth(this) * pageCount;
        int newHeight = (int) ((float) newWidth / drawableWidth * drawableHeight);

        image.getLayoutParams().width = newWidth;
        image.getLayoutParams().height = newHeight;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    /**
     * Attached to vp_guesture. It keeps the last scroll state and last selected page so
     * onPageScrollStateChanged can tell when a swipe ended on the page it started from. It also
     * holds the running iv_phone animation, which onPageScrolled checks before fading.
     */
    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        public int scrollState;
        public int currentPage;
        public ViewPager viewPager;
        public AnimatorSet animator;

        /**
         * onPageSelected indexes this by page position, so it needs one drawable id per page.
         */
        public final int[] dotResIds = {};

        public PageChangeListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int currentItem = viewPager.getCurrentItem();

            // the pager stayed on the same page while the phone image is hidden: show it again
            if (state == ViewPager.SCROLL_STATE_SETTLING ||
                    (this.scrollState == ViewPager.SCROLL_STATE_DRAGGING &&
                            state == ViewPager.SCROLL_STATE_IDLE)) {
                // ViewPager calls onPageSelected only when the page actually changes. When a swipe
                // falls back to currentPage after onPageScrolled hid iv_phone, replaying the
                // selection shows the image again.
                if (this.currentPage == currentItem && iv_phone.getVisibility() == View.GONE) {
                    onPageSelected(currentItem);
                }
            }

            // This is stored after the check, so the check sees the previous state and can spot a
            // drag that ended in idle.
            this.scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            try {
                // keep the background layers in step with the gesture pager
                int scrollX = vp_guesture.getScrollX();
                // Every synced view receives the same pixel offset as the gesture pager, which
                // keeps them moving together.
                hsv_font_wave.setScrollX(scrollX);
                hsv_back_circle.setScrollX(scrollX);
                vp_title.setScrollX(scrollX);

                if (!isLegacyOs) {
                    hsv_back_wave.setScrollX(scrollX);
                    hsv_font_circle.setScrollX(scrollX);
                }

                // fade the phone image out near the middle of a swipe
                if (iv_phone.getVisibility() == View.VISIBLE && animator == null) {
                    // This runs only while no selection animation is active, so the fade does not
                    // fight the animator. An offset of 0.1 gives (0.2 - 0.1) / 0.2 = 0.5, 0.9
                    // gives (0.9 - 0.8) / 0.2 = 0.5, and 0 gives 1. Any offset between 0.2 and 0.8
                    // hides the image, and once it is GONE this block is skipped until
                    // onPageSelected shows it again.
                    float alpha = 0;
                    if (positionOffset <= 0.2F) {
                        alpha = Math.abs((0.2F - positionOffset) / 0.2F);
                        iv_phone.setVisibility(View.VISIBLE);
                    } else if (positionOffset >= 0.8F) {
                        alpha = Math.abs((positionOffset - 0.8F) / 0.2F);
                        iv_phone.setVisibility(View.VISIBLE);
                    } else {
                        iv_phone.setVisibility(View.GONE);
                    }
                    iv_phone.setAlpha(alpha);
                }
            } catch (Exception e) {
                // Exceptions from the scroll syncing go to RxJavaPluginUtils.c instead of escaping
                // the pager callback.
                RxJavaPluginUtils.c(e);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (dotResIds.length == 0)
                return;

            // The last page is pageCount - 1, which is 4 with five pages; there the skip label
            // becomes splash_begin.
            if (position == pageCount - 1) {
                tv_skip.setText(R.string.splash_begin);
            }

            try {
                iv_phone.setImageResource(dotResIds[position]);

                float startT;
                float endT = 0.0f;

                float startA = iv_phone.getAlpha();
                float endA = 1f;

                // With no animation running, the image starts 20 dp down and slides up to 0. If an
                // animation is interrupted, the new one starts from the current offset and alpha,
                // so the motion does not jump.
                if (animator == null) {
                    startT = toPixels(FunctionIntroActivityV2.this, 20);
                } else {
                    startT = iv_phone.getTranslationY();
                }

                ObjectAnimator va = ObjectAnimator.ofFloat(iv_phone, "alpha", startA, endA);
                ObjectAnimator vt = ObjectAnimator.ofFloat(iv_phone, "translationY", startT, endT);

                if (animator != null) {
                    // Cancelling fires the old set's listener, which nulls animator; the
                    // assignment just below then stores the new set.
                    animator.cancel();
                }

                animator = new AnimatorSet();
                animator.setDuration(300L);
                animator.play(va);
                animator.play(vt);
                animator.start();
                // Clearing animator on end or cancel lets onPageScrolled fade the image again and
                // makes the next selection start from 20 dp.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animator = null;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator = null;
                    }
                });

                // onPageScrolled may have set the image GONE in mid-swipe, so visibility is forced
                // back here.
                iv_phone.setVisibility(View.VISIBLE);

                if (null != dotAdapter) {
                    dotAdapter.setSelectedPosition(position);
                }
            } catch (Exception e) {
                RxJavaPluginUtils.c(e);
            }

            // This is recorded even when the block above threw, for the same-page check in
            // onPageScrollStateChanged.
            this.currentPage = position;
        }

    }

    /**
     * Converts dp to pixels through the activity's dpToPx. It is static, so the inner listener
     * passes the outer activity in explicitly.
     */
    public static int toPixels(FunctionIntroActivityV2 activity, float dpf) {
        return activity.dpToPx(dpf);
    }
}

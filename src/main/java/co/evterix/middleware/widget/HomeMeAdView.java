/*
 * Shows a dismissible ad card that slides in and out horizontally as a scroll view is scrolled.
 * bindAd loads the image, wires the click and close handlers and listens to the scroll view:
 * scroll direction sets adVisible, and when scrolling stops the card slides to match. Closing
 * records the time in CloseAdPrefs, and shouldShowToday then blocks show until the day of month
 * changes, while hide always runs.
 */
package co.evterix.middleware.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.training.bean.JRDate;
import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.ObservableNestedScrollView;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.misc2.ImageUrls;
import app.rx.SafeSubscriber;
import app.util.ImageLoader;
import app.prefs.CloseAdPrefs;

public class HomeMeAdView extends FrameLayout {

    public CloseAdPrefs dismissRecord;
    @BindView(R2.id.itemView)
    public LinearLayout itemView;
    @BindView(R2.id.iv_close)
    public ImageView iv_close;
    @BindView(R2.id.iv_activity_img)
    public ImageView iv_activity_img;
    public ObjectAnimator slideAnimator;
    /**
     * Set through the overridden setOnClickListener and called for taps on the ad image rather
     * than on this frame.
     */
    public View.OnClickListener clickListener;

    /**
     * Direction decided by the last scroll step; it is read only once scrolling stops.
     */
    public boolean adVisible = false;

    public HomeMeAdView(Context context) {
        this(context, null);
    }

    public HomeMeAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMeAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.home_me_ad_view, this);
        ButterKnife.bind(this);
        dismissRecord = new CloseAdPrefs();
        // The animator targets itemView's translationX; each animateSlide call replaces its end
        // values.
        slideAnimator = ObjectAnimator.ofFloat(itemView, "translationX", 0, (getWidth() / 3) * 2);
    }

    public void bindAd(PublicAdvert advert, ObservableNestedScrollView scrollView) {
        String adImgUrl = advert.getImgUrl();
        String img = adImgUrl;
        // GIFs go through loadGif and are started by hand once delivered; other images load as a
        // compressed WebP thumbnail.
        if (!TextUtils.isEmpty(img) && img.endsWith(".gif")) {
            ImageLoader.loadGif(img).subscribe(new SafeSubscriber<GifDrawable>() {
                @Override
                public void onNext(GifDrawable gifDrawable) {
                    iv_activity_img.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                }
            });
        } else {
            ImageLoader.init();
            ImageLoader.load(ImageUrls.buildThumbUrl(adImgUrl, "!/compress/true/rotate/auto/" +
                    "format/webp/quality/90"), iv_activity_img);
        }
        itemView.setVisibility(VISIBLE);

        iv_activity_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Analytics for the tap are sent only when a listener is set.
                if (clickListener != null) {
                    clickListener.onClick(v);
                    AnalyticsManager.appClick("我-活动卡片-点击", advert.getAdId()+"",advert.getAdTitle(),advert.getJumpUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Recording the close time makes shouldShowToday return false for the rest of that
                // day, so later show calls do nothing.
                dismissRecord.setCloseAdTime(System.currentTimeMillis());
                hide();
                AnalyticsManager.appClick("我-活动卡片-关闭", advert.getAdId()+"",advert.getAdTitle(),advert.getJumpUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // An increasing scrollY or reaching the bottom hides the card, and a decreasing
                // scrollY or reaching the top shows it. When the content fits, 0 is both top and
                // bottom, and the second check wins, so the card shows.
                if (scrollY > oldScrollY || scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {//上滑
                    adVisible = false;
                }
                if (scrollY < oldScrollY || scrollY == 0) {//下滑
                    adVisible = true;
                }
            }
        });
        scrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(ObservableNestedScrollView scrollView, boolean touched, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }

            @Override
            public void onScrollStateChanged(ObservableNestedScrollView scrollView, int state) {
                // Only SCROLL_STATE_STOPPED triggers the slide, so the card moves once scrolling
                // stops, not on every scroll step.
                if (state == ObservableNestedScrollView.SCROLL_STATE_STOPPED) {
                    if (adVisible) {
                        show();
                    } else {
                        hide();
                    }
                }
            }
        });

    }

    public void showIfNeeded() {
        if (shouldShowToday()) {
            show();
        }
    }

    public void show() {
        if (shouldShowToday()) {
            animateSlide(itemView.getTranslationX(), 0);
        }
    }

    public void hide() {
        // Slides right by the card's full width.
        animateSlide(itemView.getTranslationX(), itemView.getWidth());
    }

    public final void animateSlide(float... translationX) {
        // Cancelling first lets a new slide start from wherever the card is now, so quick show and
        // hide switches don't jump.
        slideAnimator.cancel();
        slideAnimator.setFloatValues(translationX);
        slideAnimator.setDuration(200);
        slideAnimator.start();
    }

    public final boolean shouldShowToday() {
        int currentDay = new JRDate(System.currentTimeMillis()).getDayOfMonth();
        int day = new JRDate(dismissRecord.getCloseAdTime()).getDayOfMonth();
        // True when no close time has been recorded (0) or the recorded day of month differs from
        // today's.
        return dismissRecord.getCloseAdTime() == 0 || currentDay != day;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Stores the listener instead of attaching it to the frame, so only taps on the ad image
        // trigger it.
        clickListener = l;
    }
}

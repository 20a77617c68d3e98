/*
 * A full-screen LinearLayout overlay that decides at launch whether to show a splash advert, shows
 * it through the inner SplashView, and hides itself on a timer, a skip click or a leftward swipe.
 * shouldShowSplash is the entry point. It returns false while the record provider is syncing or
 * within 900000 ms (15 minutes) of the last stored show time. Otherwise it picks the birthday
 * advert, the skip view, or a stored advert, in that order. show() inflates the layout, binds
 * mSplashView and creates gestureDetector, so it has to run before any method that uses them.
 * GestureListener and onTouch share the touch fields, and the listener reports each show and
 * dismissal.
 */
package co.evterix.advert.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.advert.R;
import co.evterix.advert.bean.Advert;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.provider.ProviderManager;
import app.provider.RecordProvider;
import app.util.AdTimeStore;
import app.util.ScreenUtils;
import app.birthday.BirthdayPrompt;
import advert.model.NoAdvertEvent;
import advert.repo.AdvertMediaManager;
import advert.repo.AdvertRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动广告
 */

public class SplashWidget extends LinearLayout implements View.OnTouchListener {
    /**
     * Stays null until initViews calls ButterKnife.bind, which assigns it through
     * SplashWidget_ViewBinding.
     */
    @BindView(2131427839)
    public SplashView mSplashView;
    /**
     * Set to true once a timed advert has started; the widget-wide click handler only hides the
     * widget while this is false, which leaves clicks to the inner advert views.
     */
    public boolean adShown;
    public boolean newReg; //是否是新注册用户
    public int openStatus;
    public ValueAnimator slideAnimator;
    /**
     * Raw X recorded by GestureListener.onDown; onTouch subtracts it from the current raw X to get
     * the drag offset.
     */
    public float touchStartX;
    public boolean touchLocked = false;
    /**
     * Cleared by onScroll, so onInterceptTouchEvent takes the rest of a drag away from child
     * views; onDown and onSingleTapUp set it back to true.
     */
    public boolean interceptAllowed = true;
    public int screenWidth;
    public GestureDetector gestureDetector;

    public RecordProvider adConfig;
    public BirthdayPrompt adCache;

    /**
     * The provider manager is initialised before the record provider is read, because
     * shouldShowSplash asks that provider whether a sync is running.
     */
    public SplashWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        ProviderManager.init();
        adConfig = ProviderManager.recordProvider();
        adCache = new BirthdayPrompt();
    }


    /**
     * A new registration dismisses at once. Without an advert it posts NoAdvertEvent and
     * dismisses, after 2000 ms if the market logo is visible. With an advert it shows it and
     * dismisses after the advert's duration plus 1000 ms, or after 6000 ms by default. Returns
     * true only when an advert is shown.
     */
    public boolean showAdvert() {
        /**
         * 注册的第一次打开
         */
        if (newReg) {
            // If the widget is already GONE, neither the dismissal nor the listener callback runs.
            if (getVisibility() != View.GONE) {
                dismissView();
                if (splashListener != null) splashListener.onSplashDismissed(false);
            }

            return false;
        }
        setOnTouchListener(null);

        AdvertMediaManager advertMediaManager = new AdvertMediaManager();
        Advert advert = advertMediaManager.getAvailableAdvert(true);
        if (advert == null) {
            //无广告数据的情况下需要发射Default

            EventBus.getDefault().post(new NoAdvertEvent());

            adShown = false;
            long duration = 0;
            if (mSplashView.isMarketLogoVisible()) {
                duration = 2000;
            }
            if (duration > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (getVisibility() != View.GONE) {
                        dismissView();
                        if (splashListener != null) splashListener.onSplashDismissed(false);
                    }
                }, duration);
            } else {
                if (getVisibility() != View.GONE) {
                    dismissView();
                    if (splashListener != null) splashListener.onSplashDismissed(false);
                }
            }

            return false;
        }

        adShown = true;
        long duration = 6000;
        // For example, an advert duration of 3000 gives a 4000 ms display; a duration of 0 or less
        // keeps the 6000 ms default.
        if (advert.getAdDuration() > 0) {
            duration = advert.getAdDuration() + 1000;
        }
        final long finalDuration = duration;
        mSplashView.showSplashAd(true, advert);

        // This timestamp is what the 15-minute check in shouldShowSplash compares against.
        AdTimeStore.getInstance().setLastShowTime(System.currentTimeMillis());

        if (splashListener != null) splashListener.onSplashShown();
        // Unlike the no-advert path, the listener is called with true even if the widget is
        // already gone, for example after a skip click.
        post(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getVisibility() != View.GONE) {
                dismissView();
            }
            if (splashListener != null) splashListener.onSplashDismissed(true);
        }, finalDuration));

        return true;
    }


    /**
     * Reveals only the skip button and stamps the show time; no timer is started here, so
     * dismissal depends on the skip click or the swipe.
     */
    public boolean showSkipView() {
        if (splashListener != null) splashListener.onSplashShown();
        AdTimeStore.getInstance().setLastShowTime(System.currentTimeMillis());
        mSplashView.getSkipView().setVisibility(VISIBLE);
        return true;
    }

    //将广告显示出来
    public void show() {

        setVisibility(VISIBLE);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        initViews();


    }


    /**
     * 检查当前是否需要显示启动广告
     *
     * @return true - 显示，false - 不显示
     */
    public boolean shouldShowSplash() {

        if (adConfig.isSyncing()) {
            return false;
        }

        // abs keeps the gap positive if the clock moved backwards. For example, a show 10 minutes
        // ago gives 600000 ms, which is below 900000, so no splash.
        long timePast = Math.abs(System.currentTimeMillis() - AdTimeStore.getInstance().getLastShowTime());

        //本次开机是否有过广告/距离上次开机间隔中是否有过广告
        if (timePast < 900000L) {
            return false;
        }

        // The birthday advert comes first, then the repository's splash SDK, then a stored advert.
        // Only the stored-advert path can return false.
        if (isCacheReady()) {
            return startAdCountdown(false);
        } else {
            AdvertRepository advertRepository = new AdvertRepository();
            //如果有腾讯SDK数据，则显示
            if (advertRepository.isTencentSplashActive()) {
                return showSkipView();
            }
            //如果有往期广告数据，则显示
            return showAdvert();
        }
    }


    /**
     * Shared by the timers and the skip button; it also releases any video playing in the
     * SplashView.
     */
    public final void dismissView() {
        System.out.println("setViewGone");
        setVisibility(GONE);
        mSplashView.releaseVideo();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event before children can consume it, so onDown and onScroll
        // keep interceptAllowed current. It is null until initViews has run.
        gestureDetector.onTouchEvent(ev);

        if (interceptAllowed) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchLocked) {
            return false;
        }
        //滑动中
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only negative offsets are applied, so the widget follows the finger leftward and
            // never moves right of 0.
            float offset = event.getRawX() - touchStartX;
            if (offset < 0) {
                setX(offset);
            }
            return true;
        }
        //结束滑动
        else if (event.getAction() == MotionEvent.ACTION_UP) {

            // With screenWidth 1080 the threshold is -270. A release at -300 slides the widget
            // fully off to -1080; a release at -200 springs it back to 0.
            if (getX() < -screenWidth / 4) { //移动距离超过屏幕1/4
                animateTo((int) getX(), -screenWidth);
            } else {
                animateTo((int) getX(), 0);
            }

            touchStartX = 0;

            return true;
        }
        return false;
    }

    public void setNewReg(boolean newReg) {
        this.newReg = newReg;
    }

    public boolean getNewReg() {
        return newReg;
    }

    public Advert getCurrentAdvert() {
        return mSplashView.getSplashAd();
    }

    public void setOpenStatus(int status) {
        this.openStatus = status;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public SplashView getSplashView() {
        return mSplashView;
    }

    public final void initViews() {
        LinearLayout.inflate(getContext(), R.layout.activity_ad_splash_r, this);
        ButterKnife.bind(this);

        // Widget-level click handler, used when no advert is showing.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //非广告逻辑下直接消失即可，广告逻辑下依靠下面的view即可
                if (!adShown) {
                    setVisibility(GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mSplashView.initView(true);
        mSplashView.setImgOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The widget is hidden 2000 ms after the advert page opens; no listener callback
                // is made on this path.
                mSplashView.openAdPage();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                }, 2000);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mSplashView.setSkipOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This detector feeds touchStartX and interceptAllowed for the swipe handling.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }


    /**
     * Shows the birthday advert for a fixed 6000 ms, then reports true to the listener. Only when
     * showOpen is true is the show recorded in adCache; shouldShowSplash passes false.
     */
    public boolean startAdCountdown(boolean showOpen) {
        adShown = true;
        mSplashView.showBirthdayAdvert();

        if (splashListener != null) splashListener.onSplashShown();
        final long finalDuration = 6000;
        post(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getVisibility() != GONE) {
                dismissView();
            }
            if (splashListener != null) splashListener.onSplashDismissed(true);
        }, finalDuration));

        if (showOpen) {
            adCache.recordBirthdayShown();
        }

        return true;
    }

    public boolean isCacheReady() {
        return adCache.shouldShowBirthdayTip();
    }


    @Override
    public void setVisibility(int visibility) {
        String log = "setVisibility " + visibility;
        super.setVisibility(visibility);
        // Each time the widget becomes visible, its Y position is reset to 0.
        if (visibility == VISIBLE) {
            setY(0);
        }
    }

    /**
     * May be null; every call site checks it first.
     */
    public SplashListener splashListener;

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }


    public interface SplashListener {
        void onSplashShown();

        /**
         * The flag is true when a timed advert (stored or birthday) runs out, and false for a new
         * registration or when there is no advert.
         */
        void onSplashDismissed(boolean isAdPlayDist);
    }



















    /**
     * The duration scales with distance: distance / screenWidth × 400 ms, with a floor of 200 ms.
     * With screenWidth 1080, moving from -300 to -1080 covers 780 and takes 288 ms; moving from
     * -100 to 0 computes 37 ms and is raised to 200 ms.
     */
    public final void animateTo(int fromY, int toY) {

        int distance = Math.abs(fromY - toY);
        int duration = (int) ((float) distance / screenWidth * 400);
        if (duration < 200) duration = 200;

        slideAnimator.setDuration(duration);
        slideAnimator.setIntValues(fromY, toY);
        slideAnimator.start();

        String log = "show() fromY=" + fromY + ", toY=" + toY;
    }



    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Only initViews creates this listener.
         */
        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {

            // Returns false so the down event still reaches the children.
            touchStartX = e.getRawX();
            interceptAllowed = true;

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // A scroll makes onInterceptTouchEvent return true for the following events of this
            // gesture.
            interceptAllowed = false;

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            interceptAllowed = true;

            return false;
        }
    }
}

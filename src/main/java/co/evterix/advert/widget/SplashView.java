/*
 * Shows the launch screen: a full-height advert that is either a cached video or a cached image,
 * or a birthday greeting for the current user, together with a skip control, a bottom logo and an
 * optional market logo. The host calls initView first. That inflates the layout, binds the view
 * fields through ButterKnife and computes splashHeight. showSplashAd then scales the media with
 * computeScaledSize and positions it with layoutAdView on the main thread. Taps on the ad area
 * open the advert's jump URL in a web view and record a click, while taps on the skip or logo area
 * go to the listener set by setSkipOnClickListener.
 */
package co.evterix.advert.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.advert.R;
import co.evterix.advert.R2;
import co.evterix.advert.bean.Advert;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.media.VideoMetaData;
import co.evterix.app.utils.media.VideoUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import advert.repo.AdvertMediaManager;
import app.advert.video.VideoPlayerHelper;
import app.rx.SafeSubscriber;
import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.util.DateUtils;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.SystemUtils;
import app.util.ResourceUtils;

import java.io.File;

import rx.Observable;

public class SplashView extends RelativeLayout {

    @BindView(R2.id.img_ad_splash)
    public SimpleDraweeView img_ad_splash;
    @BindView(R2.id.clickView)
    public View clickView; // 启动页点击事件view
    @BindView(R2.id.layout_ad_skip)
    public View layout_ad_skip;
    @BindView(R2.id.layout_bottom_logo)
    public RelativeLayout layout_bottom_logo;
    @BindView(R2.id.layout_birthday_advert)
    public RelativeLayout layout_birthday_advert;
    @BindView(R2.id.iv_splash_logo)
    public ImageView iv_splash_logo;
    @BindView(R2.id.tv_birthday_date)
    public TextView tv_birthday_date;
    @BindView(R2.id.tv_birthday_week)
    public TextView tv_birthday_week;
    @BindView(R2.id.tv_priradex_tip)
    public TextView tv_priradex_tip;
    @BindView(R2.id.tv_birthday_title)
    public TextView tv_birthday_title;
    @BindView(R2.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(R2.id.tv_nick)
    public TextView tv_nick;
    @BindView(R2.id.tv_skip)
    public TextView tv_skip;
    @BindView(R2.id.splash_container)
    public FrameLayout mSplashContainer;

    /**
     * Created together with videoView the first time a video advert plays, and null until then, so
     * getVideoController callers and releaseVideo must allow for null.
     */
    public VideoPlayerHelper videoController;
    /**
     * Inflated from videoViewStub at most once, because a ViewStub can only be inflated a single
     * time; showSplashAd checks for null before inflating.
     */
    public VideoView videoView;
    @BindView(R2.id.videoViewStub)
    public ViewStub videoViewStub;
    @BindView(R2.id.iv_ad_tag)
    public ImageView iv_ad_tag;
    @BindView(R2.id.iv_market_logo)
    public ImageView iv_market_logo;

    /**
     * The advert last passed to showSplashAd; openAdPage and the posted ad-tag update both read
     * it.
     */
    public Advert splashAd;
    /**
     * Height in pixels of the area the advert fills: screen height minus the bottom logo, set in
     * setupViews. A value of 0 means not yet measured, and showSplashAd then falls back to a 27:40
     * width-to-height ratio.
     */
    public int splashHeight = 0;

    /**
     * Set by initView before setupViews reads it, so the assignment must come first.
     */
    public boolean hasStatusBar = false;
    /**
     * Receives clicks from both the skip layout and the bottom logo through onSkip; while null,
     * those clicks do nothing.
     */
    public OnClickListener skipListener;
    /**
     * Inflated layout that holds every bound view; null until initView runs.
     */
    public View commonView;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before any other method here, since every bound field stays null until setupViews
     * binds it. The layout is inflated detached and only added after binding and sizing.
     */
    public void initView(boolean hasStatusBar) {
        this.hasStatusBar = hasStatusBar;

        commonView = inflateCommonView();
        setupViews(commonView);
        addView(commonView);
    }

    @MainThread
    public void setAdClickable(boolean isAdShowing) {
        if (isAdShowing) {
            layout_ad_skip.setVisibility(VISIBLE);
            layout_bottom_logo.setClickable(false);
        } else {
            layout_ad_skip.setVisibility(GONE);
            layout_bottom_logo.setClickable(true);
        }
    }

    public final View inflateCommonView() {
        // attachToRoot is false so initView can bind and size the views before addView attaches
        // the layout.
        commonView = LayoutInflater.from(getContext()).inflate(R.layout
                .view_splash_common, this, false);
        return commonView;
    }

    @Override
    public View getRootView() {
        return commonView;
    }

    public final void setupViews(View rootView) {
        // Fills the @BindView fields and wires onSkip to the skip and logo views found in
        // rootView; every step below depends on this.
        ButterKnife.bind(this, rootView);

        // Passing null installs the default handler that opens the ad page.
        setImgOnClickListener(null);
        // Measuring with spec 0 (unspecified) gives the logo's natural height before layout.
        // Example: a screen height of 1920 and a logo of 320 give splashHeight 1600.
        layout_bottom_logo.measure(0, 0);
        int logoHeight = layout_bottom_logo.getMeasuredHeight();
        splashHeight = ScreenUtils.getScreenHeight(getContext()) - logoHeight;
        // Below KitKat, when there is a status bar, its height is also subtracted.
        if (hasStatusBar && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            splashHeight = splashHeight - ScreenUtils.getSystemStatusBarHeight();
        }

        img_ad_splash.getLayoutParams().height = splashHeight;
        img_ad_splash.invalidate();

        layout_ad_skip.setVisibility(GONE);
        iv_ad_tag.setVisibility(GONE);

        if ("".contains(SystemUtils.getChannel())) {
            String channel = SystemUtils.getChannel();
            int logoId = 0;

            switch (channel) {
                case "qq":
                    logoId = R.drawable.first_copyright_yingyongbao;
                    break;
                case "360":
                    logoId = R.drawable.first_copyright_360;
                    break;
                case "pp":
                    logoId = R.drawable.first_copyright_pp;
                    break;
                case "xiaomi":
                    logoId = R.drawable.first_copyright_xiaomi;
                    break;
                case "huawei":
                    logoId = R.drawable.first_copyright_huawei;
                    break;
                case "sogou":
                    logoId = R.drawable.first_copyright_sougou;
                    break;
            }

            if (logoId != 0) {
                iv_market_logo.setImageResource(logoId);
                iv_market_logo.setVisibility(VISIBLE);
            } else {
                iv_market_logo.setVisibility(GONE);
            }
        }
    }

    public void openAdPage() {
        // Does nothing when there is no ad or its jump URL is empty.
        if (splashAd == null || TextUtils.isEmpty(splashAd.getJump_url())) {
            return;
        }
        AnalyticsProperty.AD_CLICK property = new AnalyticsProperty.AD_CLICK(
                String.valueOf(splashAd.getAd_id()),
                "开屏",
                splashAd.getAd_title(),
                1,
                "开屏广告");

        // The click is tracked, with the ad's exposure URL, before the web view opens.
        new AnalyticsManager.Builder<>(property)
                .property("exposure_url", splashAd.getExposure_url())
                .buildTrackV2("ad_click");

        GActivityCenter.WebViewActivity()
                .url(splashAd.getJump_url())
                .openSource("广告-启动页")
                .start(getContext());
    }

    /**
     * Bound to both the skip layout and the bottom logo; the click is tracked and forwarded only
     * when a skip listener is set.
     */
    @OnClick({R2.id.layout_ad_skip, R2.id.layout_bottom_logo})
    public void onSkip(View view) {
        if (skipListener != null) {
            new AnalyticsManager.Builder<>()
                    .buildTrack("启动页-跳过");
            skipListener.onClick(view);
        }
    }

    public View getSkipView() {
        return layout_ad_skip;
    }

    public void setSkipOnClickListener(OnClickListener listener) {
        skipListener = listener;
    }

    /**
     * A non-null listener replaces the default one. The default opens the ad page and then hides
     * this whole view, even when openAdPage returned early because there was no jump URL.
     */
    public void setImgOnClickListener(View.OnClickListener clickListener) {
        if (clickListener != null) {
            clickView.setOnClickListener(clickListener);
        } else {
            clickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAdPage();
                    setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Switches to the birthday greeting. It hides the video and image adverts and shows the skip
     * control. It then fades the birthday layout in over 1800 ms and fills it with today's date as
     * MM/dd, the weekday, and the current user's avatar and nickname from UserManager.
     */
    public void showBirthdayAdvert() {
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }

        img_ad_splash.setVisibility(GONE);
        iv_ad_tag.setVisibility(View.GONE);
        iv_splash_logo.setImageResource(R.drawable.icon_share_logo_red);
        setAdClickable(true);

        ObjectAnimator.ofFloat(layout_birthday_advert, "alpha", 0, 1).setDuration(1800).start();
        layout_birthday_advert.setVisibility(VISIBLE);
        iv_splash_logo.setImageResource(R.drawable.ico_priradex_logo_red);

        tv_birthday_date.setText(DateUtils.getFormat("MM/dd").format(System.currentTimeMillis()));
        tv_birthday_week.setText(DateUtils.getWeekdayText());
        // The avatar URL gets a 200x200 webp processing suffix, and the user's gender is passed
        // through to buildSizedUrl.
        iv_avatar.setImageURI(ImageUrls.buildSizedUrl(UserManager.getUserInfo().getFaceurl(),
                UserManager.getUserInfo()
                        .getGender(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"));
        tv_nick.setText("亲爱的" + UserManager.getUserInfo().getNick());
        tv_birthday_title.setTypeface(FontUtil.getTypeface());

        tv_skip.setTextColor(Color.parseColor("#606060"));
        tv_priradex_tip.setTextColor(ResourceUtils.getColor(co.evterix.advert.R.color.TextPrimary));
        // 文字靠左对齐
        tv_priradex_tip.setGravity(Gravity.LEFT);
    }

    /**
     * Returns false only for a null advert. Any other advert yields true, even when its media file
     * is not on disk and nothing is shown. A non-empty video URL takes priority over the image
     * URL, and only files that AdvertMediaManager already holds locally are used.
     */
    public boolean showSplashAd(final boolean isNeedSkip,
                                @NonNull final Advert advert) {
        splashAd = advert;
        if (0 == splashHeight) {
            // Fallback when setupViews has not set a height: a screen width of 1080 gives
            // 1080*40/27 = 1600.
            splashHeight = ScreenUtils.getScreenWidth(getContext()) * 40 / 27;
        }
        if (splashAd != null) {
            if (!TextUtils.isEmpty(splashAd.getVideoUrl())) {
                final File file = AdvertMediaManager.getVideoFile(splashAd.getVideoUrl());

                if (file != null && file.exists()) {
                    // Delivers the file on the main thread because everything in onNext changes
                    // views.
                    Observable.just(file)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SafeSubscriber<File>() {
                                @Override
                                public void onNext(File file1) {
                                    if (videoView == null) {
                                        // The first video ad inflates the stub and creates its
                                        // player; later calls reuse both.
                                        videoView = (VideoView) videoViewStub.inflate();
                                        videoController = new VideoPlayerHelper(videoView);
                                    }
                                    videoView.setVisibility(View.VISIBLE);
                                    img_ad_splash.setVisibility(View.GONE);

                                    // The video's own width and height go through the same scaling
                                    // as images.
                                    VideoMetaData metaData = VideoUtils.getVideoMetaData(file1.getPath());
                                    int videoWidth = metaData.getWidth();
                                    int videoHeight = metaData.getHeight();
                                    WidthHeight wh = scaleSize(SplashView.this, videoWidth, videoHeight);

                                    placeAdView(SplashView.this, videoView, wh.width, wh.height, splashAd);
                                    videoController.play(file1);
                                    setAdClickable(isNeedSkip);
                                }
                            });
                }
            } else {
                final File file = AdvertMediaManager.getImageFile(splashAd.getImg_url());

                if (file != null && file.exists()) {
                    // The image dimensions are read and scaled on the io scheduler; only the
                    // resulting size moves to the main thread for layout.
                    Observable.just(file)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .map(new Func1<File, WidthHeight>() {
                                @Override
                                public WidthHeight call(File file1) {
                                    ImageUtilsV2.ImageInfo i = ImageUtilsV2.readImageInfo(file1.getPath());
                                    return scaleSize(SplashView.this, i.width, i.height);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SafeSubscriber<WidthHeight>() {
                                @Override
                                public void onNext(WidthHeight wh) {
                                    int w = wh.width;
                                    int h = wh.height;

                                    if (videoView != null) {
                                        videoView.setVisibility(View.GONE);
                                    }
                                    img_ad_splash.setVisibility(View.VISIBLE);
                                    placeAdView(SplashView.this, img_ad_splash, w, h, splashAd);

                                    // Loads the cached file at the scaled size, then fades it in
                                    // over 1800 ms and records an impression with the exposure
                                    // URL.
                                    ImageLoader.init();
                                    ImageLoader.loadImage("file://" + file.getAbsolutePath(),
                                            img_ad_splash, wh.width, wh.height);
                                    setAdClickable(isNeedSkip);

                                    ObjectAnimator.ofFloat(img_ad_splash, "alpha", 0, 1).setDuration(1800)
                                            .start();

                                    AnalyticsProperty.AD_IMPRESSIONS property = new AnalyticsProperty.AD_IMPRESSIONS(
                                            String.valueOf(advert.getAd_id()),
                                            "开屏",
                                            advert.getAd_title(),
                                            1,
                                            "开屏广告");

                                    new AnalyticsManager.Builder<>(property)
                                            .property("exposure_url", advert.getExposure_url())
                                            .buildTrackV2("ad_impressions");
                                }
                            });
                }
            }

            // Posted to the main looper, so the tag is updated on the UI thread after this method
            // returns; it is shown only when the advert's isAdTag is true.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    iv_ad_tag.setVisibility(splashAd.isAdTag() ? VISIBLE : GONE);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public Advert getSplashAd() {
        return splashAd;
    }

    /**
     * 计算图片和视频的缩放尺寸
     */
    public final WidthHeight computeScaledSize(int imageWidth, int imageHeight) {
        // Takes the larger of the two fill ratios so the result covers both the screen width and
        // splashHeight, and layoutAdView later crops the overflow. Example: a screen 1080 wide,
        // splashHeight 1600 and an image of 720x1280 give rateHeight 1.25 and rateWidth 1.5, so
        // both sides scale by 1.5 to 1080x1920.
        float rateHeight = splashHeight * 1.0f / imageHeight;
        float rateWidth = ScreenUtils.getScreenWidth(getContext()) * 1.0f / imageWidth;
        float scaledWidth;
        int scaledHeight;
        if (rateHeight > rateWidth) {
            scaledHeight = (int) (imageHeight * rateHeight);
            scaledWidth = imageWidth * rateHeight;
        } else {
            scaledHeight = (int) (imageHeight * rateWidth);
            scaledWidth = imageWidth * rateWidth;
        }
        return new WidthHeight((int) scaledWidth, scaledHeight);
    }

    public final void layoutAdView(View view, int w, int h, Advert ad) {
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        MarginLayoutParams vl = (MarginLayoutParams) view.getLayoutParams();
        vl.width = w;
        vl.height = h;
        // Alignment codes not handled below leave the margins as they were.
        int pic_alignment = ad.getPicAlignment();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int margin;
        // 按广告的对齐方式用负边距裁掉超出显示区域的部分
        switch (pic_alignment) {
            // Negative margins shift the oversized media so the chosen part stays in view.
            // Example: w 1200 on a 1080 screen gives -60 on each side in case 2, which centres it,
            // while cases 3 to 5 shift it left by the whole 120 to show the right edge. With h
            // 1920 and splashHeight 1600, cases 4, 8 and 9 move it up 160, and cases 5 to 7 move
            // it up 320.
            case 2:
                margin = -((w - screenWidth) / 2);
                vl.setMargins(margin, 0, margin, 0);
                break;
            case 3:
                vl.setMargins(-(w - screenWidth), 0, 0, 0);
                break;
            case 4:
                vl.setMargins(-(w - screenWidth), -(h - splashHeight) / 2, 0, 0);
                break;
            case 5:
                vl.setMargins(-(w - screenWidth), -(h - splashHeight), 0, 0);
                break;
            case 6:
                margin = -((w - screenWidth) / 2);
                vl.setMargins(margin, -(h - splashHeight), margin, 0);
                break;
            case 7:
                vl.setMargins(0, -(h - splashHeight), 0, 0);
                break;
            case 8:
                vl.setMargins(0, -(h - splashHeight) / 2, 0, 0);
                break;
            case 9:
                margin = -((w - screenWidth) / 2);
                vl.setMargins(margin, -(h - splashHeight) / 2, margin, 0);
                break;
        }
    }

    /**
     * Static forwarders that the anonymous subscribers in showSplashAd call.
     */
    public static void placeAdView(SplashView sw, View view, int w, int h, Advert ad) {
        sw.layoutAdView(view, w, h, ad);
    }

    public static WidthHeight scaleSize(SplashView sw, int w, int h) {
        return sw.computeScaledSize(w, h);
    }

    /**
     * Mutable pixel size returned by computeScaledSize.
     */
    public static class WidthHeight {
        public int width;
        public int height;

        public WidthHeight(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "WH{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    public VideoPlayerHelper getVideoController() {
        return videoController;
    }

    /**
     * Stops playback if a video controller exists; any exception from stop is printed and
     * swallowed, so the caller carries on.
     */
    public void releaseVideo() {
        try {
            if (videoController != null) {
                videoController.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether setupViews showed a channel logo.
     */
    public boolean isMarketLogoVisible() {
        return iv_market_logo.getVisibility() == View.VISIBLE;
    }

    public FrameLayout getmSplashContainer() {
        return mSplashContainer;
    }
}

/*
 * Shows a finished badge share image from a file path and lets the user save it or send it to one
 * of several share targets. Router fields are injected before the views are bound, and each button
 * builds its share task from those fields. Four targets report success or failure through
 * subscribeShareResult, while the in-app feed share runs directly after a login check. Every
 * completed button action records an analytics event with the target's label, and the confirm menu
 * item closes the screen with RESULT_OK.
 */
package co.evterix.badge.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.badge.R;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.provider.ProviderManager;
import app.share.RouteShareTask;
import app.share.QqShareTask;
import app.share.ShareBase;
import app.share.WechatMomentsShare;
import app.share.WechatShare;
import app.share.WeiboShare;
import app.util.ImageLoader;

@RouterActivity("badge_second_type_share")
public class BadgeSecondTypeShareActivity extends AppCompactBaseActivity {

    @RouterField("imagePath")
    public String mImagePath = "";

    @RouterField("url")
    public String mUrl = "";

    @RouterField("title")
    public String mTitle = "";

    @RouterField("text")
    public String mText = "";

    @BindView(R.id.iv_image)
    public ImageView iv_image;

    @BindView(R.id.layout_share)
    public ViewGroup layout_share;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @RouterField("contentId")
    public String content_id;
    @RouterField("content_title")
    public String content_title;
    @RouterField("badgeTypeName")
    public String badgeTypeName;
    @RouterField("currentStyleName")
    public String currentStyleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_second_type_share);

        TorvaDor.inject(this);
        ButterKnife.bind(this);

        // With an empty path no image is shown and no layout listener is added.
        if (!TextUtils.isEmpty(mImagePath)) {
            String path = mImagePath;
            final BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Reads only the image's width and height into bounds, without decoding its pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mImagePath, bounds);

            iv_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                float lastScrollHeight = 0;

                @Override
                public void onGlobalLayout() {
                    float scrollHeight = scrollView.getHeight();
                    // Example: a 1080 px wide screen gives 1080 / 750 * 520 = 748 px.
                    int imageHeight = (int) (screenWidthOf(BadgeSecondTypeShareActivity.this) / 750f * 520);
                    // Layout passes happen often; this check reacts only when the scroll view's
                    // height has changed since the last pass.
                    if (scrollHeight != lastScrollHeight) {
                        // Compares the image's height-to-width ratio with the scroll height over
                        // imageHeight. Example: an image 500 high and 1000 wide (0.5) in a 1500 px
                        // scroll view with imageHeight 748 (about 2.0) gets centred vertically.
                        if ((float) bounds.outHeight / (float) bounds.outWidth < scrollHeight / imageHeight) {
                            ((FrameLayout.LayoutParams) iv_image.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                        }

                        lastScrollHeight = scrollHeight;
                    }
                }
            });
            ImageLoader.display(path, iv_image);
        }
    }

    public static int screenWidthOf(BadgeSecondTypeShareActivity activity) {
        return activity.getScreenWidth();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item's title doubles as its key: onOptionsItemSelected matches the same literal.
        menu.add("confirm")
                .setIcon(R.drawable.ico_badge_confirm)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    public void onEvent(String type) {
        // The type argument is the target label passed by each button handler; the content and
        // badge values come from router fields.
        AnalyticsManager.trackStayShare1("勋章墙", content_id, content_title, type, false, badgeTypeName, currentStyleName);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if ("confirm".equals(title)) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(title);
        }
    }

    @OnClick(R.id.layout_save_local)
    public void onSaveLocal() {
        ImageUtilsV2.saveImageToAlbum(BadgeSecondTypeShareActivity.this, mImagePath);
        onEvent("保存");
    }

    @OnClick(R.id.layout_priradex)
    public void onShareToPriradex() {
        // Without a login this returns before sharing or logging anything.
        if (!ProviderManager.userProvider().checkLogin(this)) {
            return;
        }
        RouteShareTask jrTask = new RouteShareTask(mTitle, mText, mImagePath, mUrl);
        jrTask.setNormalBack(true);
        jrTask.setTopic("悦跑圈勋章");
        jrTask.doShare(this);
        onEvent("动态");
    }

    @OnClick(R.id.layout_qq)
    public void onShareToQQ() {
        subscribeShareResult(new QqShareTask(mImagePath));
        onEvent("QQ");
    }

    @OnClick(R.id.layout_wechat)
    public void onShareToWechat() {
        subscribeShareResult(new WechatShare(mTitle, mText, mImagePath, mUrl));
        onEvent("微信");
    }

    @OnClick(R.id.layout_wechat_moment)
    public void onShareToWechatMoment() {
        subscribeShareResult(new WechatMomentsShare(mTitle, mText, mImagePath, mUrl));
        onEvent("朋友圈");
    }

    @OnClick(R.id.layout_weibo)
    public void onShareToWeibo() {
        subscribeShareResult(new WeiboShare(
                "#悦跑圈勋章# 悦跑圈下载地址：http://app.sina.com.cn/appdetail.php?appID=YOUR_APP_ID", mImagePath, mUrl));
        onEvent("微博");
    }

    public void subscribeShareResult(ShareBase shareBase) {
        // Results are delivered on the main thread so the toasts can be shown; each emitted value
        // shows a success toast, and an error shows a failure toast.
        shareBase.getShareObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                Toast.makeText(BadgeSecondTypeShareActivity.this, R.string.share_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BadgeSecondTypeShareActivity.this, R.string.share_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

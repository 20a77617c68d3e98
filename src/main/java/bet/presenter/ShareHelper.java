/*
 * Builds the share payloads for a bet class (a plain link, a route share, a WeChat mini program
 * card and a Weibo text) and downloads the cover thumbnail used by the link share. The saved file
 * path is kept in cachedImagePath, which buildLinkShare reads, so share or downloadShareImage must
 * finish first for the link share to carry an image; until then it passes an empty path. Once set,
 * the path is reused for every class later passed to the same instance.
 */
package bet.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.api.misc2.ImageUrls;
import app.rx.SafeSubscriber;
import app.share.RouteShareTask;
import app.share.ShareContent;
import app.share.WechatShareTask;
import app.share.WeiboShare;
import app.util.ImageLoader;
import app.util.QueryParams;
import app.util.TestEnvUtils;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.bet.bean.BetClass;
import rx.Subscriber;

import java.net.URLEncoder;

import rx.Observable;

public class ShareHelper {

    /**
     * An empty value means no thumbnail has been saved yet, and downloadShareImage tests it with
     * TextUtils.isEmpty.
     */
    public String cachedImagePath = "";

    public ShareContent buildLinkShare(BetClass betClass) {
        return new ShareContent(betClass.getShareTitle(), betClass.getShareContent(), cachedImagePath, betClass.getShareUrl());
    }

    /**
     * Unlike buildLinkShare, this uses buildShareUrl, so its URL carries the priradex_extra field,
     * and it passes the cover URL instead of the cached file.
     */
    public RouteShareTask buildImageShare(BetClass betClass) {
        String url = buildShareUrl(betClass);
        return new RouteShareTask(betClass.getShareTitle(), betClass.getShareContent(), betClass.getShareCoverImgUrl(), url);
    }

    public WechatShareTask buildMiniProgramShare(BetClass betClass) {
        String debugAppId = "<WECHAT_MINI_PROGRAM_DEBUG_ID>";
        String productionAppId = "<WECHAT_MINI_PROGRAM_RELEASE_ID>";

        // isTestServer picks the app id and adds a test prefix to the title, and the last
        // constructor argument checks the environment again, giving 2 on the test server and 0
        // otherwise.
        boolean isTestServer = TestEnvUtils.isDebugTestServer();
        String appId = isTestServer ? debugAppId : productionAppId;
        QueryParams params = new QueryParams();
        params.put("classId", betClass.getClassId());
        params.put("isPrivate", betClass.isPrivate() ? 1 : 0);
        // The query holds the class id and isPrivate as 1 or 0; for a private class 7, it carries
        // classId=7 and isPrivate=1 in whatever order QueryParams writes them.
        String path = "pages/index/index?" + params.toQueryString();

        return new WechatShareTask(
                appId,
                path,
                (isTestServer ? "测试api_" : "") + betClass.getShareTitle(),
                "http://baidu.com",
                betClass.getShareContent(),
                betClass.getShareCoverImgUrl(),
                TestEnvUtils.isDebugTestServer() ? 2 : 0
        );
    }

    public String buildShareUrl(BetClass betClass) {
        String url = betClass.getShareUrl();
        // The route field is added only once, so a URL that already has it is left as is. Example:
        // "a?x=1" gains "&priradex_extra=...", while "a" gains "?priradex_extra=...".
        if (!url.contains("priradex_extra")) {
            //添加分享到外部App时路由跳转的字段
            String priradexExtra = "example://www.app.example/bet_class_detail?class_id=" + betClass.getClassId();
            // URLEncoder.encode without a charset uses the platform default encoding, and encoding
            // keeps the route's own "?" and "=" from mixing with the outer query.
            url = url + (url.contains("?") ? "&" : "?") + "priradex_extra=" + URLEncoder.encode(priradexExtra);
        }
        return url;
    }

    /**
     * Only the share URL is appended to the fixed text, the second argument is empty, and the
     * anonymous subclass adds nothing.
     */
    public WeiboShare buildTextShare(BetClass betClass) {
        return new WeiboShare("跑步新玩法，我在 @示例应用 付费参与约定跑，有约必跑，一起加入吧！ " + betClass.getShareUrl(), "") {
        };
    }

    /**
     * The emitted path is ignored, so the only effect is filling cachedImagePath for later link
     * shares.
     */
    public void share(Context context, BetClass betClass) {
        downloadShareImage(context, betClass)
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    /**
     * Emits the cached path at once when one exists. Otherwise, when a cover URL exists, it loads
     * a 200x200 thumbnail, saves the bitmap to the cache, then stores and emits its path, or
     * signals an error if the loader gives no bitmap. With no cover URL it returns without calling
     * the subscriber.
     */
    public Observable<String> downloadShareImage(final Context context, final BetClass bet) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> e) {
                if (!TextUtils.isEmpty(cachedImagePath)) {
                    e.onNext(cachedImagePath);
                    e.onCompleted();
                    return;
                }

                if (!TextUtils.isEmpty(cachedImagePath) || TextUtils.isEmpty(bet.getShareCoverImgUrl())) {
                    return;
                }

                String thumbUrl = ImageUrls.buildThumbUrl(bet.getShareCoverImgUrl(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
                ImageLoader.getInstance().load(context, thumbUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            // The path is stored before onNext, so a subscriber calling
                            // buildLinkShare from onNext sees it, and any later subscription takes
                            // the early-return branch.
                            cachedImagePath = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
                            String msg = "跑班" + bet.getClassId() + "分享图片下载完成 " + cachedImagePath;
                            e.onNext(cachedImagePath);
                            e.onCompleted();
                        } else {
                            String msg = "跑班" + bet.getClassId() + "分享图片下载完成，但获取不到file(" + thumbUrl + ")";
                            e.onError(new RuntimeException("分享图片下载完成，但获取不到file(" + thumbUrl + ")"));
                        }
                    }
                });
            }
        });
    }
}

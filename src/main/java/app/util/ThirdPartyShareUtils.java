/*
 * Wraps ShareSDK for authorizing, binding and sharing with Weibo, QQ and WeChat. authorize either
 * reports an existing valid authorization at once, or installs a guarded listener and starts the
 * platform's authorization flow, with the callbacks reposted to the calling thread's handler.
 * authorizeAndBind plugs in AuthorizeListener, so a successful authorization leads to a server
 * bind. The static token field carries the latest platform token from AuthorizeListener to
 * BindResultCallback. bindAccount restores tokens saved in MyInfo into ShareSDK's platform store,
 * and share builds share parameters per platform and content type.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import app.share.ShareUrlTracker;

import co.evterix.app.R;
import co.evterix.app.db.MyInfo;

import crew.api.base.ResponseCallback;

import java.util.HashMap;

public class ThirdPartyShareUtils {

    /**
     * Reposts each SDK callback as a Runnable onto the given handler, so the wrapped listener runs
     * on that handler's thread. With a null handler the callbacks are dropped. The listener is
     * checked for null when the Runnable runs, not when it is posted.
     */
    public static class HandlerActionListener extends EmptyActionListener {

        public Handler handler;
        public PlatformActionListener listener;


        public HandlerActionListener(Handler handler, PlatformActionListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onComplete(final Platform platform, final int action,
                               final HashMap<String, Object> hashMap) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete(platform, action, hashMap);
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final Platform platform, final int action, final Throwable throwable) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(platform, action, throwable);
                        }
                    }
                });
            }
        }

        @Override
        public void onCancel(final Platform platform, final int action) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCancel(platform, action);
                        }
                    }
                });
            }
        }
    }

    /**
     * No-op base, so subclasses override only the callbacks they need.
     */
    public static class EmptyActionListener implements PlatformActionListener{
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }


    /**
     * Holds the token of the last authorization handled by AuthorizeListener until
     * BindResultCallback copies it into MyInfo.
     */
    public static String token;
    public static String getToken() {
        return token;
    }

    /**
     * Returns the value it stored, so a caller can set and use it in one expression.
     */
    public static String setToken(String token) {
        ThirdPartyShareUtils.token = token;
        return token;
    }

    /**
     * 判断当前，授权的第三方平台是否有效的存储于手机
     *
     * @param platform 平台名称
     * @return 是否有效
     */
    public static boolean isAuthorized(Context context, String platform) {
        Platform platformNew = ShareSDK.getPlatform(platform);
        return platformNew.isAuthValid();
    }

    /**
     * 登录后，绑定本地已保存的第三方账户的token
     *
     * @param context  调用上下文
     * @param platform 平台名称
     */
    public static void bindAccount(Context context, String platform) {
        String userId = "", token = "";
        if (platform.equals(SinaWeibo.NAME)) {
            userId = MyInfo.getInstance().getWeibo_uid();
            token = MyInfo.getInstance().getWeiboToken();
        } else if (platform.equals(QQ.NAME)) {
            userId = MyInfo.getInstance().getQqopenid();
            token = MyInfo.getInstance().getQqToken();
        } else if (platform.equals(Wechat.NAME)) {
            userId = MyInfo.getInstance().getWeixinopenid();
            token = MyInfo.getInstance().getWeixinToken();
        }

        // The token is restored only when both values are non-empty; an unrecognized platform
        // leaves both empty, so nothing is written.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            saveAccountToken(context, platform, userId, token);
        }
    }

    /**
     * 保存第三方账户的token
     *
     * @param context  调用上下文
     * @param platform 平台名称
     */
    public static void saveAccountToken(Context context, String platform, String userId, String token) {
        // Errors while getting or writing the platform store are caught and ignored, leaving the
        // earlier stored values in place.
        try {
            Platform platformNew = ShareSDK.getPlatform(platform);
            PlatformDb platformDb = platformNew.getDb();
            platformDb.putToken(token);
            platformDb.putUserId(userId);
        } catch (Exception e) {
        }
    }

    /**
     * <pre>
     *     授权并绑定到账号
     * </pre>
     */
    public static void authorizeAndBind(final Context context, String platform,
                                        final ResponseCallback callback) {

        authorize(context, platform, new AuthorizeListener(context, platform, callback));
    }

    /**
     * <pre>
     *     授权第三方账号
     * </pre>
     */
    public static void authorize(final Context context, String platform,
                                 final PlatformActionListener listener) {
        // When already authorized, a toast names the account type and the listener's onComplete is
        // called directly on this thread with action 0 and an empty map, so no authorization
        // screen is shown.
        if (isAuthorized(context, platform)) {
            if (platform.equals(SinaWeibo.NAME))
                Toast.makeText(context, StringResources.getString(R.string.has_authorization,
                        new Object[]{StringResources.getString(R.string.weibo_account)}), Toast.LENGTH_SHORT).show();
            else if (platform.equals(QQ.NAME)) {
                Toast.makeText(context, StringResources.getString(R.string.has_authorization,
                        new Object[]{StringResources.getString(R.string.qq_account)}), Toast.LENGTH_SHORT).show();
            } else if (platform.equals(Wechat.NAME)) {
                Toast.makeText(context, StringResources.getString(R.string.has_authorization,
                        new Object[]{StringResources.getString(R.string.weixin_account)}), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, StringResources.getString(R.string.has_authorization,
                        new Object[]{""}), Toast.LENGTH_SHORT).show();
            }

            listener.onComplete(ShareSDK.getPlatform(platform), 0, new HashMap<String, Object>());
        } else {
            // new Handler() binds to the calling thread's Looper, so this branch must run on a
            // thread with a Looper, such as the main thread; the SDK callbacks are posted back
            // there.
            Handler handler = new Handler();
            final String platformNameNew = platform;
            Platform platform2 = ShareSDK.getPlatform(platform);
            platform2.setPlatformActionListener(new HandlerActionListener(handler, new EmptyActionListener() {

                // Once set, later completions and errors are ignored, so at most one onComplete
                // reaches the listener and no error follows it.
                boolean completed = false;

                @Override
                public void onComplete(Platform platform1, int i, HashMap<String, Object> hashMap) {
                    if (listener != null && !completed) {
                        completed = true;
                        listener.onComplete(platform1, i, hashMap);
                    }
                }

                @Override
                public void onError(Platform platform1, int i, Throwable throwable) {
                    // 报错但实际已授权时按授权成功处理
                    if (ThirdPartyShareUtils.isAuthorized(context, platformNameNew) && !completed) {
                        completed = true;
                        if (listener != null) {
                            // Success reached through the error path passes an empty map instead
                            // of any SDK data.
                            listener.onComplete(platform1, i, new HashMap<String, Object>());
                        }
                    } else if (!completed && listener != null) {
                        listener.onError(platform1, i, throwable);
                    }
                }

                @Override
                public void onCancel(Platform platform1, int i) {
                    // Cancel is forwarded each time, without the completed guard.
                    if (listener != null) {
                        listener.onCancel(platform1, i);
                    }
                }
            }));
            // The listener is installed before authorize starts the flow, so no callback can
            // arrive without it.
            platform2.authorize();
        }
    }


    /**
     * 取消第三方账户授权
     *
     * @param context  调用上下文
     * @param platform 平台名称
     */
    public static void removeAuthorization(Context context, String platform) {
        Platform platformNew = ShareSDK.getPlatform(platform);
        // removeAccount is called only when the stored authorization is still valid.
        if (platformNew.isAuthValid()) {
            platformNew.removeAccount(true);
        }
    }

    /**
     * 根据第三方账号分享内容到第三方
     *
     * @param context  调用上下文
     * @param platform 第三方平台
     * @param contents 分享内容
     */
    public static void share(Context context, final String platform, String target,
                             String contents, String imageLocalPath,
                             String imageUrl, final PlatformActionListener listener) {
        // Only Weibo, QQ, WeChat and WeChat Moments get ShareParams; any other platform name
        // leaves sp null, so nothing is shared.
        Platform.ShareParams sp = null;
        Platform platformNew = ShareSDK.getPlatform(platform);
        if (platform.equals(SinaWeibo.NAME)) {
            sp = new Platform.ShareParams();
        } else if (platform.equals(QQ.NAME)) {
            sp = new Platform.ShareParams();
        } else if (platform.equals(WechatMoments.NAME) || platform.equals(Wechat.NAME)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Both WeChat dev-info entries get BypassApproval false before sharing to either of
            // them.
            map.put("BypassApproval", false);
            ShareSDK.setPlatformDevInfo("Wechat", map);
            ShareSDK.setPlatformDevInfo("WechatMoments", map);
            if (platform.equals(WechatMoments.NAME)) {
                sp = new Platform.ShareParams();
            } else if (platform.equals(Wechat.NAME)) {
                sp = new Platform.ShareParams();
            }

            // For WeChat with both a URL and a local image, the file is decoded and scaled to 120
            // by 120 pixels as inline image data. Decode or scale errors are ignored, and the
            // share continues without inline data, so the image path is attached below instead.
            if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imageLocalPath)) {
                try {
                    Bitmap bmp = BitmapFactory.decodeFile(imageLocalPath);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    bmp.recycle();
                    sp.setImageData(thumbBmp);
                } catch (Exception e) {
                }
            }
        }

        // Title and site both start as target, and titleUrl starts empty.
        if (sp != null && platformNew != null) {
            sp.setTitle(target);
            sp.setSite(target);
            sp.setTitleUrl("");
            // Without a URL, a platform other than Weibo shares a local image with the title
            // cleared, or else non-empty contents as text. If there is neither, no share type is
            // set.
            if (!platform.equals(SinaWeibo.NAME) && TextUtils.isEmpty(imageUrl)) {
                if (!TextUtils.isEmpty(imageLocalPath)) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                    if (sp.getImageData() == null && !TextUtils.isEmpty(imageLocalPath)) {
                        sp.setImagePath(imageLocalPath);
                    }
                    sp.setTitle(null);
                } else if (!TextUtils.isEmpty(contents)) {
                    sp.setShareType(Platform.SHARE_TEXT);
                    sp.setText(contents);
                }
            } else {
                // Every Weibo share takes this branch and goes out as an image. Other platforms
                // with a URL share a web page whose url, title url and site url are all imageUrl.
                if (platform.equals(SinaWeibo.NAME)) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setUrl(imageUrl);
                    sp.setTitleUrl(imageUrl);
                    sp.setSiteUrl(imageUrl);
                }
                sp.setTitle(target);
                sp.setText(contents);
                // The local image path is used only when no inline thumbnail was set.
                if (sp.getImageData() == null && !TextUtils.isEmpty(imageLocalPath)) {
                    sp.setImagePath(imageLocalPath);
                }
            }
            // 设置分享监听
            platformNew.setPlatformActionListener(listener);
            // Runs after every share field is set and right before share, so the earlier setters
            // cannot overwrite what it changes.
            ShareUrlTracker.appendUtmParams(platformNew, sp);
            // 执行分享
            platformNew.share(sp);
        }
    }

}

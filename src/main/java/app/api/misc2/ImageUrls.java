package app.api.misc2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.UserManager;
import app.util.AppConfig;
import app.util.AppContextHolder;
import app.util.ImageLoader;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Image URLs of the app's image storage: processing parameters appended to a stored image's URL
 * ("!/fw/300/compress/true/..." asks the storage for a 300 px wide, compressed copy), the default
 * avatar in place of a missing one, and avatar and cover uploads.
 */
public class ImageUrls {

    public static final String COMPRESS = "/compress/true/rotate/auto/format/webp/quality/90";
    public static final String AVATAR_PARAMS = "!/both/200x200" + COMPRESS;

    /** Whether the URL points at the image storage, so processing parameters apply. */
    public static boolean isUpyunUrl(String url) {
        return url != null && url.startsWith("http") && url.contains("upyun");
    }

    /**
     * The URL with the processing parameters appended; a local path, an empty URL or one that
     * already carries parameters ("!") is returned as it is.
     */
    public static String buildThumbUrl(String url, String params) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || url.contains("!") || TextUtils.isEmpty(params)) {
            return url;
        }
        return url + params;
    }

    public static String appendParams(String url, String params) {
        return buildThumbUrl(url, params);
    }

    public static String withOptions(String url, String params) {
        return buildThumbUrl(url, params);
    }

    public static String withParams(String url, String params) {
        return buildThumbUrl(url, params);
    }

    public static String withThumbParams(String url, String params) {
        return buildThumbUrl(url, params);
    }

    /** A GIF keeps its animation: the webp conversion is left out of its parameters. */
    public static String buildGifUrl(String url, String params) {
        if (url != null && url.toLowerCase().endsWith(".gif")) {
            return buildThumbUrl(url, stripWebp(params));
        }
        return buildThumbUrl(url, params);
    }

    public static String gifUrl(String url) {
        return buildGifUrl(url, widthSuffix(1080));
    }

    public static String stripWebp(String url) {
        return url == null ? null : url.replace("/format/webp", "");
    }

    public static String buildCompressUrl(String width) {
        return "!/fw/" + width + COMPRESS;
    }

    public static String widthSuffix(int width) {
        return "!/fw/" + width + COMPRESS;
    }

    public static String heightSuffix(int height) {
        return "!/fh/" + height + COMPRESS;
    }

    /** For a long image: the target width and the top part of the image at 9:20. */
    public static String buildClipUrl(int srcWidth, int targetWidth) {
        int width = targetWidth > 0 ? targetWidth : srcWidth;
        return "!/fw/" + width + "/clip/" + width + "x" + (width * 20 / 9) + "a0a0" + COMPRESS;
    }

    /** The app's http image URLs as https when the server setting asks for https. */
    public static String toHttps(String url) {
        if (url != null && url.startsWith("http://") && AppConfig.getDevMode().isOpenHttps()) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    /** The avatar URL, or the app's default avatar when the user has none. */
    public static String defaultAvatar(String url, int gender) {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        Context context = AppContextHolder.getContext();
        return "android.resource://" + context.getPackageName() + "/" + R.drawable.avatar_default;
    }

    public static String avatarWithGender(String url, int gender) {
        return defaultAvatar(url, gender);
    }

    public static String buildFileName(String url, int gender) {
        return defaultAvatar(url, gender);
    }

    public static String buildSizedUrl(String url, int gender, String params) {
        return defaultAvatar(buildThumbUrl(url, params), gender);
    }

    public static String avatarUrl(String url, int gender, String params) {
        return buildSizedUrl(url, gender, params);
    }

    public static String buildAvatarUrl(String url, int gender, String params) {
        return buildSizedUrl(url, gender, params);
    }

    public static String buildCustomUrl(String url, int gender, String params) {
        return buildSizedUrl(url, gender, params);
    }

    public static String buildAvatarUrl(String url) {
        return buildSizedUrl(url, 0, AVATAR_PARAMS);
    }

    public static void loadInto(String url, ImageView view, String params) {
        String thumbUrl = buildThumbUrl(url, params);
        if (view instanceof SimpleDraweeView) {
            view.setImageURI(thumbUrl == null ? null : android.net.Uri.parse(thumbUrl));
        } else {
            ImageLoader.display(thumbUrl, view);
        }
    }

    /** The stored name of an uploaded image, e.g. "android_avatar_u_42_1700000000000.jpg". */
    public static String buildFileName(String prefix, String localPath) {
        boolean isGif = localPath != null && localPath.toLowerCase().endsWith(".gif");
        return "android_" + prefix + "_u_" + UserManager.getUserInfo().getUid() + "_"
                + System.currentTimeMillis() + (isGif ? ".gif" : ".jpg");
    }

    /**
     * Uploads the image at the path into the folder of its type; the callback hears on the main
     * thread with the image's URL, or with the failure and a null URL.
     */
    public static void uploadAvatar(Context context, String type, String path, final EmptyUploadCallback callback) {
        String remotePath = "/" + type + UpyunUploader.dateFolder() + "/" + buildFileName(type, path);
        UpyunUploader.getRunnerInstance()
                .upload(new File(path), remotePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.getMessage());
                        callback.onUploaded(null);
                        callback.onUploadFinished(null);
                    }

                    @Override
                    public void onNext(String url) {
                        callback.onSuccess(url);
                        callback.onUploaded(url);
                        callback.onUploadFinished(url);
                    }
                });
    }

    /**
     * Upload callback with nothing to do by default; callers override what they need.
     */
    public static class EmptyUploadCallback {

        public void onSuccess(String url) {
        }

        public void onFail(String message) {
        }

        public void onUploaded(String url) {
        }

        public void onUploadFinished(String url) {
        }
    }
}

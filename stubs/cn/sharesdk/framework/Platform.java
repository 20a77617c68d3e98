// Stand-in for ShareSDK's platform (WeChat, Moments, QQ, Weibo). Sign-in and sharing are outside
// services: no share, sign-in, user query or follow ever completes here. Each is answered on the main
// thread to the listener as an error (the platform's client is not available on this device), never
// as a success.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb();
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /**
     * Always false in this stub, where ShareSDK answers whether the platform's client app is
     * installed on the device.
     */
    public boolean isClientValid() {
        return false;
    }

    /**
     * removeCookie is ignored in this stub, unlike ShareSDK, which also drops the sign-in cookies
     * when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /**
     * In ShareSDK these four calls reach the platform's service and can end in onComplete or
     * onCancel. In this stub each only posts onError, and does nothing at all when no listener is
     * set.
     */
    public void authorize() {
        notCompleted(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        notCompleted(ACTION_USER_INFOR);
    }

    public void followFriend(String account) {
        notCompleted(ACTION_FOLLOWING_USER);
    }

    public void share(ShareParams params) {
        notCompleted(ACTION_SHARE);
    }

    /** The error a platform gives when its service cannot be reached. */
    protected Throwable unavailable() {
        return new Throwable(name + " is not available on this device");
    }

    private void notCompleted(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, unavailable());
            }
        });
    }

    /** What to share: a map of named values, as the SDK keeps them. */
    public static class ShareParams {

        private final HashMap<String, Object> params;

        public ShareParams() {
            params = new HashMap<>();
        }

        public ShareParams(HashMap<String, Object> params) {
            this.params = new HashMap<>(params);
        }

        public void set(String key, Object value) {
            params.put(key, value);
        }

        @SuppressWarnings("unchecked")
        public <T> T get(String key, Class<T> type) {
            Object value = params.get(key);
            return type.isInstance(value) ? (T) value : null;
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }

        public int getShareType() {
            Integer type = get("shareType", Integer.class);
            return type == null ? 0 : type;
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public String getTitle() {
            return get("title", String.class);
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public void setText(String text) {
            set("text", text);
        }

        public String getText() {
            return get("text", String.class);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public String getUrl() {
            return get("url", String.class);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return get("imageUrl", String.class);
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }

        public String getImagePath() {
            return get("imagePath", String.class);
        }

        public void setImageData(android.graphics.Bitmap imageData) {
            set("imageData", imageData);
        }

        public android.graphics.Bitmap getImageData() {
            return get("imageData", android.graphics.Bitmap.class);
        }

        public void setSite(String site) {
            set("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            set("siteUrl", siteUrl);
        }

        public void setWxUserName(String userName) {
            set("wxUserName", userName);
        }

        public void setWxPath(String path) {
            set("wxPath", path);
        }

        public void setWxMiniProgramType(int type) {
            set("wxMiniProgramType", type);
        }

        public String toQueryString() {
            StringBuilder query = new StringBuilder();
            for (java.util.Map.Entry<String, Object> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(entry.getKey()).append('=').append(entry.getValue());
            }
            return query.toString();
        }
    }
}

/*
 * Shares by routing to the app's own publish screens instead of an external platform. doShare
 * first requires a logged-in user. When both resultCode and sessionId are positive, it only
 * reports to the observer. Otherwise it chooses between a rich-media page and a feed post page
 * based on shareKind. The four-argument constructor sets shareKind from which inputs are present.
 * The other constructors delegate to it, except the result-code one. The fields are public and
 * serialized into the route's query string when doShare runs.
 */
package app.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import cn.sharesdk.framework.Platform;

import com.torvador.TorvaDor;

import app.provider.ProviderManager;
import app.util.ActivityHolder;
import app.util.QueryParams;

/**
 * 通过路由打开应用内的发布页进行分享。
 */

public
class RouteShareTask extends ShareTask {

    public String fromActivityName = "";
    public String topic = "";
    public String linkTitle = "";
    public String title = "";
    public String linkContent = "";
    public String imagePath = "";
    public String url = "";

    public boolean normalBack = false;
    public int shareKind;
    public long sessionId;
    public int resultCode;
    public Observer<String> callback;

    public
    RouteShareTask() {
        super(10);
    }

    public
    void setFromActivityName(String fromActivityName) {
        this.fromActivityName = fromActivityName;
    }

    public
    void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public
    void doShare(Context context) {
        // If the user provider's login check fails, nothing is routed and the observable from
        // share still completes normally. The current activity is cast to AppCompatActivity for
        // that check.
        if (!ProviderManager.userProvider().checkLogin(((AppCompatActivity)ActivityHolder.getInstance().getActivity()))) {
            return;
        }

        // This branch is reached only through the (resultCode, sessionId, observer) constructor,
        // because the other constructors leave both values at zero.
        if(resultCode > 0 && sessionId > 0) {
            callback.onChanged("share runapp");
            return;
        }

        // shareKind 9 is set only when a URL is present. It routes to the rich-media page with
        // link title, link content and URL. Kinds 2 and 3 go to the feed post page, where
        // linkContent is sent as "text" and no URL is sent.
        if(shareKind == 9) {
            QueryParams params = new QueryParams();
            params.put("imagePath", imagePath);
            params.put("linkTitle", linkTitle);
            params.put("linkContent", linkContent);
            params.put("title", title);
            params.put("topic", topic);
            params.put("url", url);
            params.put("fromActivityName", fromActivityName);
            params.put("isNormalBack", normalBack);

            // The route scheme and host pick the target screen. The query string carries every
            // field, with normalBack included as isNormalBack.
            Uri uri = Uri.parse("priradex://share_rich_media?" + params.toQueryString());

            TorvaDor.getInstance().startActivity(context, uri.toString());
        } else {
            QueryParams params = new QueryParams();
            params.put("imagePath", imagePath);
            params.put("title", title);
            params.put("text", linkContent);
            params.put("topic", topic);
            params.put("fromActivityName", fromActivityName);
            params.put("isNormalBack", normalBack);

            Uri uri = Uri.parse("priradex://feed_post_v2?" + params.toQueryString());

            TorvaDor.getInstance().startActivity(context, uri.toString());
        }
    }

    public
    void setNormalBack(boolean normalBack) {
        this.normalBack = normalBack;
    }

    public
    RouteShareTask(String linkTitle, String linkContent, @Nullable String imagePath, @Nullable String url) {
        this();
        this.linkTitle = linkTitle;
        this.linkContent = linkContent;
        this.imagePath = imagePath;
        this.url = url;

        // Example: url "" with a non-empty imagePath gives shareKind 2. Both url and imagePath
        // empty gives 3. Any non-empty url gives 9, whatever the image is.
        if (!TextUtils.isEmpty(url)) {
            shareKind = 9;
        } else if (!TextUtils.isEmpty(imagePath)) {
            shareKind = 2;
        } else {
            shareKind = 3;
        }
    }

    public
    RouteShareTask(int resultCode, long sessionId, Observer<String> observer) {
        this();
        this.sessionId = sessionId;
        this.resultCode = resultCode;
        this.callback = observer;

    }
    public
    RouteShareTask(String title, String desc, String imagePath) {
        // Because url is passed as "", tasks built here always get shareKind 2 or 3 and never
        // reach the rich-media route.
        this(title, desc, imagePath, "");
    }

    public
    RouteShareTask(Platform.ShareParams path) {
        // Only the local image path is taken from the params; an image URL in them is not used.
        this(path.getTitle(), path.getText(), path.getImagePath(), path.getUrl());
    }
}

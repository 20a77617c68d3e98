/*
 * Turns a user id or nickname into an in-app route and opens it on click. onClick calls buildUri,
 * which starts from createParams, resolves the user through getUser from the provider's cache, and
 * picks the brand, brand_detail or user route by the cached user's verification type. Subclasses
 * change the result by overriding createParams or buildUri. A clicking flag, cleared one second
 * later, blocks repeated taps.
 */
package co.evterix.app.lisenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ActivityUtils;
import app.util.QueryParams;

import co.evterix.app.bean.User;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击头像打开个人详情page
 */
public class UserOnClickListener implements View.OnClickListener {
    /**
     * 0 means no id is known, and getUser then looks the user up by nick instead.
     */
    public int uid;

    /**
     * A non-zero value makes onClick start the route for a result with this request code.
     */
    public int requestCode;

    public String nick = "";

    /**
     * Set to true at the start of a click and set back to false by a runnable posted 1000 ms
     * later.
     */
    public boolean clicking;

    public final void unlockAfterDelay(View v) {
        // The reset is posted to the view, so it runs on the main thread after the delay.
        v.postDelayed(() -> clicking = false, 1000);
    }

    public UserOnClickListener(int uid) {
        this.uid = uid;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(@NonNull View v) {
        // A second tap within the one-second window records the click but opens nothing.
        if (clicking) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        clicking = true;
        unlockAfterDelay(v);
        // The URI is rebuilt on every accepted click, so it reflects the cache as it is at that
        // moment.
        Uri uri = buildUri(uid, nick);
        Context context = v.getContext();
        if (requestCode != 0) {
            // The Activity is looked up from the view's context so that a result can come back to
            // it.
            Activity activity = ActivityUtils.getActivity(context);
            TorvaDor.getInstance().startActivityForResult(activity, uri.toString(), requestCode);
        } else {
            TorvaDor.getInstance().startActivity(context, uri.toString());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hook for subclasses to add extra query parameters. The base version returns empty params,
     * and buildUri then adds uid and nick on top.
     */
    public QueryParams createParams() {
        return new QueryParams();
    }

    /**
     * With uid 0, the user is looked up by nick, but only when nick is non-empty; otherwise the
     * lookup is by id. A cache miss returns new User(uid), so the result is never null.
     */
    public User getUser(int uid, String nick) {
        UserProvider2 userProvider = ProviderManager.userProvider();
        User cachedUserById = null;
        if (uid == 0) {
            if (!TextUtils.isEmpty(nick)) {
                cachedUserById = userProvider.getCachedUser(nick);
            }
        } else {
            cachedUserById = userProvider.getCachedUserById(uid);
        }

        if (cachedUserById == null) {
            return new User(uid);
        }
        return cachedUserById;
    }

    public Uri buildUri(int uid, String nick) {
        QueryParams params = createParams();
        // uid and nick are always put, even when they are 0 or an empty string.
        params.put("uid", uid);
        params.put("nick", nick);
        User cachedUserById = getUser(uid, nick);
        // A fallback User built from uid 0 fails the getUid check and goes to the plain user
        // route.
        if (cachedUserById != null && cachedUserById.getUid() != 0) {
            // 校正id
            if (uid <= 0 && cachedUserById.getUid() > 0) {
                params.put("uid", cachedUserById.getUid());
            }
            // 跳到对应的跑步俱乐部或者跑步组织
            if (cachedUserById.getVerType() == 1) {
                return Uri.parse("priradex://brand?" + params.toQueryString());
            } else if (cachedUserById.getVerType() == 2) {
                return Uri.parse("priradex://brand_detail?" + params.toQueryString());
            }
            return Uri.parse("priradex://user?" + params.toQueryString());
        } else {
            return Uri.parse("priradex://user?" + params.toQueryString());
        }
    }

    /**
     * fromActivity is not stored. This constructor sets only nick and leaves uid at 0, so the user
     * is resolved by nick.
     */
    public UserOnClickListener(String nick, boolean fromActivity) {
        this.nick = nick;
    }

    /**
     * Same as the single-argument constructor: the boolean has no effect.
     */
    public UserOnClickListener(int uid, boolean fromActivity) {
        this.uid = uid;
    }
}

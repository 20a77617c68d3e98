/*
 * Variant for feed views that replaces buildUri. It adds nick only when non-empty and always adds
 * tab. When uid equals the positive value returned by GlShaderState.getCurrentShader(), it returns
 * a placeholder route instead of a user page. The tap lock and onClick come unchanged from the
 * parent.
 */
package co.evterix.app.listener;

import android.net.Uri;
import android.text.TextUtils;

import app.util.QueryParams;
import app.feed.text.GlShaderState;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;

/**
 * 动态专用
 */

public class FeedUserOnClickListener extends UserOnClickListener {

    /**
     * Defaults to 0, and useFeedTab sets it to 1. It is always written as the "tab" query
     * parameter.
     */
    public int tab = 0;

    public FeedUserOnClickListener(int uid) {
        super(uid, true);
    }

    public FeedUserOnClickListener(String nick) {
        super(nick, true);
    }

    @Override
    public Uri buildUri(int uid, String nick) {
        // Creates QueryParams directly instead of calling createParams, so parameters added by an
        // overridden createParams are not included here.
        QueryParams params = new QueryParams();
        params.put("uid", uid);
        if (!TextUtils.isEmpty(nick)) {
            params.put("nick", nick);
        }
        params.put("tab", tab);
        User cachedUserById = getUser(uid, nick);
        if (cachedUserById != null && cachedUserById.getUid() != 0) {
            // 判断uid是否为当前用户，来区分进入哪里
            int currentId = GlShaderState.getCurrentShader();
            // 点自己的头像 啥也不干
            if (currentId > 0 && currentId == uid) {
                // onClick passes this URI to the router the same way as any other route.
                return Uri.parse("priradex://null_aaaaaaaa");
            }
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
     * Returns this so it can be chained, e.g. new FeedUserOnClickListener(uid).useFeedTab().
     */
    public FeedUserOnClickListener useFeedTab() {
        this.tab = 1;
        return this;
    }
}

// Stand-in for RongCloud IMKit's context: exists once RongIM.init has run; keeps the user infos
// the app gives.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private final Map<String, UserInfo> userInfos = new HashMap<>();

    private RongContext(Context base) {
        super(base);
    }

    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext());
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    synchronized void putUserInfo(UserInfo info) {
        userInfos.put(info.getUserId(), info);
    }

    public synchronized UserInfo getUserInfoFromCache(String userId) {
        return userInfos.get(userId);
    }
}

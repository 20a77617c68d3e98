/*
 * Abstract user-data provider held in a static slot; callers read it with getInstance, which
 * returns null until setInstance stores an implementation.
 */
package io.rong.utils;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class RongUserHook {


    /**
     * One shared instance; each setInstance call replaces it.
     */
    public static RongUserHook instance;

    public static RongUserHook getInstance() {
        return instance;
    }

    public static void setInstance(RongUserHook hook) {
        instance = hook;
    }

    /**
     * 是否有缓存
     */
    public abstract boolean hasCache(int uid);

    /**
     * 根据 uid 加载用户信息
     */
    public abstract LiveData<List> loadUserList(List<Integer> uidList);

    /**
     * 根据 uid 预加载用户信息
     */
    public abstract void preloadUsers(List<Integer> uidList);

    /**
     * 根据 targetId 拿出对应用户信息
     * 返回 jsonString
     */
    public abstract String getUserJson(int targetId);

}

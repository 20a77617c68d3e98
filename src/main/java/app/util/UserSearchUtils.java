/*
 * Searches friend lists by keyword and keeps a user cache in step with fresh data, plus helpers
 * that convert between User and UserInfo. Matching lowercases the keyword and checks it against
 * the uid, the display name, and the display name's pinyin from CharUtils. updateUserCache first
 * asks UserInfoCache for the given uids. It then saves only users whose fields differ from what
 * the cache returns.
 */
package app.util;

import android.text.TextUtils;
import android.util.SparseArray;

import app.user.cache.UserInfoCache;

import co.evterix.app.bean.User;
import co.evterix.app.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSearchUtils {

    static {
        new SparseArray<>();
    }

    /**
     * 搜索好友
     */
    public static <T extends UserInfo> List<T> searchUsers(String word, List<T> candicateUserList) {
        List<T> results = new ArrayList<>();
        if (TextUtils.isEmpty(word)) {
            // A null or empty keyword gives an empty result, not every user.
            return results;
        }

        // 统一小写
        word = word.toLowerCase();

        // The loop runs over a copy, taken once at the start, of the candidate list.
        candicateUserList = new ArrayList<>(candicateUserList);

        for (T userInfo : candicateUserList) {
            if (UserSearchUtils.matchesUser(userInfo, word)) {
                results.add(userInfo);
            }
        }
        return results;
    }

    /**
     * 判断某个userInfo是否匹配关键字
     */
    public static boolean matchesUser(UserInfo userInfo, String keyword) {
        // A user with an empty nick never matches, even when the display name would.
        if (TextUtils.isEmpty(userInfo.getNick()) || TextUtils.isEmpty(keyword)) {
            return false;
        }

        // 统一小写
        keyword = keyword.toLowerCase();

        String name = keyword;
        String title = CharUtils.toPinyin(name).toLowerCase();

        String remark = userInfo.getDisplayName().toLowerCase();

        // 按 uid 匹配
        if (CharUtils.isNumeric(name)) {
            // Numeric keywords also match as a substring of a positive uid, so "12" matches uid
            // 3120.
            if (userInfo.getUid() > 0 && String.valueOf(userInfo.getUid()).contains(name)) {
                return true;
            }
        }

        if (remark.contains(name)) {
            return true;
        }

        String remarkPinyin = CharUtils.toPinyin(remark).toLowerCase();
        // The display name's pinyin is checked against both the raw keyword and the keyword's own
        // pinyin held in title.
        if (remarkPinyin.contains(name) ||
                remarkPinyin.contains(title)) {
            return true;
        }

        return false;
    }

    public static List<UserInfo> toUserInfoList(List<User> userList) {
        List<UserInfo> userInfoList = new ArrayList<>();
        for (User user : userList) {
            if (user != null) {
                userInfoList.add(UserInfo.valueOf(user));
            }
        }
        return userInfoList;
    }


    public static List<User> toUsers(List<UserInfo> userInfoList) {

        List<User> userList = new ArrayList<User>();
        for (UserInfo userInfo : userInfoList) {
            userList.add(userInfo.toUser());
        }
        return userList;
    }


    public static void updateUserCache(List<UserInfo> userInfos) {
        List<UserInfo> userInfoToBeCached = new ArrayList<>();

        UserInfoCache userInfoCache = UserInfoCache.getInstance();
        userInfoCache.fetchUserInfos(ListUtils.pluckFieldValuesAs(userInfos, "uid", Integer.class));
        for (UserInfo userInfo : userInfos) {
            try {
                // An exception for one user, such as from the comparison, skips only that user,
                // who is then not saved.
                UserInfo cacheUserInfo = userInfoCache.getUserInfo(userInfo.uid);
                if (!isSameUser(cacheUserInfo, userInfo)) {
                    userInfoToBeCached.add(userInfo);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        userInfoCache.saveUserInfos(userInfoToBeCached);
    }


    public static boolean isSameUser(UserInfo u1, UserInfo u2) {
        boolean isSame = true;
        isSame = isSame && (u1.uid == u2.uid);
        // Strings count as equal when both are null, or both are non-null and equal. Both
        // arguments must be non-null.
        isSame = isSame && ((u1.nick != null && u2.nick != null && u1.nick.equals(u2.nick)) || (u1.nick == null && u2.nick == null));
        isSame = isSame && ((u1.remark != null && u2.remark != null && u1.remark.equals(u2.remark)) || (u1.remark == null && u2.remark == null));
        isSame = isSame && ((u1.faceurl != null && u2.faceurl != null && u1.faceurl.equals(u2.faceurl)) || (u1.faceurl == null && u2.faceurl == null));
        isSame = isSame && (u1.gender == u2.gender);
        return isSame;
    }
}

/*
 * Fetches user records from the remote UserNoteApi as Observables and turns most replies into
 * UserDetail objects that carry their UserInfo and UserExtra parts. The single-user calls map a
 * JSON string through UserDetailMapper, and the list calls map a decoded list through
 * UserDetailListMapper. UserDetailCacheConsumer is the matching sink: given such a list, it splits
 * out the info and extra parts and writes them to UserInfoCache and UserExtraCache.
 */
package app.user.cache;

import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiFactory;
import app.core.UserManager;
import app.recommend.UserNoteApi;
import compat.rx.functions.DefaultCallHelper;
import compat.rx.functions.RxFunctionDefaults;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class UserDetailRepo {
    public UserNoteApi api;

    public UserDetailRepo() {
        api = ApiFactory.create(UserNoteApi.class);
        UserManager.getInstance();
        new Gson();
    }

    public Observable<UserDetail> fetchUserDetail(int uid) {
        return api.getUserByTouid("info", uid)
                .map(new UserDetailMapper());
    }

    public Observable<List<UserInfo>> fetchUserInfos(List<Integer> uids) {
        // Copies the list so the caller's is untouched; remove(Object) drops only the first 0, and
        // the brackets are stripped from toString, e.g. [3, 0, 5] becomes "3, 5".
        List<Integer> suids = new ArrayList<>(uids);
        suids.remove(Integer.valueOf(0));
        String suidList = suids.toString().replace("[", "").replace("]", "");
        return api.getUserInfoList(suidList);
    }


    public Observable<UserDetail> searchUserDetail(String nick) {
        return api.getUserByOption("find", nick)
                .map(new UserDetailMapper());
    }


    public Observable<List<UserDetail>> fetchUserDetails(List<Integer> uids) {
        // Builds the uid list the same way as fetchUserInfos, e.g. [0, 8] becomes "8".
        List<Integer> suids = new ArrayList<>(uids);
        suids.remove(Integer.valueOf(0));
        String suidList = suids.toString().replace("[", "").replace("]", "");
        return api.getUsersByUids(suidList)
                .map(new UserDetailListMapper());
    }

    public Observable<List<UserDetail>> fetchRecommendedUsers() {
        return api.getLevelUsers("friendrecommendinrunnerlevel")
                .map(new UserDetailListMapper());
    }

    public class UserDetailMapper implements RxFunctionDefaults<String, UserDetail> {
        @Override
        public UserDetail apply(String json) {
            // The same JSON object is decoded three times, once per class, so each class picks up
            // the fields it declares; the info and extra parts are then attached to the detail.
            Gson gson = new Gson();
            UserDetail userDetail = gson.fromJson(json, UserDetail.class);
            UserExtra userExtra = gson.fromJson(json, UserExtra.class);
            UserInfo userInfo = gson.fromJson(json, UserInfo.class);

            userDetail.setExtra(userExtra);
            userDetail.setUser(userInfo);

            return userDetail;
        }
    }

    public static class UserDetailListMapper implements RxFunctionDefaults<List, List<UserDetail>> {
        @Override
        public List<UserDetail> apply(List list) {
            Gson gson = new Gson();
            // The raw list is serialized back to JSON so it can be decoded as three typed lists.
            String json = gson.toJson(list);

            List<UserInfo> userInfoList = gson.fromJson(json, new TypeToken<List<UserInfo>>(){}.getType());
            List<UserExtra> userExtraList = gson.fromJson(json, new TypeToken<List<UserExtra>>(){}.getType());
            List<UserDetail> userDetailList = gson.fromJson(json, new TypeToken<List<UserDetail>>(){}.getType());

            // Elements at the same index come from the same JSON entry, so detail i gets info i
            // and extra i; all three lists have the size of the input.
            for(int i = 0; i < list.size(); i++) {
                UserDetail userDetail = userDetailList.get(i);
                UserInfo userInfo = userInfoList.get(i);
                UserExtra userExtra = userExtraList.get(i);

                userDetail.setUser(userInfo);
                userDetail.setExtra(userExtra);
            }

            return userDetailList;
        }
    }

    public static class UserDetailCacheConsumer implements DefaultCallHelper<List<UserDetail>> {

        public UserInfoCache userInfoCache;
        public UserExtraCache userExtraCache;

        public UserDetailCacheConsumer(UserInfoCache userInfoCache, UserExtraCache userExtraCache) {
            this.userInfoCache = userInfoCache;
            this.userExtraCache = userExtraCache;
        }

        @Override
        public void accept(List<UserDetail> userDetails) {
            // Plucks the user and extra field of each detail by name, then saves the infos before
            // the extras.
            List<UserInfo> userInfoList = ListUtils.pluckFieldValuesAs(userDetails, "user", UserInfo.class);
            List<UserExtra> userExtraList = ListUtils.pluckFieldValuesAs(userDetails, "extra", UserExtra.class);

            userInfoCache.saveUserInfos(userInfoList);
            userExtraCache.saveUserExtras(userExtraList);
        }
    }
}

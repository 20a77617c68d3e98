/*
 * Declares the badge service endpoints as a Retrofit interface; each call returns an RxJava 1
 * Observable that yields the parsed server response once subscribed. The calls cover badge lists
 * for a user, by id or by update time, plus type and second-type metadata, and the PriradexHost
 * annotation picks the host they go to.
 */
package app.badge.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.PublishBadgeResult;
import co.evterix.badge.bean.BadgeSecondType;
import co.evterix.badge.bean.BadgeType;
import co.evterix.badge.bean.BadgeV2;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

@PriradexHost(PriradexHost.Host.u)
public interface BadgeApi {

    // 获取用户已获取和还未获取的所有勋章的接口
    @POST("/badge/getALLBadgeList")
    Observable<List<BadgeV2>> getAllBadges(@Field("targetUid") int uid, @Field("isAcquire") int getAll);

    /**
     * 获取勋章列表
     * @param ids 勋章ids
     */
    @GET("/badge/getBadgeListByBadgeIds")
    Observable<List<BadgeV2>> getBadgesByIds(@Field("badgeIds") String ids);

    /** 获取勋章二级类型列表 */
    @GET("/badge/getBadgeSecondTypeList")
    Observable<List<BadgeSecondType>> getBadgeSecondTypes();

    /**
     * 请求自己的勋章类别及显示顺序
     * */
    @POST("/badge/getBadgeTypeTabSort")
    Observable<List<BadgeType>> getBadgeTypeTabs();

    /**
     * 用户最新的已获得勋章
     * @param num 最新获取的勋章数量
     */
    @GET("/badge/getRecentlyBadgesV2")
    Observable<PublishBadgeResult> getRecentBadges(@Field("num")int num, @Field("targetUid") int targetUid);

    /**
     * 根据更新时间获取勋章列表
     */
    @POST("/badge/getBadgeListByUpdateTime")
    Observable<List<BadgeV2>> getBadgesUpdatedAfter(@Field("updateTime") int time);
}

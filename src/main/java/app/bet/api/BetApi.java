/*
 * Declares the Retrofit endpoints that the bet presenters use, and presenters obtain an instance
 * through ApiFactory.create. Each method returns an RxJava Observable, so no request is sent until
 * the caller subscribes. Each parameter is sent under the name in its @Field annotation. The
 * endpoints cover the user's missions and joined classes, class lists, details and creation,
 * rankings and sponsors, payments for joining or sponsoring a class, statistics, coupons, A/B
 * group and diplomas.
 */
package app.bet.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.bet.BetActivityTask;
import co.evterix.app.bean.bet.BetCoupon;
import co.evterix.app.bean.bet.BetTask;
import co.evterix.app.bean.bet.PublicBetRun;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.BetRank;
import co.evterix.bet.bean.BetSponsor;
import co.evterix.bet.bean.BetUserRole;
import co.evterix.bet.bean.BetUserStat;
import co.evterix.bet.bean.UserClassInfo;
import co.evterix.bet.bean.UserPartinBetClass;
import co.evterix.bet.bean.result.BetClassCreated;
import co.evterix.bet.bean.result.BetClassJoined;
import co.evterix.bet.bean.result.BetPayOrder;

import api.meta.MessageAnnotation;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Marks the interface with Host.bet, the same value BetOrderApi carries, while NewUserApi carries
 * Host.u instead.
 */
@PriradexHost(PriradexHost.Host.bet)
public interface BetApi {

    @GET("/user/my/mission")
    Observable<BetMyMission> getMyMission();

    //跑友参加的约跑
    @GET("/user/partin/list")
    Observable<List<UserPartinBetClass>> getPartinList(@Field("pageNum")int pageNum);

    //跑友参加的约跑(按时间段)
    @GET("/user/partin/listbytime")
    Observable<List<PublicBetRun>> getPartinListByTime(@Field("startTime") int startTime,@Field("endTime") int endTime);

    //跑团排行榜
    @GET("/class/rank")
    Observable<List<BetRank>> getClassRank(@Field("classId") int classId, @Field("dataType") int dataType, @Field("pageNum") int pageNum);


    /**
     * Shares its path with getClassListByType but adds subDataTypes and the Integer range bounds,
     * which may be null because BetClassListPresenter passes its caller's values straight through.
     */
    @GET("/class/list")
    Observable<List<BetClass>> getClassList(
            @Field("dataType") int dataType,
            @Field("subDataTypes")List<Integer> subDataTypes,
            @Field("runMeterFrom")Integer runMeterFrom,
            @Field("runMeterTo")Integer runMeterTo,
            @Field("runNumFrom")Integer runNumFrom,
            @Field("runNumTo")Integer runNumTo,
            @Field("startRunTimeFrom")Integer startRunTimeFrom,
            @Field("startRunTimeTo")Integer startRunTimeTo,
            @Field("pageNum") int pageNum);

    /**
     * isPrivate travels as an int, and BetClassPresenter reads it back as isPrivate == 1 when it
     * caches the class it just created.
     */
    @POST("/class/create")
    Observable<BetClassCreated> createClass(
            @Field("title") String title, @Field("coverImgUrl") String coverImgUrl,
            @Field("startRunTime") int startRunTime, @Field("endRunTime") int endRunTime,
            @Field("introInfo") String introInfo, @Field("playRuleType") int playRuleType,
            @Field("runMeter") int runMeter, @Field("runNum") int runNum,
            @Field("singleAmount") int singleAmount, @Field("isPrivate") int isPrivate,
            @Field("newVersion") boolean newVersion, @Field("maxNum") int maxNum);

    @GET("/class/list")
    Observable<List<BetClass>> getClassListByType(@Field("dataType") int dataType, @Field("pageNum") int pageNum);

    /**
     * payClass and paySponsor take the same four fields but return different results:
     * BetClassJoined for joining, BetPayOrder for sponsoring.
     */
    @POST("/class/partin/pay")
    Observable<BetClassJoined> payClass(@Field("classId") int classId, @Field("payAmount") int payAmount, @Field("paymentType") int paymentType, @Field("verifyCode") String verifyCode);

    @GET("/stat/user/total")
    Observable<BetUserStat> getUserStat();

    @POST("/class/sponsor/pay")
    Observable<BetPayOrder> paySponsor(@Field("classId") int classId, @Field("payAmount") int payAmount, @Field("paymentType") int paymentType, @Field("verifyCode") String verifyCode);

    @GET("/user/create/class/role")
    Observable<BetUserRole> getCreateClassRole();

    @GET("/newbet/activity/status")
    Observable<BetCoupon> getActivityStatus();

    @MessageAnnotation
    @POST("/user/advance/graduate")
    Observable<String> graduate(@Field("classId") int classId);

    /**
     * Returns a type nested in BetCoupon, the bean that getActivityStatus and getCoupon also
     * return.
     */
    @GET("/newbet/getABTestGroup")
    Observable<BetCoupon.AbTestGroupInfo> getAbTestGroup();

    @GET("/class/sponsorlist")
    Observable<List<BetSponsor>> getSponsorList(@Field("classId") int classId);

    @GET("/user/partin/unsettleList")
    Observable<List<BetTask>> getUnsettledTasks();

    //获取跑步约跑证书
    @GET("/user/class/diploma")
    Observable<BetClassDiploma> getClassDiploma(@Field("classId") int classId);

    @GET("/newbet/getCoupon")
    Observable<BetCoupon> getCoupon();

    /**
     * BetClassPresenter.loadClassDetail sends this as its first request and fetches the user's
     * info and the diploma afterwards inside the same stream.
     */
    @GET("/class/detail/info")
    Observable<BetClass> getClassDetail(@Field("classId") int classId);

    @GET("/newbet/class/list")
    Observable<List<BetActivityTask>> getActivityClassList(@Field("dataType") int dataType);


    /**班级信息**/
    @GET("/user/class/info")
    Observable<UserClassInfo> getUserClassInfo(@Field("classId")int classId);
}

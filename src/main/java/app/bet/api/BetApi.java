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

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

/**
 * All endpoints in this interface resolve against the bet host selected by this annotation; every
 * call returns an Rx Observable.
 */
@PriradexHost(PriradexHost.Host.bet)
public interface BetApi {

    /**
     * Returns the current user's mission record; takes no arguments, so the user is implied by the
     * session.
     */
    @e("/user/my/mission")
    Observable<BetMyMission> getMyMission();

    //跑友参加的约跑
    @e("/user/partin/list")
    Observable<List<UserPartinBetClass>> getPartinList(@b("pageNum")int pageNum);

    //跑友参加的约跑(按时间段)
    @e("/user/partin/listbytime")
    Observable<List<PublicBetRun>> getPartinListByTime(@b("startTime") int startTime,@b("endTime") int endTime);

    //跑团排行榜
    @e("/class/rank")
    Observable<List<BetRank>> getClassRank(@b("classId") int classId, @b("dataType") int dataType, @b("pageNum") int pageNum);


    /**
     * Full filter query: the nullable Integer bounds may be passed as null, while dataType and
     * pageNum are always sent.
     */
    @e("/class/list")
    Observable<List<BetClass>> getClassList(
            @b("dataType") int dataType,
            @b("subDataTypes")List<Integer> subDataTypes,
            @b("runMeterFrom")Integer runMeterFrom,
            @b("runMeterTo")Integer runMeterTo,
            @b("runNumFrom")Integer runNumFrom,
            @b("runNumTo")Integer runNumTo,
            @b("startRunTimeFrom")Integer startRunTimeFrom,
            @b("startRunTimeTo")Integer startRunTimeTo,
            @b("pageNum") int pageNum);

    /**
     * Creating a class is a write, so it uses l_2 rather than the e used by the read endpoints;
     * newVersion is always true when called from BetClassPresenter.
     */
    @l_2("/class/create")
    Observable<BetClassCreated> createClass(
            @b("title") String title, @b("coverImgUrl") String coverImgUrl,
            @b("startRunTime") int startRunTime, @b("endRunTime") int endRunTime,
            @b("introInfo") String introInfo, @b("playRuleType") int playRuleType,
            @b("runMeter") int runMeter, @b("runNum") int runNum,
            @b("singleAmount") int singleAmount, @b("isPrivate") int isPrivate,
            @b("newVersion") boolean newVersion, @b("maxNum") int maxNum);

    /**
     * Same path as getClassList, but only type and page are sent, with no range filters.
     */
    @e("/class/list")
    Observable<List<BetClass>> getClassListByType(@b("dataType") int dataType, @b("pageNum") int pageNum);

    /**
     * Paying to join a class; amount, payment type and verify code go together in one request.
     */
    @l_2("/class/partin/pay")
    Observable<BetClassJoined> payClass(@b("classId") int classId, @b("payAmount") int payAmount, @b("paymentType") int paymentType, @b("verifyCode") String verifyCode);

    @e("/stat/user/total")
    Observable<BetUserStat> getUserStat();

    /**
     * Sponsoring a class returns a pay order rather than a joined result.
     */
    @l_2("/class/sponsor/pay")
    Observable<BetPayOrder> paySponsor(@b("classId") int classId, @b("payAmount") int payAmount, @b("paymentType") int paymentType, @b("verifyCode") String verifyCode);

    @e("/user/create/class/role")
    Observable<BetUserRole> getCreateClassRole();

    @e("/newbet/activity/status")
    Observable<BetCoupon> getActivityStatus();

    /**
     * Graduation is a write whose result comes back as a plain String message.
     */
    @MessageAnnotation
    @l_2("/user/advance/graduate")
    Observable<String> graduate(@b("classId") int classId);

    @e("/newbet/getABTestGroup")
    Observable<BetCoupon.AbTestGroupInfo> getAbTestGroup();

    @e("/class/sponsorlist")
    Observable<List<BetSponsor>> getSponsorList(@b("classId") int classId);

    /**
     * Lists the user's tasks that are not yet settled.
     */
    @e("/user/partin/unsettleList")
    Observable<List<BetTask>> getUnsettledTasks();

    //获取跑步约跑证书
    @e("/user/class/diploma")
    Observable<BetClassDiploma> getClassDiploma(@b("classId") int classId);

    @e("/newbet/getCoupon")
    Observable<BetCoupon> getCoupon();

    /**
     * Returns a single class; BetClassPresenter follows it with getUserClassInfo for the same id.
     */
    @e("/class/detail/info")
    Observable<BetClass> getClassDetail(@b("classId") int classId);

    @e("/newbet/class/list")
    Observable<List<BetActivityTask>> getActivityClassList(@b("dataType") int dataType);


    /**班级信息**/
    @e("/user/class/info")
    Observable<UserClassInfo> getUserClassInfo(@b("classId")int classId);
}

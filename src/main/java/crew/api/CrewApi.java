/*
 * Declares most of the crew-host requests a client makes: discovery and search, creating a crew,
 * the crew page, applying and joining, the application lists a manager works through, and check-in
 * statistics. Each method pairs a path string with named parameters and returns an rx Observable
 * of a bean type; the interface holds no state. Paging is not uniform: some calls take page with
 * size or pagesize, others a lasttime value, and several take a node_id that narrows a crew call
 * to one node. Argument order also varies between calls with similar parameters, so callers must
 * match each signature exactly.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CityBean;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewTierInfo;
import co.evterix.crew.bean.crew.RecommendLeaderBean;
import co.evterix.crew.bean.crew.UserAdminCrewNode;
import co.evterix.crew.bean.crew.event.RecomEvent;
import co.evterix.crew.bean.crew.joinSetting.CrewPointItem;
import co.evterix.crew.bean.crew.rank.CrewHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewV25RankMember;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.bean.crew.recordInfo.QuitMember;
import co.evterix.crew.bean.crew.statistics.AvgStatisticsInfo;
import co.evterix.crew.bean.crew.statistics.CheckinInfo;
import co.evterix.crew.bean.crew.statistics.CrewHomePageStatistics;
import co.evterix.crew.bean.crew.statistics.NoCheckinInfo;
import co.evterix.crew.bean.crew.statistics.TodayCheckinInfo;
import co.evterix.crew.db.CheckInList;
import co.evterix.crew.domain.CrewApply;
import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The crew service: finding and creating crews, the crew page (detail, tiers, check-ins, rank,
 * statistics), applying to and joining a crew, the applications a manager handles, and the
 * announcements and leaders shown on the discover page.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewApi {

    // discover and search

    @MethodDescription("/crew/discover")
    Observable<List<CrewV2>> discoverCrews(@ParamAnnotation("province") String province, @ParamAnnotation("city") String city,
                                           @ParamAnnotation("page") int page, @ParamAnnotation("size") int size);

    /**
     * Same four parameters as discoverCrews, sent to a different path.
     */
    @MethodDescription("/crew/recommend")
    Observable<List<CrewV2>> recommendCrews(@ParamAnnotation("province") String province, @ParamAnnotation("city") String city,
                                            @ParamAnnotation("page") int page, @ParamAnnotation("size") int size);

    /**
     * The search text travels under the name crewname.
     */
    @MethodDescription("/crew/search")
    Observable<List<CrewV2>> searchCrews(@ParamAnnotation("crewname") String name);

    /**
     * Takes no parameters; getCrewEventAppCitys also returns a CityBean list, from a different
     * path.
     */
    @MethodDescription("/crew/city-list")
    Observable<List<CityBean>> crewCityList();

    /**
     * The path lies under crew-event-app rather than crew, though the host is the same.
     */
    @MethodDescription("/crew-event-app/citys")
    Observable<List<CityBean>> getCrewEventAppCitys();

    /**
     * Pages recommended leaders by page and size.
     */
    @MethodDescription("/crew-leader/get-by-page")
    Observable<List<RecommendLeaderBean>> getByPage(@ParamAnnotation("page") int page, @ParamAnnotation("size") int size);

    /**
     * msg_id is a long, unlike the int ids elsewhere, and deleteMsg takes the same msg_id and type
     * pair.
     */
    @MethodDescription("/crew-msg/get-by-msgid")
    Observable<CrewAnnounceV2> getByMsgId(@ParamAnnotation("msg_id") long msgId, @ParamAnnotation("type") int type);

    @MethodDescription("/crew-msg/delete")
    Observable<String> deleteMsg(@ParamAnnotation("msg_id") long msgId, @ParamAnnotation("type") int type);

    // creating a crew

    @MethodDescription("/crew-apply/create")
    Observable<CrewCreateBean> create_crew(@ParamAnnotation("city") String city, @ParamAnnotation("crewname") String crewname,
                                           @ParamAnnotation("email") String email, @ParamAnnotation("remark") String remark,
                                           @ParamAnnotation("id_card_a") String idCardAUrl, @ParamAnnotation("id_card_b") String idCardBUrl,
                                           @ParamAnnotation("name") String name, @ParamAnnotation("province") String province,
                                           @ParamAnnotation("phone") String phone, @ParamAnnotation("wechat_id") String wechatId);

    /**
     * Takes only the apply_id of the creation application.
     */
    @MethodDescription("/crew-apply/cancel")
    Observable<String> cancel_create_crew(@ParamAnnotation("apply_id") int applyId);

    /**
     * Takes no parameters and returns the same CrewCreateBean type as create_crew.
     */
    @MethodDescription("/crew-apply/pending")
    Observable<CrewCreateBean> getPendingApply();

    // the crew page

    @MethodDescription("/crew/detail")
    Observable<CrewDetail> loadCrewDetail(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("node_id") int nodeId);

    /**
     * Both loadTiers and getTierInfo return List<CrewTierInfo>; this one narrows by node_id and
     * node_type, getTierInfo by tier_id and sel_tier_id.
     */
    @MethodDescription("/crew/tiers")
    Observable<List<CrewTierInfo>> loadTiers(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("node_id") int nodeId,
                                             @ParamAnnotation("node_type") int nodeType);

    @MethodDescription("/crew/tier-info")
    Observable<List<CrewTierInfo>> getTierInfo(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier_id") int tierId,
                                               @ParamAnnotation("sel_tier_id") int selTierId);

    /**
     * Sends both page and pagesize, plus int is_home and type values.
     */
    @MethodDescription("/crew/checkins")
    Observable<CheckInList> loadCheckIns(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("page") int page,
                                         @ParamAnnotation("pagesize") int pageSize, @ParamAnnotation("is_home") int isHome,
                                         @ParamAnnotation("type") int type);

    /**
     * The pageIndex argument is sent under the name page.
     */
    @MethodDescription("/crew-event/recommend")
    Observable<RecomEvent> loadRecommendEvent(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("page") int pageIndex,
                                              @ParamAnnotation("pagesize") int pageSize);

    @MethodDescription("/crew/home-statistics")
    Observable<CrewHomePageStatistics> loadStatistics(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("node_id") int nodeId);

    /**
     * items is a single string parameter, not a list; node_id scopes the rank.
     */
    @MethodDescription("/crew/home-rank")
    Observable<CrewHomePageRankList> loadHomeRank(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("items") String items,
                                                  @ParamAnnotation("node_id") int nodeId);

    /**
     * The cycle argument is sent under the name type.
     */
    @MethodDescription("/crew/rank-v25")
    Observable<List<CrewV25RankMember>> getV25RankList(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("node_id") int nodeId,
                                                       @ParamAnnotation("type") String cycle);

    /**
     * Takes event_id and crewid, unlike CrewNodeApi.getUserAdminNode, which sends uid and crewid
     * to another path on the crew_muilt host.
     */
    @MethodDescription("/crew/user-admin-node")
    Observable<UserAdminCrewNode> getUserAdminNode(@ParamAnnotation("event_id") int eventId, @ParamAnnotation("crewid") int crewId);

    // applying and joining

    @MethodDescription("/crew-join/apply")
    Observable<JoinApplyMember> applyJoin(@ParamAnnotation("node_id") int nodeId, @ParamAnnotation("crewid") int crewId,
                                          @ParamAnnotation("referrer") String referrer, @ParamAnnotation("msg") String msg);

    /**
     * Same four values as applyJoin, but crewid comes first and the path differs; swapping the two
     * int arguments between these calls would still compile.
     */
    @MethodDescription("/crew-join/apply-to-crew")
    Observable<JoinApplyMember> applyToCrew(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("node_id") int nodeId,
                                            @ParamAnnotation("referrer") String referrer, @ParamAnnotation("msg") String msg);

    /**
     * Shares the /crew-join/join path with CrewActionApi.joinCrew but returns JoinApplyMember and
     * sends crew_type, referrer and msg.
     */
    @MethodDescription("/crew-join/join")
    Observable<JoinApplyMember> joinCrew(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("crew_type") int crewType,
                                         @ParamAnnotation("referrer") String referrer, @ParamAnnotation("msg") String msg);

    /**
     * Takes no parameters and returns the user's applications as CrewApply items.
     */
    @MethodDescription("/crew-join/ongoing")
    Observable<List<CrewApply>> getUserOnGoingApplyCrew();

    @MethodDescription("/crew-join/points")
    Observable<List<CrewPointItem>> getJoinPoints(@ParamAnnotation("crewid") int crewId);

    /**
     * The tier argument is sent under the name node_id, and paging uses lasttime rather than a
     * page number.
     */
    @MethodDescription("/crew-join/apply-list")
    Observable<List<JoinApplyMember>> getJoinApplyList(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("node_id") int tier,
                                                       @ParamAnnotation("lasttime") int lastTime);

    /**
     * Same parameter names as getJoinApplyList, sent to a different path.
     */
    @MethodDescription("/crew-join/apply-members")
    Observable<List<JoinApplyMember>> getJoinApplyMembers(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("node_id") int nodeId,
                                                          @ParamAnnotation("lasttime") int lastTime);

    /**
     * Carries an application id with a node and an int status; the interface puts no range on
     * status.
     */
    @MethodDescription("/crew-join/action")
    Observable<String> submitCrewAction(@ParamAnnotation("apply_id") int applyId, @ParamAnnotation("node_id") int nodeId,
                                        @ParamAnnotation("status") int status);

    /**
     * Paged by lasttime, like the apply lists.
     */
    @MethodDescription("/crew-member/quit-list")
    Observable<List<QuitMember>> getQuitMembers(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("lasttime") int lastTime);

    /**
     * Takes a url string as its only parameter, not an event id.
     */
    @MethodDescription("/crew-event/cancel-sign-up")
    Observable<String> cancelEventSignUp(@ParamAnnotation("url") String url);

    // statistics

    @MethodDescription("/crew-statistics/checkin")
    Observable<CheckinInfo> getCheckinInfo(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("type") int type,
                                           @ParamAnnotation("value") String value);

    /**
     * Unlike the other statistics calls, takes an int day, a page and an int strict value instead
     * of a string value.
     */
    @MethodDescription("/crew-statistics/today-checkin")
    Observable<TodayCheckinInfo> getTodayCheckinInfo(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("type") int type,
                                                     @ParamAnnotation("day") int day, @ParamAnnotation("page") int page,
                                                     @ParamAnnotation("strict") int strict);

    /**
     * Adds difficulty_level to the crewid, type and value that getCheckinInfo sends.
     */
    @MethodDescription("/crew-statistics/no-checkin")
    Observable<NoCheckinInfo> getNoCheckinInfo(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("type") int type,
                                               @ParamAnnotation("value") String value, @ParamAnnotation("difficulty_level") int difficultyLevel);

    /**
     * date is a string here, while CrewTierApi.getSignStatus sends date as an int.
     */
    @MethodDescription("/crew-statistics/avg")
    Observable<AvgStatisticsInfo> getAvgStatistics(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("type") int type,
                                                   @ParamAnnotation("date") String date);

    /**
     * Same parameters and result type as getAvgStatistics, on a different path.
     */
    @MethodDescription("/crew-statistics/avg-detail")
    Observable<AvgStatisticsInfo> getAvgStatisticsDetail(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("type") int type,
                                                         @ParamAnnotation("date") String date);
}

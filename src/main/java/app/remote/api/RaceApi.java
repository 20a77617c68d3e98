package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.RaceCanadarBean;
import co.evterix.middleware.bean.race.CertificationEntity;
import co.evterix.middleware.bean.race.FollowEntity;
import co.evterix.middleware.bean.race.MatchCommentEntity;
import co.evterix.middleware.bean.race.MatchYearEntity;
import co.evterix.middleware.bean.race.RaceInfo;
import co.evterix.middleware.bean.race.TripEventRegModel;
import co.evterix.middleware.bean.race.WantRaceEntity;
import co.evterix.talk.bean.GlobalEventEntity;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * Uses the trip host; UpcomingRaceApi also uses this host.
 */
@PriradexHost(PriradexHost.Host.trip)
public interface RaceApi {
    @r.b0.e("race/listRaceHome")
    Observable<List<GlobalEventEntity>> listRaceHome(@r.b0.b("year") int year,
                                                     @r.b0.b("month") int month,
                                                     @r.b0.b("page") int page,
                                                     @r.b0.b("limit") int limit);

    @r.b0.e("race/findSignUpRace")
    Observable<List<GlobalEventEntity>> findSignUpRaces(@r.b0.b("page") int page,
                                                        @r.b0.b("limit") int limit);

    @r.b0.e("race/monthRaceCount")
    Observable<RaceCanadarBean> getMonthRaceCount();

    /**
     * The request keys differ from the Java names: key goes out as "noCondition", province as
     * "racePlace", status as "raceStatus" and event as "raceEvent". Renaming a Java parameter
     * leaves the request unchanged, but editing an annotation string changes the key sent.
     */
    @r.b0.e("race/searchByCondition")
    Observable<List<GlobalEventEntity>> searchByCondition(@r.b0.b("startDate") long startTime,
                                                          @r.b0.b("endDate") long endTime,
                                                          @r.b0.b("page") int page,
                                                          @r.b0.b("limit") int limit,
                                                          @r.b0.b("noCondition") String key,
                                                          @r.b0.b("racePlace") String province,
                                                          @r.b0.b("raceStatus") String status,
                                                          @r.b0.b("raceEvent") String event);

    /**
     * The Java parameter range is sent under the key "type".
     */
    @r.b0.e("race/resonRaceIdGetEvent")
    Observable<List<MatchYearEntity>> getRaceEvents(@r.b0.b("raceId") int raceId,
                                                    @r.b0.b("type") int range
                                                    );

    @r.b0.e("race/getRandomTripMotto")
    Observable<JSONObject> getRandomTripMotto();

    /**
     * This path starts with a slash, unlike the other paths in this interface.
     */
    @r.b0.e("/race/canApply")
    Observable<TripEventRegModel> canApply(@r.b0.b("eventId") int eventId);

    @r.b0.e("race/reasonRaceIdByCertification")
    Observable<List<CertificationEntity>> getCertifications(@r.b0.b("raceId") int raceId);

    @r.b0.e("race/searchVisitRankRace")
    Observable<List<GlobalEventEntity>> searchVisitRankRace(@r.b0.b("keyword") String keyword,
                                                            @r.b0.b("page") int page,
                                                            @r.b0.b("limit") int limit,
                                                            @r.b0.b("areaId") String areaId,
                                                            @r.b0.b("provinceId") String provinceId,
                                                            @r.b0.b("raceType") int raceType);

    @r.b0.e("race/reasonIdGetRace")
    Observable<GlobalEventEntity> getRace(@r.b0.b("raceId") int raceId);

    @r.b0.e("race/getCategory")
    Observable<List<GlobalEventEntity.EventCategoriesBean>> getEventCategories(
            @r.b0.b("eventId") int eventId, @r.b0.b("type") int type);

    @r.b0.l_2("user/addUserWant")
    Observable<FollowEntity> addUserWant(@r.b0.b("raceId") int raceId);

    /**
     * The Java parameter reasonId is sent under the key "raceId".
     */
    @r.b0.l_2("user/cancelWant")
    Observable<JSONObject> cancelWant(@r.b0.b("raceId") int reasonId);

    @r.b0.e("user/getUserCertainRaceWant")
    Observable<FollowEntity> getUserCertainRaceWant(@r.b0.b("raceId") int raceId);

    @r.b0.e("user/getUserWantRace")
    Observable<List<GlobalEventEntity>> getUserWantRaces(@r.b0.b("page") int page,
                                                         @r.b0.b("limit") int limit);

    /**
     * openid is sent under the key "openId", with a capital I.
     */
    @r.b0.e("user/getUserRunsCareer")
    Observable<WantRaceEntity> getUserRunsCareer(@r.b0.b("openId") String openid,
                                                 @r.b0.b("page") int page,
                                                 @r.b0.b("limit") int limit);

    @r.b0.e("user/getUserRaceRunCount")
    Observable<JSONObject> getUserRaceRunCount(@r.b0.b("raceId") int raceId);

    @r.b0.e("user/getUserCommentAndRun")
    Observable<MatchCommentEntity> getUserCommentAndRun(@r.b0.b("raceId") int raceId,
                                                        @r.b0.b("eventId") int eventId);

    @r.b0.e("user/getUserRaceNewComment")
    Observable<List<MatchCommentEntity>> getUserRaceNewComments(@r.b0.b("raceId") int raceId,
                                                                @r.b0.b("page") int page,
                                                                @r.b0.b("limit") int limit);

    @r.b0.e("race/getHotComment")
    Observable<List<MatchCommentEntity>> getHotComments(@r.b0.b("raceId") int raceId,
                                                        @r.b0.b("page") int page,
                                                        @r.b0.b("limit") int limit);

    @r.b0.e("user/getUserCanBandingUser")
    Observable<WantRaceEntity> getBandableUser();

    /**
     * The fields here match updateUserComment one for one. The finish time is split into hour,
     * minute and second, so 1:05:30 goes out as 1, 5 and 30.
     */
    @r.b0.l_2("user/addUserComment")
    Observable<JSONObject> addUserComment(@r.b0.b("raceId") int raceId,
                                          @r.b0.b("raceType") String raceType,
                                          @r.b0.b("eventId") int eventId,
                                          @r.b0.b("categoryId") int categoryId,
                                          @r.b0.b("path") int path,
                                          @r.b0.b("org") int org,
                                          @r.b0.b("atmo") int atmo,
                                          @r.b0.b("feature") int feature,
                                          @r.b0.b("hour") int hour,
                                          @r.b0.b("minute") int minute,
                                          @r.b0.b("second") int second,
                                          @r.b0.b("content") String content,
                                          @r.b0.b("cover") String cover
                                          );

    /**
     * One call takes both raceId and eventId, and the path name covers both comments and runs.
     */
    @r.b0.l_2("user/delUserRaceCommentsOrRun")
    Observable<JSONObject> deleteUserRaceCommentsOrRun(@r.b0.b("raceId") int raceId,
                                                       @r.b0.b("eventId") int eventId);

    /**
     * Takes the same parameters, with the same keys, as addUserComment. Keep the two lists in step
     * when either one changes.
     */
    @r.b0.l_2("user/updateUserComment")
    Observable<JSONObject> updateUserComment(@r.b0.b("raceId") int raceId,
                                             @r.b0.b("raceType") String raceType,
                                             @r.b0.b("eventId") int eventId,
                                             @r.b0.b("categoryId") int categoryId,
                                             @r.b0.b("path") int path,
                                             @r.b0.b("org") int org,
                                             @r.b0.b("atmo") int atmo,
                                             @r.b0.b("feature") int feature,
                                             @r.b0.b("hour") int hour,
                                             @r.b0.b("minute") int minute,
                                             @r.b0.b("second") int second,
                                             @r.b0.b("content") String content,
                                             @r.b0.b("cover") String cover
                                            );

    @r.b0.e("race/getNewComment")
    Observable<List<MatchCommentEntity>> getNewComments(@r.b0.b("raceId") int raceId,
                                                        @r.b0.b("page") int page,
                                                        @r.b0.b("limit") int limit);

    /**
     * upLike and downLike take the same pair of race and comment ids.
     */
    @r.b0.l_2("user/upLike")
    Observable<JSONObject> upLike(@r.b0.b("raceId") int raceId,
                                  @r.b0.b("commentId") int commentId);

    @r.b0.l_2("user/downLike")
    Observable<JSONObject> downLike(@r.b0.b("raceId") int raceId,
                                    @r.b0.b("commentId") int commentId);

    @r.b0.e("user/getUserInfo")
    Observable<RaceInfo> getUserInfo();

    @r.b0.l_2("user/ypBandingWx")
    Observable<JSONObject> bindWx();

    @r.b0.e("user/judgeBanding")
    Observable<JSONObject> judgeBanding();

    @r.b0.e("user/getUserRaceSign")
    Observable<List<GlobalEventEntity>> getUserRaceSigns(@r.b0.b("page") int page,
                                                         @r.b0.b("limit") int limit);

    @r.b0.l_2("user/cancelSign")
    Observable<JSONObject> cancelSign(@r.b0.b("raceId") int raceId,
                                      @r.b0.b("eventId") int eventId);
}

/*
 * Declares the race calendar, search, follow, comment, sign-up and account-binding calls of the
 * trip-tagged host, with paths under both race/ and user/. Many list calls page with a page and
 * limit int pair and emit GlobalEventEntity or MatchCommentEntity lists. Every POST emits a raw
 * JSONObject except addUserWant, which emits a FollowEntity. Java parameter names do not always
 * match the wire keys, so the key inside each Field annotation is what the server receives.
 */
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

@PriradexHost(PriradexHost.Host.trip)
public interface RaceApi {
    /**
     * year and month go as two separate int fields ahead of the page and limit pair.
     */
    @retrofit2.http.GET("race/listRaceHome")
    Observable<List<GlobalEventEntity>> listRaceHome(@retrofit2.http.Field("year") int year,
                                                     @retrofit2.http.Field("month") int month,
                                                     @retrofit2.http.Field("page") int page,
                                                     @retrofit2.http.Field("limit") int limit);

    /**
     * Pages with page then limit; getSignUpRaceList instead hits race/getSignUpRace with type and
     * page and no limit.
     */
    @retrofit2.http.GET("race/findSignUpRace")
    Observable<List<GlobalEventEntity>> findSignUpRaces(@retrofit2.http.Field("page") int page,
                                                        @retrofit2.http.Field("limit") int limit);

    @retrofit2.http.GET("race/monthRaceCount")
    Observable<RaceCanadarBean> getMonthRaceCount();

    /**
     * Six of the eight keys differ from the Java names: startTime goes as startDate, endTime as
     * endDate, key as noCondition, province as racePlace, status as raceStatus and event as
     * raceEvent. The four filters are Strings, so Retrofit drops any null filter from the body
     * instead of sending it empty.
     */
    @retrofit2.http.GET("race/searchByCondition")
    Observable<List<GlobalEventEntity>> searchByCondition(@retrofit2.http.Field("startDate") long startTime,
                                                          @retrofit2.http.Field("endDate") long endTime,
                                                          @retrofit2.http.Field("page") int page,
                                                          @retrofit2.http.Field("limit") int limit,
                                                          @retrofit2.http.Field("noCondition") String key,
                                                          @retrofit2.http.Field("racePlace") String province,
                                                          @retrofit2.http.Field("raceStatus") String status,
                                                          @retrofit2.http.Field("raceEvent") String event);

    /**
     * The Java parameter range is sent under the key type, and the call takes no page or limit, so
     * one request covers the whole list.
     */
    @retrofit2.http.GET("race/resonRaceIdGetEvent")
    Observable<List<MatchYearEntity>> getRaceEvents(@retrofit2.http.Field("raceId") int raceId,
                                                    @retrofit2.http.Field("type") int range
                                                    );

    /**
     * Takes no arguments and hands back the untyped JSONObject for the caller to read.
     */
    @retrofit2.http.GET("race/getRandomTripMotto")
    Observable<JSONObject> getRandomTripMotto();

    /**
     * This is the only path in this interface with a leading slash. Under Retrofit's URL
     * resolution it is resolved from the host root, so any path segment in the base URL is dropped
     * for this call but kept for the others.
     */
    @retrofit2.http.GET("/race/canApply")
    Observable<TripEventRegModel> canApply(@retrofit2.http.Field("eventId") int eventId);

    @retrofit2.http.GET("race/reasonRaceIdByCertification")
    Observable<List<CertificationEntity>> getCertifications(@retrofit2.http.Field("raceId") int raceId);

    /**
     * raceType is an int here, while addUserComment and updateUserComment send the same key as a
     * String; areaId and provinceId are Strings.
     */
    @retrofit2.http.GET("race/searchVisitRankRace")
    Observable<List<GlobalEventEntity>> searchVisitRankRace(@retrofit2.http.Field("keyword") String keyword,
                                                            @retrofit2.http.Field("page") int page,
                                                            @retrofit2.http.Field("limit") int limit,
                                                            @retrofit2.http.Field("areaId") String areaId,
                                                            @retrofit2.http.Field("provinceId") String provinceId,
                                                            @retrofit2.http.Field("raceType") int raceType);

    /**
     * Emits one GlobalEventEntity for a raceId, the same type that the list calls emit for each
     * element.
     */
    @retrofit2.http.GET("race/reasonIdGetRace")
    Observable<GlobalEventEntity> getRace(@retrofit2.http.Field("raceId") int raceId);

    /**
     * Keyed by eventId rather than raceId, and emits the nested
     * GlobalEventEntity.EventCategoriesBean type.
     */
    @retrofit2.http.GET("race/getCategory")
    Observable<List<GlobalEventEntity.EventCategoriesBean>> getEventCategories(
            @retrofit2.http.Field("eventId") int eventId, @retrofit2.http.Field("type") int type);

    /**
     * Emits a FollowEntity, the type getUserCertainRaceWant also reads, while cancelWant emits a
     * JSONObject.
     */
    @retrofit2.http.POST("user/addUserWant")
    Observable<FollowEntity> addUserWant(@retrofit2.http.Field("raceId") int raceId);

    /**
     * The Java name reasonId is sent under raceId, the same key that addUserWant and
     * getUserCertainRaceWant use.
     */
    @retrofit2.http.POST("user/cancelWant")
    Observable<JSONObject> cancelWant(@retrofit2.http.Field("raceId") int reasonId);

    @retrofit2.http.GET("user/getUserCertainRaceWant")
    Observable<FollowEntity> getUserCertainRaceWant(@retrofit2.http.Field("raceId") int raceId);

    @retrofit2.http.GET("user/getUserWantRace")
    Observable<List<GlobalEventEntity>> getUserWantRaces(@retrofit2.http.Field("page") int page,
                                                         @retrofit2.http.Field("limit") int limit);

    /**
     * openid goes under the camel-case key openId. The result is one WantRaceEntity rather than a
     * list, the same type getBandableUser emits.
     */
    @retrofit2.http.GET("user/getUserRunsCareer")
    Observable<WantRaceEntity> getUserRunsCareer(@retrofit2.http.Field("openId") String openid,
                                                 @retrofit2.http.Field("page") int page,
                                                 @retrofit2.http.Field("limit") int limit);

    @retrofit2.http.GET("user/getUserRaceRunCount")
    Observable<JSONObject> getUserRaceRunCount(@retrofit2.http.Field("raceId") int raceId);

    /**
     * Needs both raceId and eventId and emits one MatchCommentEntity; deleteUserRaceCommentsOrRun
     * takes the same pair.
     */
    @retrofit2.http.GET("user/getUserCommentAndRun")
    Observable<MatchCommentEntity> getUserCommentAndRun(@retrofit2.http.Field("raceId") int raceId,
                                                        @retrofit2.http.Field("eventId") int eventId);

    /**
     * getUserRaceNewComments, getHotComments and getNewComments share the raceId, page, limit
     * signature and the MatchCommentEntity list result. Only the path differs: this one is under
     * user/ and the other two are under race/.
     */
    @retrofit2.http.GET("user/getUserRaceNewComment")
    Observable<List<MatchCommentEntity>> getUserRaceNewComments(@retrofit2.http.Field("raceId") int raceId,
                                                                @retrofit2.http.Field("page") int page,
                                                                @retrofit2.http.Field("limit") int limit);

    @retrofit2.http.GET("race/getHotComment")
    Observable<List<MatchCommentEntity>> getHotComments(@retrofit2.http.Field("raceId") int raceId,
                                                        @retrofit2.http.Field("page") int page,
                                                        @retrofit2.http.Field("limit") int limit);

    @retrofit2.http.GET("user/getUserCanBandingUser")
    Observable<WantRaceEntity> getBandableUser();

    /**
     * updateUserComment sends the same thirteen keys in the same order, so the two signatures are
     * kept parallel. hour, minute and second travel as three separate ints rather than one
     * duration, and raceType is a String here.
     */
    @retrofit2.http.POST("user/addUserComment")
    Observable<JSONObject> addUserComment(@retrofit2.http.Field("raceId") int raceId,
                                          @retrofit2.http.Field("raceType") String raceType,
                                          @retrofit2.http.Field("eventId") int eventId,
                                          @retrofit2.http.Field("categoryId") int categoryId,
                                          @retrofit2.http.Field("path") int path,
                                          @retrofit2.http.Field("org") int org,
                                          @retrofit2.http.Field("atmo") int atmo,
                                          @retrofit2.http.Field("feature") int feature,
                                          @retrofit2.http.Field("hour") int hour,
                                          @retrofit2.http.Field("minute") int minute,
                                          @retrofit2.http.Field("second") int second,
                                          @retrofit2.http.Field("content") String content,
                                          @retrofit2.http.Field("cover") String cover
                                          );

    @retrofit2.http.POST("user/delUserRaceCommentsOrRun")
    Observable<JSONObject> deleteUserRaceCommentsOrRun(@retrofit2.http.Field("raceId") int raceId,
                                                       @retrofit2.http.Field("eventId") int eventId);

    /**
     * Every int field is a primitive and so is always sent, even when unchanged; only a null
     * content or cover String is left out by Retrofit.
     */
    @retrofit2.http.POST("user/updateUserComment")
    Observable<JSONObject> updateUserComment(@retrofit2.http.Field("raceId") int raceId,
                                             @retrofit2.http.Field("raceType") String raceType,
                                             @retrofit2.http.Field("eventId") int eventId,
                                             @retrofit2.http.Field("categoryId") int categoryId,
                                             @retrofit2.http.Field("path") int path,
                                             @retrofit2.http.Field("org") int org,
                                             @retrofit2.http.Field("atmo") int atmo,
                                             @retrofit2.http.Field("feature") int feature,
                                             @retrofit2.http.Field("hour") int hour,
                                             @retrofit2.http.Field("minute") int minute,
                                             @retrofit2.http.Field("second") int second,
                                             @retrofit2.http.Field("content") String content,
                                             @retrofit2.http.Field("cover") String cover
                                            );

    @retrofit2.http.GET("race/getNewComment")
    Observable<List<MatchCommentEntity>> getNewComments(@retrofit2.http.Field("raceId") int raceId,
                                                        @retrofit2.http.Field("page") int page,
                                                        @retrofit2.http.Field("limit") int limit);

    /**
     * upLike and downLike take the same raceId and commentId pair and differ only in path.
     */
    @retrofit2.http.POST("user/upLike")
    Observable<JSONObject> upLike(@retrofit2.http.Field("raceId") int raceId,
                                  @retrofit2.http.Field("commentId") int commentId);

    @retrofit2.http.POST("user/downLike")
    Observable<JSONObject> downLike(@retrofit2.http.Field("raceId") int raceId,
                                    @retrofit2.http.Field("commentId") int commentId);

    @retrofit2.http.GET("user/getUserInfo")
    Observable<RaceInfo> getUserInfo();

    /**
     * bindWx and judgeBanding take no arguments and both emit a raw JSONObject.
     */
    @retrofit2.http.POST("user/ypBandingWx")
    Observable<JSONObject> bindWx();

    @retrofit2.http.GET("user/judgeBanding")
    Observable<JSONObject> judgeBanding();

    /**
     * Pages with page and limit; cancelSign identifies an entry by its raceId and eventId pair
     * rather than by its position in this list.
     */
    @retrofit2.http.GET("user/getUserRaceSign")
    Observable<List<GlobalEventEntity>> getUserRaceSigns(@retrofit2.http.Field("page") int page,
                                                         @retrofit2.http.Field("limit") int limit);

    @retrofit2.http.POST("user/cancelSign")
    Observable<JSONObject> cancelSign(@retrofit2.http.Field("raceId") int raceId,
                                      @retrofit2.http.Field("eventId") int eventId);

    /**
     * getRaceEventList, getGlobalEventList and getSignUpRaceList each take type then page with no
     * limit, so the page size is left to the server.
     */
    @retrofit2.http.GET("user/getUserRaceEvent")
    Observable<List<GlobalEventEntity>> getRaceEventList(@retrofit2.http.Field("type") int type,
                                                         @retrofit2.http.Field("page") int page);

    @retrofit2.http.GET("race/getGlobalEvent")
    Observable<List<GlobalEventEntity>> getGlobalEventList(@retrofit2.http.Field("type") int type,
                                                           @retrofit2.http.Field("page") int page);

    @retrofit2.http.GET("race/getSignUpRace")
    Observable<List<GlobalEventEntity>> getSignUpRaceList(@retrofit2.http.Field("type") int type,
                                                          @retrofit2.http.Field("page") int page);

    /**
     * Identifies the race by tid rather than the raceId used by most calls; joinRace sends the
     * same tid together with a uid.
     */
    @retrofit2.http.POST("user/deleteRace")
    Observable<JSONObject> deleteRace(@retrofit2.http.Field("tid") int tid);

    @retrofit2.http.POST("user/joinRace")
    Observable<JSONObject> joinRace(@retrofit2.http.Field("uid") int uid,
                                    @retrofit2.http.Field("tid") int tid);
}

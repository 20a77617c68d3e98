/*
 * Declares the Retrofit endpoints for challenges. They cover listing challenges, joining one,
 * paging the users who were awarded or completed one, signing in at a coordinate, completed
 * activities, a single activity, the user's own challenges, and an award check. Each method
 * returns an RxJava 1 Observable of the parsed response body. ChallengeDbStore and the screens use
 * these results, and ChallengePresenter calls the sign endpoint.
 */
package app.challenge.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.challenge.bean.challenge.ChallengeCompleteUsersEntity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.CompleteChallengeEntity;
import co.evterix.challenge.bean.challenge.UserAwardEntity;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

import java.util.List;

import org.json.JSONObject;

/**
 * Tags the interface with the challenge value of PriradexHost, so every path below is relative to
 * that host.
 */
@PriradexHost(PriradexHost.Host.challenge)
public interface ChallengeApi {

    @GET("challenge/challengeList")
    Observable<List<ChallengeEventEntity>> getChallengeList();

    /**
     * 参加活动
     */
    @MessageAnnotation
    @POST("challengeuser/join")
    Observable<String> joinChallenge(@Field("cid") int cid);

    /**
     * Paged list of awarded users for challenge cid; page is sent unchanged as a field.
     */
    @GET("challengeuser/getAwardUsersV2")
    Observable<List<ChallengeCompleteUsersEntity>> getAwardUsers(@Field("cid") int cid, @Field("page") int page);


    @GET("challengeuser/getCompleteUsersV2")
    Observable<List<ChallengeCompleteUsersEntity>> getCompleteUsers(@Field("cid") int cid, @Field("page") int page);

    /**
     * Same path as the overload above, plus a limit field for page size.
     */
    @GET("challengeuser/getCompleteUsersV2")
    Observable<List<ChallengeCompleteUsersEntity>> getCompleteUsers(@Field("cid") int cid, @Field("page") int page, @Field("limit") int limit);


    /**
     * The coordinate must be one string; ChallengePresenter.signIn builds it longitude first, as
     * "lng,lat".
     */
    @MethodMarker
    @POST("challenge/sign")
    Observable<JSONObject> signChallenge(@Field("challengeId") int cid, @Field("signCoordinate") String coordinate, @Field("taskId") int taskId);

    @GET("challenge/getCompleteActivity")
    Observable<List<CompleteChallengeEntity>> getCompleteActivities();

    @POST("challenge/getActivity")
    Observable<ChallengeEventEntity> getChallengeActivity(@Field("cid") int cid);

    @POST("challenge/myChallenges")
    Observable<List<ChallengeEventEntity>> getMyChallenges(@Field("page") int page);

    @GET("challengeuser/isAwardUser")
    Observable<UserAwardEntity> isAwardUser(@Field("cid") int cid);
}

package app.challenge.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.challenge.bean.challenge.ChallengeCompleteUsersEntity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.CompleteChallengeEntity;
import co.evterix.challenge.bean.challenge.UserAwardEntity;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

import java.util.List;

import org.json.JSONObject;

/**
 * Every path below is resolved against the challenge host rather than the default one.
 */
@PriradexHost(PriradexHost.Host.challenge)
public interface ChallengeApi {

    @e("challenge/challengeList")
    Observable<List<ChallengeEventEntity>> getChallengeList();

    /**
     * 参加活动
     */
    @MessageAnnotation
    @l_2("challengeuser/join")
    Observable<String> joinChallenge(@b("cid") int cid);

    /**
     * Paged list; page is passed as given, with no range check here.
     */
    @e("challengeuser/getAwardUsersV2")
    Observable<List<ChallengeCompleteUsersEntity>> getAwardUsers(@b("cid") int cid, @b("page") int page);


    @e("challengeuser/getCompleteUsersV2")
    Observable<List<ChallengeCompleteUsersEntity>> getCompleteUsers(@b("cid") int cid, @b("page") int page, @b("limit") int limit);


    /**
     * The coordinate string is expected as "lng,lat", which is the order ChallengePresenter.signIn
     * builds.
     */
    @MethodMarker
    @l_2("challenge/sign")
    Observable<JSONObject> signChallenge(@b("challengeId") int cid, @b("signCoordinate") String coordinate, @b("taskId") int taskId);

    @e("challenge/getCompleteActivity")
    Observable<List<CompleteChallengeEntity>> getCompleteActivities();

    /**
     * Fetches one challenge by id using the l_2 request form, unlike the list calls that use e.
     */
    @l_2("challenge/getActivity")
    Observable<ChallengeEventEntity> getChallengeActivity(@b("cid") int cid);

    @l_2("challenge/myChallenges")
    Observable<List<ChallengeEventEntity>> getMyChallenges(@b("page") int page);

    @e("challengeuser/isAwardUser")
    Observable<UserAwardEntity> isAwardUser(@b("cid") int cid);
}

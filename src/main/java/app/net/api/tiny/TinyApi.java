/*
 * A Retrofit interface for the tiny host selected by PriradexHost. It declares GET calls for
 * pasters and for brand data: marathons, topics, articles, events, challenges, membership and
 * member cards. Each call returns an rx Observable of the parsed bean or list. Under Retrofit's
 * URL rules, paths that start with "/" resolve from the host root, while "paster/getPasterList"
 * resolves relative to the base URL's path.
 */
package app.net.api.tiny;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.brand.bean.BrandArticle;
import co.evterix.app.brand.bean.BrandEvent;
import co.evterix.app.brand.bean.BrandGroup;
import co.evterix.app.brand.bean.BrandMember;
import co.evterix.app.brand.bean.BrandTopic;
import co.evterix.app.brand.bean.MemberCardInfo;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.feed.bean.feed.Paster;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.tiny)
public interface TinyApi {

    @GET("paster/getPasterList")
    Observable<List<Paster>> getPasters();

    @GET("/brand/getOneBrandMarathon")
    Observable<OLMarathonV2> getMarathon(@Field("brandUid") int brandUid);

    /**
     * pageNum and pageSize page the results; the same pair is used by getArticles, getEvents and
     * getChallenges.
     */
    @GET("/brand/getBrandTopics")
    Observable<List<BrandTopic>> getTopics(@Field("brandUid") int brandUid, @Field("pageNum")int pageNum, @Field("pageSize")int pageSize);

    @GET("/brand/getAllBrandInfo")
    Observable<List<BrandGroup>> getAllBrands();

    /**
     * Looks up brand membership by user uid rather than brand uid, and returns a list.
     */
    @GET("/brand/checkIsMemberByUid")
    Observable<List<BrandMember>> checkMember(@Field("uid") int uid);

    @GET("/brand/getBrandArticle")
    Observable<List<BrandArticle>> getArticles(@Field("brandUid") int brandUid, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @GET("/brand/getMemberCardInfo")
    Observable<MemberCardInfo> getMemberCard(@Field("brandUid") int brandUid);

    @GET("/brand/getBrandAcitvitys")
    Observable<List<BrandEvent>> getEvents(@Field("brandUid") int brandUid, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @GET("/brand/getBrandChallenges")
    Observable<List<ChallengeEventEntity>> getChallenges(
            @Field("brandUid") int brandUid,
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize);
}

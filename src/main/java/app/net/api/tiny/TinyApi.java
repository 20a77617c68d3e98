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

import r.b0.b;
import r.b0.e;

import rx.Observable;

@PriradexHost(PriradexHost.Host.tiny)
public interface TinyApi {

    /**
     * Path has no leading slash, unlike the brand endpoints below.
     */
    @e("paster/getPasterList")
    Observable<List<Paster>> getPasters();

    /**
     * The brand endpoints below all take the brand uid as their key.
     */
    @e("/brand/getOneBrandMarathon")
    Observable<OLMarathonV2> getMarathon(@b("brandUid") int brandUid);

    /**
     * Paged by pageNum and pageSize, as are the article, event and challenge lists.
     */
    @e("/brand/getBrandTopics")
    Observable<List<BrandTopic>> getTopics(@b("brandUid") int brandUid, @b("pageNum")int pageNum, @b("pageSize")int pageSize);

    @e("/brand/getAllBrandInfo")
    Observable<List<BrandGroup>> getAllBrands();

    /**
     * Returns the brand memberships of the given user uid.
     */
    @e("/brand/checkIsMemberByUid")
    Observable<List<BrandMember>> checkMember(@b("uid") int uid);

    @e("/brand/getBrandArticle")
    Observable<List<BrandArticle>> getArticles(@b("brandUid") int brandUid, @b("pageNum") int pageNum, @b("pageSize") int pageSize);

    @e("/brand/getMemberCardInfo")
    Observable<MemberCardInfo> getMemberCard(@b("brandUid") int brandUid);

    /**
     * The path keeps the server's spelling; it must match exactly.
     */
    @e("/brand/getBrandAcitvitys")
    Observable<List<BrandEvent>> getEvents(@b("brandUid") int brandUid, @b("pageNum") int pageNum, @b("pageSize") int pageSize);

    @e("/brand/getBrandChallenges")
    Observable<List<ChallengeEventEntity>> getChallenges(
            @b("brandUid") int brandUid,
            @b("pageNum") int pageNum,
            @b("pageSize") int pageSize);
}

/*
 * Declares the contribution requests on the crew host. The rank call returns one
 * CrewContributionHomePageRankList object, the history call a paged List of entries for one
 * member, and the week call a single detail object for one week. Each method pairs a path string
 * with named parameters and returns an rx Observable.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewContributionDetail;
import co.evterix.crew.bean.crew.CrewContributionHistory;
import co.evterix.crew.bean.crew.rank.CrewContributionHomePageRankList;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * Contributions of crew members: the rank, a member's history and one week's detail.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface ContributionApi {

    /**
     * Paged by page and size and narrowed by node_id; type is a free string.
     */
    @MethodDescription("/crew-contribution/rank")
    Observable<CrewContributionHomePageRankList> getCrewContributionRankMember(@ParamAnnotation("crewid") int crewId,
                                                                               @ParamAnnotation("type") String type,
                                                                               @ParamAnnotation("size") int size,
                                                                               @ParamAnnotation("node_id") int nodeId,
                                                                               @ParamAnnotation("page") int page);

    /**
     * Picks one member by uid within the crew; the arguments run page then size, the reverse of
     * the rank call's size then page.
     */
    @MethodDescription("/crew-contribution/history")
    Observable<List<CrewContributionHistory>> getCrewContributionHistory(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("uid") int userId,
                                                                         @ParamAnnotation("page") int page, @ParamAnnotation("size") int size);

    /**
     * week_time is sent as an int, and the reply is one object rather than a list.
     */
    @MethodDescription("/crew-contribution/week-detail")
    Observable<CrewContributionDetail> getCrewWeekContributetionDetail(@ParamAnnotation("crewid") int crewId,
                                                                      @ParamAnnotation("week_time") int weekTime);
}

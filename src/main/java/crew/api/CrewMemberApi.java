/*
 * Declares crew member requests on the crew host: listing a crew's members, and promoting,
 * demoting or removing one member by uid.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewMember;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * A crew's members and a manager's changes to them (assistant role, removal).
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewMemberApi {

    /**
     * Promote, demote and remove send only uid, with no crewid.
     */
    @MethodDescription("/crew-member/promote-assistant")
    Observable<String> promoteAssistant(@ParamAnnotation("uid") int uid);

    @MethodDescription("/crew-member/demote-assistant")
    Observable<String> demoteAssistant(@ParamAnnotation("uid") int uid);

    @MethodDescription("/crew-member/remove")
    Observable<String> removeMember(@ParamAnnotation("uid") int uid);

    /**
     * The only call here that takes crewid; it returns the members as a List of CrewMember.
     */
    @MethodDescription("/crew-member/list")
    Observable<List<CrewMember>> loadCrewMember(@ParamAnnotation("crewid") int crewId);
}

/*
 * Declares the crew-host requests for joining and leaving a crew: reading the crew's auto-join
 * config, applying with a name and gender, giving a reason, cancelling, approving a member, and
 * leaving. Each method pairs a path string with named parameters and returns an rx Observable.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.joinSetting.CrewAutoJoinConfig;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * Joining and leaving a crew: the crew's auto-join setting, an application with its reason, its cancelling, a manager's approval, quitting.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewActionApi {

    @MethodDescription("/crew-join/autopass-config")
    Observable<CrewAutoJoinConfig> getAutoJoinConfig(@ParamAnnotation("crewid") int crewId);

    /**
     * The applicant is named by member_id alone, with no crew id.
     */
    @MethodDescription("/crew-join/agree")
    Observable<String> agreeJoinApply(@ParamAnnotation("member_id") int memberId);

    /**
     * Only the reason text is sent, with no crew or application id beside it.
     */
    @MethodDescription("/crew-join/reason")
    Observable<String> submitJoinReason(@ParamAnnotation("reason") String reason);

    /**
     * Shares its path with CrewApi.joinCrew, which sends crew_type, referrer and msg instead of
     * name and gender.
     */
    @MethodDescription("/crew-join/join")
    Observable<String> joinCrew(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("name") String name,
                                @ParamAnnotation("gender") String gender);

    @MethodDescription("/crew-join/cancel")
    Observable<String> cancelJoin(@ParamAnnotation("crewid") int crewId);

    /**
     * exit and quit send the same crewid parameter to different paths.
     */
    @MethodDescription("/crew-join/exit")
    Observable<String> exit(@ParamAnnotation("crewid") int crewId);

    @MethodDescription("/crew-join/quit")
    Observable<String> quit(@ParamAnnotation("crewid") int crewId);
}

/*
 * Declares the requests for applications to join a crew, all on the crew host: listing a crew's
 * applicants, and passing or rejecting one application by its okapid. Each method pairs a path
 * string with named parameters and returns an rx Observable.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewApplicant;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The applications to join a crew and a manager's answer to one (status 1 passed, 2 rejected).
 */
@PriradexHost(PriradexHost.Host.crew)
public interface ApplicantApi {

    @MethodDescription("/crew-join/join-list")
    Observable<List<CrewApplicant>> joinList(@ParamAnnotation("crewid") int crewId);

    /**
     * The status goes as its own parameter beside the path, so the caller supplies both values;
     * pass_application takes the same two arguments.
     */
    @MethodDescription("/crew-join/application-reject")
    Observable<String> reject_application(@ParamAnnotation("okapid") int okapid, @ParamAnnotation("status") int status);

    @MethodDescription("/crew-join/application-pass")
    Observable<String> pass_application(@ParamAnnotation("okapid") int okapid, @ParamAnnotation("status") int status);
}

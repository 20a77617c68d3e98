/*
 * Declares club-editing requests on the crew host, one path per field. No club id is sent, so each
 * call carries only the new value or values.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * Editing the user's club: name, remark, face and address.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface ClubApi {

    /**
     * Province and city travel together in one request, so both must be given.
     */
    @MethodDescription("/club/update-address")
    Observable<String> updateClubAddress(@ParamAnnotation("province") String province, @ParamAnnotation("city") String city);

    @MethodDescription("/club/update-name")
    Observable<String> updateClubName(@ParamAnnotation("clubname") String clubName);

    @MethodDescription("/club/update-remark")
    Observable<String> updateClubRemark(@ParamAnnotation("remark") String remark);

    @MethodDescription("/club/update-faceurl")
    Observable<String> updateClubFaceurl(@ParamAnnotation("faceurl") String faceUrl);
}

/*
 * Declares crew-editing requests on the crew host; each sends the new value with crewid and
 * source_id. Three paths are each reached by two methods with identical parameters: updateCrewName
 * and updateName, updateFaceUrl and updateFaceurl, updateProvinceCity and updateLocation. Either
 * method of a pair sends the same request.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * Editing a crew's information: name, remark, face and place.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewInfoApi {

    /**
     * The new name comes first, before crewid and source_id; updateName is its twin.
     */
    @MethodDescription("/crew/update-crewname")
    Observable<String> updateCrewName(@ParamAnnotation("crewname") String name, @ParamAnnotation("crewid") int crewId,
                                      @ParamAnnotation("source_id") int sourceId);

    @MethodDescription("/crew/update-crewname")
    Observable<String> updateName(@ParamAnnotation("crewname") String name, @ParamAnnotation("crewid") int crewId,
                                  @ParamAnnotation("source_id") int sourceId);

    /**
     * The remark path is the only one reached by a single method.
     */
    @MethodDescription("/crew/update-remark")
    Observable<String> updateRemark(@ParamAnnotation("remark") String remark, @ParamAnnotation("crewid") int crewId,
                                    @ParamAnnotation("source_id") int sourceId);

    /**
     * updateFaceurl, differing only in case, sends the same request.
     */
    @MethodDescription("/crew/update-faceurl")
    Observable<String> updateFaceUrl(@ParamAnnotation("faceurl") String faceUrl, @ParamAnnotation("crewid") int crewId,
                                     @ParamAnnotation("source_id") int sourceId);

    @MethodDescription("/crew/update-faceurl")
    Observable<String> updateFaceurl(@ParamAnnotation("faceurl") String faceUrl, @ParamAnnotation("crewid") int crewId,
                                     @ParamAnnotation("source_id") int sourceId);

    /**
     * Province and city are sent together, so both must be given; updateLocation is its twin.
     */
    @MethodDescription("/crew/update-province-city")
    Observable<String> updateProvinceCity(@ParamAnnotation("province") String province, @ParamAnnotation("city") String city,
                                          @ParamAnnotation("crewid") int crewId, @ParamAnnotation("source_id") int sourceId);

    @MethodDescription("/crew/update-province-city")
    Observable<String> updateLocation(@ParamAnnotation("province") String province, @ParamAnnotation("city") String city,
                                      @ParamAnnotation("crewid") int crewId, @ParamAnnotation("source_id") int sourceId);
}

package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewLayer;
import co.evterix.crew.bean.crew.UserAdminCrewNode;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The nodes (groups) of a crew: one layer of the node tree, and the node a user manages.
 */
@PriradexHost(PriradexHost.Host.crew_muilt)
public interface CrewNodeApi {

    @MethodDescription("/crew-node/layer")
    Observable<CrewLayer> getLayer(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("node_id") int nodeId,
                                   @ParamAnnotation("layer_id") int layerId);

    @MethodDescription("/crew-node/user-admin-node")
    Observable<UserAdminCrewNode> getUserAdminNode(@ParamAnnotation("uid") int uid, @ParamAnnotation("crewid") int crewId);
}

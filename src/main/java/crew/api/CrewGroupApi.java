package crew.api;

import co.evterix.app.api.PriradexHost;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The crew's groups.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewGroupApi {
}

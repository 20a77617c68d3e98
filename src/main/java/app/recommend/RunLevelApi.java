/*
 * Declares a single parameterless call, tagged user/runLevel/timeline, that yields a list of
 * LevelNew entries through an Observable.
 */
package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.LevelNew;

import api.meta.MethodDescription;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.u)
public interface RunLevelApi {

	@MethodDescription("user/runLevel/timeline")
	Observable<List<LevelNew>> runLevelTimeLine();

}

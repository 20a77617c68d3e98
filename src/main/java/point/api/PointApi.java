/*
 * Declares the point-host call that fetches a user's VipPoint info by uid, delivered as an
 * Observable.
 */
package point.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.point.bean.VipPoint;

import api.meta.ParamAnnotation;
import api.meta.SyncMethodAnnotation;

import rx.Observable;

@PriradexHost(PriradexHost.Host.point)
public interface PointApi {

    @SyncMethodAnnotation("upnt-point-info")
    public Observable<VipPoint> getPointInfo(@ParamAnnotation("uid") int uid);
}

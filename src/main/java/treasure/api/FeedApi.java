package treasure.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.RecordDevice;

import api.meta.MethodMarker;

import r.b0.b;
import r.b0.l_2;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface FeedApi {

    /**
     * Returns the RecordDevice for feed fid; option is passed through unchanged.
     */
    @l_2("feed.aspx")
    @MethodMarker
    Observable<RecordDevice> getRecordDevice(@b("option") String option,
                                             @b("fid") int fid);
}

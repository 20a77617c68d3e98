package treasure.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.record.bean.RunPB;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import java.util.List;

import org.json.JSONObject;

import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface RunRecordApi {

    @e("/run/userRunPB")
    Observable<List<RunPB>> getRunPbList(@b("postRunId") int postRunId);

    /**
     * year is boxed so callers can pass null.
     */
    @e("/run/userbest")
    Observable<JSONObject> getUserBest(@b("toUid") int uid, @b("year") Integer year);

    /**
     * The response comes back as a raw String; fid and wgs are sent as given.
     */
    @MessageAnnotation
    @MethodMarker
    @l_2("/Run/GetInfo.aspx")
    Observable<String> getRunInfo(@b("fid") int fid, @b("wgs") int wgs);
}

package solnolio.smarttrack;

import co.evterix.app.api.PriradexHost;
import co.evterix.solnolio.bean.MonthCheckInListBean;
import co.evterix.solnolio.bean.SolnoLioCheckin;
import co.evterix.solnolio.bean.SolnoLioCityBean;
import co.evterix.solnolio.bean.SolnoLioDetailBean;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import java.util.List;

import org.json.JSONObject;

import r.b0.b;
import r.b0.l_2;

import rx.Observable;

@PriradexHost(PriradexHost.Host.rd)
public interface SolnoLioApi {

    @l_2("running/domain/supportcity")
    Observable<List<SolnoLioCityBean>> getSupportCities();

    @l_2("running/domain/list/brief")
    Observable<List<SolnoLioDetailBean>> getDomainListBrief(@b("cityCode") String cityCode);

    /**
     * runId is sent under the name "postRunId", the same key disassociateRun uses.
     */
    @l_2("running/domain/getByRun")
    Observable<SolnoLioDetailBean> getDomainByRun(@b("postRunId") int runId);

    @l_2("running/domain/detail")
    Observable<SolnoLioDetailBean> getDomainDetail(@b("domainId") String domainId);

    /**
     * Each value goes out under the name in its annotation, not the Java parameter name; extraInfo
     * is sent as "extras". distance and type are the only int fields.
     */
    @l_2(value = "running/domain/apply")
    @MessageAnnotation
    @MethodMarker
    Observable<String> applyDomain(@b(value = "address") String address,
                                   @b(value = "cityCode") String cityCode,
                                   @b(value = "cityName") String cityName,
                                   @b(value = "coverUrl") String coverUrl,
                                   @b(value = "description") String description,
                                   @b(value = "distance") int distance,
                                   @b(value = "districtName") String districtName,
                                   @b(value = "location") String location,
                                   @b(value = "name") String name,
                                   @b(value = "path") String path,
                                   @b(value = "provinceName") String provinceName,
                                   @b(value = "type") int type,
                                   @b(value = "extras") String extraInfo);

    @l_2("running/domain/disassociate")
    @MethodMarker
    Observable<JSONObject> disassociateRun(@b("postRunId") int postRunId);

    /**
     * The 30-day window is fixed by the path; only domainId varies.
     */
    @l_2("running/domain/checkin/ranking/30days")
    Observable<MonthCheckInListBean> getCheckinRanking30Days(@b("domainId") String domainId);

    @l_2("running/domain/checkin/list")
    Observable<List<SolnoLioCheckin>> getCheckinList(@b("domainId") String domainId);

}

package crew.api;

import co.evterix.app.model.helper.RequestParams;
import co.evterix.crew.bean.crew.CrewStateV2;

import com.google.gson.Gson;

import app.api.misc.BaseApi;
import app.api.misc.BaseApiRequest;
import app.core.UserManager;

import org.json.JSONObject;

import rx.Observable;

/**
 * The user's crew state: the crew and node they belong to or have applied to, parsed from the
 * data of the crew service's reply.
 */
public class CrewStateApi extends BaseApi {

    public CrewStateApi() {
        super(UserManager.getUserInfo(), null);
    }

    public Observable<CrewStateV2> getCrewState() {
        String url = buildUrl("crew-state");
        RequestParams params = newParams();
        return fetchAsync(url, params, new StateRequest());
    }

    /**
     * The same request as getCrewState.
     */
    public Observable<CrewStateV2> loadState() {
        return getCrewState();
    }

    @Override
    public String getTestBaseUrl() {
        return "https://crew-test.api.stridehub.example/";
    }

    @Override
    public String getBaseUrl() {
        return "https://crew.api.stridehub.example/";
    }

    public static class StateRequest extends BaseApiRequest<CrewStateV2> {
        @Override
        public CrewStateV2 parseData(JSONObject json, String dataString) {
            return new Gson().fromJson(dataString, CrewStateV2.class);
        }
    }
}

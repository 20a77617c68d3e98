package app.avatar.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.avatar.bean.AvatarEqptBean;

import api.meta.SyncMethodAnnotation;
import r.b0.b;
import r.b0.e;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * 装备相关api
 */
@PriradexHost(PriradexHost.Host.equipment)
public interface EquipmentApi {

    /**
     * Sync call; eqpts is sent as one pre-serialized string rather than a list.
     */
    @SyncMethodAnnotation("saveUserCurrentEqpt")
    Observable<JSONObject> saveCurrentEqpt(@b("eqpts") String eqpts);

    /**
     * refresh is an int flag, not a boolean; page and pageSize page through one eqptType.
     */
    @e("getUserEqptByType")
    Observable<List<AvatarEqptBean>> getEqptByType(@b("eqptType") int eqptType,
                                                   @b("page") int page,
                                                   @b("pageSize") int pageSize,
                                                   @b("refresh") int refresh);

    @e("getUserCurrentEqpt")
    Observable<List<AvatarEqptBean>> getCurrentEqpt();

    /**
     * Same as getCurrentEqpt but for the user given by toUid.
     */
    @e("getUserCurrentEqptV2")
    Observable<List<AvatarEqptBean>> getCurrentEqptV2(@b("toUid") int uid);

}

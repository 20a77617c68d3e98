/*
 * Declares equipment-host endpoints as RxJava Observables: one saves the worn set, the rest fetch
 * equipment lists.
 */
package app.avatar.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.avatar.bean.AvatarEqptBean;

import api.meta.SyncMethodAnnotation;
import retrofit2.http.Field;
import retrofit2.http.GET;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * 装备相关api
 */
@PriradexHost(PriradexHost.Host.equipment)
public interface EquipmentApi {

    /**
     * The whole current set goes in one string field named eqpts, and the reply comes back as a
     * raw JSONObject.
     */
    @SyncMethodAnnotation("saveUserCurrentEqpt")
    Observable<JSONObject> saveCurrentEqpt(@Field("eqpts") String eqpts);

    /**
     * Pages through one equipment type; page, pageSize and refresh are all sent as plain ints.
     */
    @GET("getUserEqptByType")
    Observable<List<AvatarEqptBean>> getEqptByType(@Field("eqptType") int eqptType,
                                                   @Field("page") int page,
                                                   @Field("pageSize") int pageSize,
                                                   @Field("refresh") int refresh);

    @GET("getUserCurrentEqpt")
    Observable<List<AvatarEqptBean>> getCurrentEqpt();

    @GET("getUserCurrentEqptV2")
    Observable<List<AvatarEqptBean>> getCurrentEqptV2(@Field("toUid") int uid);

}

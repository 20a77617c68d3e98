/*
 * Keeps the user's third-party bindings as a JSON copy of OpenBindModel in KeyValueStore under
 * KEY_BIND_INFO. subscribeProfile replaces the copy with the server's reply, authorize fills one
 * platform and unbind empties one; isBound re-reads the copy on every call. Each write happens in
 * doOnNext, before any observeOn to the main thread, so the copy is updated before the observer
 * sees the result. Server calls go through OpenBindApi, created by ApiFactory, and through
 * ThirdPartyBindApi.
 */
package co.evterix.app.watch.ui;

import androidx.lifecycle.ViewModel;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.watch.entity.OpenBindModel;

import com.google.gson.Gson;

import api.meta.MethodMarker;
import app.api.ApiFactory;
import app.core.UserManager;
import app.util.KeyValueStore;
import watch.api.ThirdPartyBindApi;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's third-party watch bindings: the last bind info the server sent is kept in the
 * key-value store, so a fresh instance answers isBound at once; binding and unbinding go through
 * ThirdPartyBindApi, and each unbind clears that platform's entry.
 */
public class BindViewModel extends ViewModel {
    /**
     * One entry holds every platform, so each partial change must read, edit and save the whole
     * model.
     */
    public static final String KEY_BIND_INFO = "open_bind_info";

    @PriradexHost(PriradexHost.Host.api)
    public interface OpenBindApi {
        /**
         * The same bindings reply the account screens read, here for its watch and scale entries.
         */
        @POST("user/getbindings")
        @MethodMarker
        Observable<OpenBindModel> getOpenBindings();

        /*
         * The code the vendor's authorization page returned, exchanged by the server for the binding:
         * one path a platform, since the app's proxy (ApiFactory.create) fills no path argument.
         */
        @POST("/3party/coros/authorize/bind")
        @MethodMarker
        Observable<OpenBindModel.OpenInfo> authorizeCoros(@Field("code") String code);

        @POST("/3party/weloop/authorize/bind")
        @MethodMarker
        Observable<OpenBindModel.OpenInfo> authorizeWeloop(@Field("code") String code);

        /**
         * Reached only through the generic authorize, since no huami-specific wrapper is given.
         */
        @POST("/3party/huami/authorize/bind")
        @MethodMarker
        Observable<OpenBindModel.OpenInfo> authorizeHuami(@Field("code") String code);

        @POST("/3party/ezon/authorize/bind")
        @MethodMarker
        Observable<OpenBindModel.OpenInfo> authorizeEzon(@Field("code") String code);
    }

    public OpenBindApi openBindApi;
    public ThirdPartyBindApi bindApi;

    public BindViewModel() {
        openBindApi = ApiFactory.create(OpenBindApi.class);
        // Takes the user info current when the view model is created; a later change of user isn't
        // picked up by this instance.
        bindApi = new ThirdPartyBindApi(UserManager.getUserInfo(), null);
    }

    /**
     * The bind info last stored, or null when none was ever loaded.
     */
    public OpenBindModel getBindInfo() {
        // Parses a fresh object on every call, so editing the result changes nothing until
        // saveBindInfo stores it.
        String json = KeyValueStore.getInstance().getString(KEY_BIND_INFO, null);
        return json == null ? null : new Gson().fromJson(json, OpenBindModel.class);
    }

    public void saveBindInfo(OpenBindModel model) {
        KeyValueStore.getInstance().putString(KEY_BIND_INFO, new Gson().toJson(model));
    }

    /**
     * With nothing stored, or for an unknown type, the answer is false. "garmin" is true if either
     * regional account is bound, and "lefu" and "ppscale" both read the lefu field.
     */
    public boolean isBound(String type) {
        OpenBindModel model = getBindInfo();
        if (model == null) {
            return false;
        }
        switch (type) {
            case "garmin":
                return model.garmincninfo != null || model.garmincominfo != null;
            case "garmin_cn":
                return model.garmincninfo != null;
            case "garmin_com":
                return model.garmincominfo != null;
            case "lefu":
            case "ppscale":
                return model.lefu != null;
            case "uarun":
                return model.uaruninfo != null;
            case "huami":
                return model.huamiinfo != null;
            case "weloop":
                return model.weloopinfo != null;
            case "coros":
                return model.corosinfo != null;
            case "suunto":
                return model.suuntoinfo != null;
            case "suunto_zh":
                return model.suuntozhinfo != null;
            case "ezon":
                return model.ezoninfo != null;
            case "huaweihealth":
                return model.huaweihealthinfo != null;
            case "jtour":
                return model.jtour != null;
            case "kingsmith":
                return model.kingsmithinfo != null;
            default:
                return false;
        }
    }

    /**
     * Loads the bindings from the server, stores them, and hands them to the observer on the main
     * thread.
     */
    public void subscribeProfile(Observer<OpenBindModel> observer) {
        // The server's reply replaces the whole stored copy, including platforms it leaves null.
        openBindApi.getOpenBindings()
                .subscribeOn(Schedulers.io())
                .doOnNext(this::saveBindInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Observable<JSONObject> bindSuunto(String email, String userKey) {
        // Unlike unbind and authorize, a Suunto binding doesn't touch the stored copy. The caller
        // picks the thread it observes on.
        return bindApi.bindSuunto(email, userKey)
                .subscribeOn(Schedulers.io());
    }

    public Observable<JSONObject> unbindGarmin() {
        return unbind("garmin");
    }

    public Observable<JSONObject> unbindSuunto() {
        return unbind("suunto");
    }

    public Observable<JSONObject> unbindCoros() {
        return unbind("coros");
    }

    public Observable<JSONObject> unbindWeloop() {
        return unbind("weloop");
    }

    /**
     * The stored copy is changed only after the server answers; a failed call leaves it as it was.
     * There is no observeOn here, so the caller must move to the main thread before touching
     * views.
     */
    public Observable<JSONObject> unbind(String type) {
        return bindApi.unbind(type)
                .subscribeOn(Schedulers.io())
                .doOnNext(json -> clearBinding(type));
    }

    public void clearBinding(String type) {
        OpenBindModel model = getBindInfo();
        // With nothing stored there is nothing to clear, and nothing is written.
        if (model == null) {
            return;
        }
        // Only these six types clear a field, "garmin" clears both regions, and any other type
        // still re-saves the copy unchanged.
        switch (type) {
            case "garmin":
                model.garmincninfo = null;
                model.garmincominfo = null;
                break;
            case "suunto":
                model.suuntoinfo = null;
                break;
            case "coros":
                model.corosinfo = null;
                break;
            case "weloop":
                model.weloopinfo = null;
                break;
            case "huami":
                model.huamiinfo = null;
                break;
            case "ezon":
                model.ezoninfo = null;
                break;
        }
        saveBindInfo(model);
    }

    public void authorizeCoros(String code, Observer<OpenBindModel.OpenInfo> observer) {
        authorize("coros", code, observer);
    }

    public void authorizeWeloop(String code, Observer<OpenBindModel.OpenInfo> observer) {
        authorize("weloop", code, observer);
    }

    /**
     * A successful authorization is stored as that platform's binding before the observer hears
     * of it.
     */
    public void authorize(String type, String code, Observer<OpenBindModel.OpenInfo> observer) {
        // Any type other than coros, huami or ezon goes to the Weloop endpoint. For example,
        // authorize("ezon", code, observer) calls authorizeEzon and stores the reply as ezoninfo.
        Observable<OpenBindModel.OpenInfo> request = "coros".equals(type) ? openBindApi.authorizeCoros(code)
                : "huami".equals(type) ? openBindApi.authorizeHuami(code)
                : "ezon".equals(type) ? openBindApi.authorizeEzon(code)
                : openBindApi.authorizeWeloop(code);
        request
                .subscribeOn(Schedulers.io())
                .doOnNext(info -> {
                    OpenBindModel model = getBindInfo();
                    // If no bindings were stored yet, the saved model holds only this one platform
                    // until subscribeProfile loads the rest.
                    if (model == null) {
                        model = new OpenBindModel();
                    }
                    // Uses the same fall-through as the request choice, so the field written
                    // always matches the endpoint that was called.
                    if ("coros".equals(type)) {
                        model.corosinfo = info;
                    } else if ("huami".equals(type)) {
                        model.huamiinfo = info;
                    } else if ("ezon".equals(type)) {
                        model.ezoninfo = info;
                    } else {
                        model.weloopinfo = info;
                    }
                    saveBindInfo(model);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}

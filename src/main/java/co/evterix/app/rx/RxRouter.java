/*
 * Specialises the adapter for routed navigation whose result comes back as JSON. Callers set a URL
 * with query parameters or an explicit Intent, plus result-code rules, through the chained
 * setters, then subscribe to observe, which hands the emitter to a RouterObservable built from
 * this router. startRouter copies the result-code settings into the headless fragment and launches
 * either the Intent or the URL route. On return, the fragment checks the result code and turns the
 * returned extras into a JSONObject, which the base fragment emits.
 */
package co.evterix.app.rx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torvador.TorvaDor;

import io.reactivex.ObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import reactive.interop.DefaultCallbacks;

import app.media.RouterObservable;
import app.util.QueryParams;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * URL 路由：
 * - 支持取得页面返回值；
 */
public class RxRouter extends RxAdapter<RxRouter.RxFragment, JSONObject> {
    /**
     * Query parameters appended to url; not used when an Intent is set.
     */
    public QueryParams params = new QueryParams();
    public String url;
    public Intent intent;
    /**
     * The result code the fragment accepts; any other code fails the stream unless
     * ignoreResultCode is true.
     */
    public int expectedResultCode = Activity.RESULT_OK;
    public boolean ignoreResultCode = false;

    public RxRouter(FragmentActivity activity) {
        super(activity);
    }

    public RxRouter putParam(CharSequence key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * 启动路由
     *
     * @param emitter Emitter
     */
    public void startRouter(ObservableEmitter emitter) throws Exception {
        // attachEmitter creates the fragment if needed and binds the emitter, so the settings
        // below land on the same fragment that will receive the result.
        RxFragment fragment = attachEmitter(emitter);
        // The settings are copied on every start because the retained fragment is shared by
        // routers of this class and keeps the values from its last start.
        fragment.setExpectedResultCode(expectedResultCode);
        fragment.setIgnoreResultCode(ignoreResultCode);

        // An explicit Intent takes precedence over url. Both paths use request code 956, and
        // parseResult does not check the request code.
        if (intent != null) {
            fragment.startActivityForResult(intent, 956);
        } else {
            // The route is url followed by "?" and the encoded params; the "?" is added even when
            // no params were put.
            TorvaDor.getInstance().startActivityForResult(fragment, url + "?" + params.toQueryString(), 956);
        }
    }

    /**
     * 监听启动
     *
     * @return Observable 对象
     */
    public Observable<JSONObject> observe() {
        // Nothing starts until subscription; subscribeOn runs the subscribe callback on the main
        // thread, so the fragment transaction and the launch happen there.
        return Observable.create(new DefaultCallbacks<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                new RouterObservable(RxRouter.this).subscribe(emitter);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    public RxRouter setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public RxFragment createFragment() {
        return new RxFragment();
    }

    public RxRouter setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public RxRouter setIgnoreResultCode(boolean ignoreResultCode) {
        this.ignoreResultCode = ignoreResultCode;
        return this;
    }

    /**
     * Fragment相关
     */
    public static class RxFragment extends RxAdapterFragment<JSONObject> {
        public int expectedResultCode = Activity.RESULT_OK;
        public boolean ignoreResultCode = false;

        public void setExpectedResultCode(int expectedResultCode) {
            this.expectedResultCode = expectedResultCode;
        }

        public void setIgnoreResultCode(boolean ignoreResultCode) {
            this.ignoreResultCode = ignoreResultCode;
        }

        @Override
        public JSONObject parseResult(int requestCode, int resultCode, Intent intent) {

            //resultCode 需与要求的一致，除非设置了忽略
            if (resultCode != expectedResultCode && !ignoreResultCode) {
                // Caught in onActivityResult and delivered as onError. Example: expected RESULT_OK
                // (-1) but the user backs out with RESULT_CANCELED (0), so the stream fails unless
                // ignoreResultCode is set.
                throw new RuntimeException("ResultCode不匹配");
            }

            //防止：data 为空的处理
            if (intent == null) {
                // A matching result with no data Intent still emits, as an empty object.
                return new JSONObject();
            }

            //从intent中获取值
            Bundle bundle = intent.getExtras();

            return extraToJSON(bundle);
        }

        //extra -> json
        private JSONObject extraToJSON(Bundle bundle) {
            JSONObject json = new JSONObject();
            if (bundle == null) {
                return json;
            }
            // Each extra is copied under its own key. JSONObject.put rejects values it cannot
            // hold, such as NaN doubles; such keys are logged and skipped, so the object can hold
            // fewer keys than the bundle.
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return json;
        }
    }
}

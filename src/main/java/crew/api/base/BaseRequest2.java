/*
 * Collects string parameters, takes the URL from the subclass, fetches JSON on an IO thread
 * through NetworkHelper, and reports the outcome through a ResponseCallback. There are two
 * delivery modes. A ResponseHandler is kept in listener, and the forwarding callback built in the
 * constructor turns each event into a dispatch state. Any other callback replaces callback and is
 * called directly on the scheduler thread. callback is cleared after the terminal event, so finish
 * is delivered at most once. A visitor request to a path that NoAuthPaths does not allow is
 * dropped with no callback at all.
 */
package crew.api.base;

import co.evterix.app.db.MyInfo;
import co.evterix.app.eventbus.SessionExpiredEvent;
import co.evterix.app.exception.MyException;
import co.evterix.app.model.helper.RequestParams;
import co.evterix.app.util.RxJavaPluginUtils;

import com.alibaba.fastjson.JSON;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.schedulers.Schedulers;

import app.api.misc.BaseApi;
import app.api.misc.NoAuthPaths;
import app.util.AppConfig;
import app.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Scheduler;

public abstract class BaseRequest2 {

    /**
     * Per-instance parameters; every putParam call on the same request adds to them.
     */
    public RequestParams params = new RequestParams();
    public NetworkHelper helper = new NetworkHelper();
    /**
     * Set only when execute receives a ResponseHandler; it also decides what counts as success in
     * onNext.
     */
    public ResponseHandler listener;
    /**
     * Starts as the forwarder to listener. It may be replaced by a plain callback in execute and
     * is set to null once the request finishes or fails.
     */
    public ResponseCallback callback;

    public BaseRequest2() {
        // Forwards each callback event to listener as a START, SUCCESS, ERROR or FINISH dispatch,
        // and does nothing if no listener is set.
        callback = new ResponseCallback() {

            @Override
            public void onSuccess(int ret, String msg, JSONObject object) {
                if (listener != null) {
                    listener.dispatch(ResponseHandler.SUCCESS, ret, msg, object);
                }
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.dispatch(ResponseHandler.START, 0, null, null);
                }
            }

            @Override
            public void onError2(int code, String msg) {
                if (listener != null) {
                    listener.dispatch(ResponseHandler.ERROR, code, msg, null);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.dispatch(ResponseHandler.FINISH, 0, null, null);
                }
            }
        };
    }


    public abstract String getUrl();

    public RequestParams getParams() {
        return params;
    }

    /**
     * Null values are skipped; others are stored as toString, for example Integer 7 becomes "7".
     */
    public void putParam(String key, Object value) {
        if (value != null) {
            params.put(key, value.toString());
        }
    }

    /**
     * Starts the request. A {@link ResponseHandler} receives the state dispatches,
     * any other callback is called directly.
     *
     * @param handler
     * @return always true
     */
    public boolean execute(ResponseCallback handler) {
        // A ResponseHandler keeps the forwarding callback. Any other handler, including null,
        // replaces callback and clears listener, so a null handler means no notifications and ret
        // 0 is the only success code.
        if (handler != null && handler instanceof ResponseHandler) {
            listener = (ResponseHandler) handler;
        } else {
            callback = handler;
            listener = null;
        }

        try {
            // Runs the fetch on the IO scheduler. An OutOfMemoryError while setting it up goes to
            // RxJavaPluginUtils instead of propagating, and true is returned either way.
            executeOn(Schedulers.io());
        } catch (OutOfMemoryError e) {
            RxJavaPluginUtils.handleError(e);
        }

        return true;
    }


    /**
     * Exists to reach BaseApi's signRequestForCache. Its base URL methods return null since
     * fetchJson receives the full URL.
     */
    public class NetworkHelper extends BaseApi {

        public NetworkHelper() {
            super(null, null);
        }

        @Override
        public String getBaseUrl() {
            return null;
        }

        @Override
        public String getTestBaseUrl() {
            return null;
        }

        public Observable<JSONObject> fetchJson(final MyInfo myInfo, final String url, final RequestParams params) {
            return SubscriberObservableEmitter.create(new ObservableOnSubscribe<JSONObject>() {
                @Override
                public void subscribe(ObservableEmitter<JSONObject> emitter) {
                    try {
                        // The returned string is parsed as a JSON object. Any exception, including
                        // a parse failure, is wrapped by MyException.getException and emitted as
                        // an error.
                        String json = signRequestForCache(myInfo, url, params);
                        emitter.onNext(new JSONObject(json));
                        emitter.onComplete();
                    } catch (Exception e) {
                        emitter.onError(MyException.getException(e));
                    }
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    public boolean isTestServer2() {
        return AppConfig.getDevMode().isTestServer();
    }

    public final void executeOn(Scheduler scheduler) {

        // Parameters and URL are read once, here, before the fetch is subscribed.
        final RequestParams requestParams = getParams();
        final String url = getUrl();

        // Returning before onStart means a blocked visitor request produces no start, error or
        // finish events.
        if (MyInfo.isVisitor() && !NoAuthPaths.isNoAuthPath(url)) {
            return;
        }

        if (callback != null) {
            // onStart runs synchronously on the calling thread before the fetch begins; with a
            // ResponseHandler, dispatch then moves it to the main thread.
            callback.onStart();
        }

        Observable<JSONObject> observable = helper.fetchJson(MyInfo.getInstance(), url, requestParams);

        observable.subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(new rx.Subscriber<JSONObject>() {

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            // Cleared after onFinish, so a later terminal event is ignored.
                            callback.onFinish();
                            callback = null;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            // Transport and parse failures use code -999, which
                            // ResponseHandler.onError2 does not show as a toast. onFinish follows
                            // at once.
                            callback.onError2(-999, throwable.getMessage());
                            callback.onFinish();
                            callback = null;
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (callback == null) {
                            return;
                        }

                        // optInt yields 0 when ret is missing, so a body such as {"msg":"ok"}
                        // counts as success by default.
                        int ret = jsonObject.optInt("ret");
                        String errorMessage = jsonObject.optString("msg");
                        if (errorMessage == null) {
                            errorMessage = "UnKnown";
                        }
                        boolean isSuccess = ret == 0;
                        if (listener != null) {
                            // A ResponseHandler subclass can widen or narrow the success codes
                            // through isSuccess.
                            isSuccess = listener.isSuccess(ret);
                        }

                        // the session is no longer valid
                        if (ret == -7 || ret == 401) {
                            // Codes -7 and 401 are logged and posted as a SessionExpiredEvent on
                            // the default EventBus. The response is still delivered below as
                            // success or error.
                            Logger.log("*************************************");
                            Logger.log("被强制退出");
                            Logger.log("myInfo", JSON.toJSONString(MyInfo.getInstance()));
                            Logger.log("url", getUrl());
                            Logger.log("jsonObject", jsonObject.toString());
                            EventBus.getDefault().post(new SessionExpiredEvent(jsonObject.toString()));
                        }

                        // Only onSuccess or onError2 is called here; onFinish comes from
                        // onCompleted after the emitter completes.
                        if (isSuccess) {
                            callback.onSuccess(ret, errorMessage, jsonObject);
                        } else {
                            callback.onError2(ret, errorMessage);
                        }
                    }
                });
    }

}

/*
 * Holds the outcome of one JSON API call and delivers it to an RxJava emitter. A caller sets
 * either a plain emitter or a wrapped one, then passes the reply text to parseResponseString,
 * which fills json, code, retCode and message, and then calls dispatchResult. A non-zero code
 * becomes an error. Otherwise dispatchResult reads the "data" or "datas" text and lets the
 * subclass's parseData build the value.
 */
package app.api.misc;

import app.net.api.ResultHolder;


import co.evterix.app.eventbus.SessionExpiredEvent;
import co.evterix.app.exception.MyException;
import co.evterix.app.exception.ServiceException;

import io.reactivex.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiRequest<T> {

    public JSONObject json;
    public int code;
    public String retCode = "";
    public String message;
    public ServiceException error;
    public boolean sync;
    public ObservableEmitter<T> emitter;
    public ObservableEmitter<ResultHolder<T>> wrappedEmitter;
    /**
     * Subclasses build the result from the whole reply object and the raw text of "data" or
     * "datas"; dataString is null when neither key exists.
     */
    public abstract T parseData(JSONObject json, String dataString);

    public void parseResponse(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        this.json = json;
        retCode = json.optString("ret");
        // code takes "ret" when it is a whole number (-7 included); otherwise it is forced to
        // BUSINESS_ERROR (-909), which is non-zero and so reads as an error in getError.
        if (retCode.matches("-?\\d+")) {
            code = json.optInt("ret");
        } else {
            code = MyException.BUSINESS_ERROR;
        }
        message = json.optString("msg");

        if (message == null) {
            message = "UnKnown";
        }
        // Both codes post the event with the full reply text, and parsing still completes, so
        // getError then reports the code.
        if (code == -7 || code == 401) { // 登录过期
            EventBus.getDefault().post(new SessionExpiredEvent(json.toString()));
        }
    }

    public ServiceException getError() {
        // The error is built on the first call and cached, so later calls return the same
        // instance; a code of 0 with no preset error gives null.
        if (code != 0 && error == null) {
            error = new ServiceException(code, retCode, message);
        }
        return error;
    }

    public int getCode() {
        return code;
    }

    public void setEmitter(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    /**
     * Text that is not valid JSON leaves json null and sets code 404, so dispatchResult takes the
     * error branch and never reaches json.has.
     */
    public void parseResponseString(String result) {
        JSONObject data = null;
        try {
            data = new JSONObject(result);
        } catch (Exception e) {
            message = "未知错误";
            code = 404;
        } finally {
            // runs with null when the text could not be parsed, which leaves the state untouched
            try {
                parseResponse(data);
            } catch (JSONException e) {
                message = "未知错误";
                code = 404;
            }
        }
    }

    /**
     * Returns true only when a value was emitted. With a plain emitter, code 401 completes the
     * stream with no value or error, and other errors go to onError wrapped in MyException; with
     * the wrapped emitter, 401 is an error too.
     */
    public boolean dispatchResult() {
        if (emitter != null) {
            if (getError() != null) {
                if (getCode() == 401) {
                    getError();
                    emitter.onComplete();
                } else {
                    emitter.onError(new MyException(getError()));
                }
                return false;
            } else {
                String dataString = null;

                // "data" wins when a reply has both keys.
                if (json.has("data")) {
                    dataString = json.optString("data");
                } else if (json.has("datas")) {
                    dataString = json.optString("datas");
                }

                T data = parseData(json, dataString);

                if (sync) {
                    emitter.onNext(data);
                    emitter.onComplete();
                } else {
                    emitter.onNext(data);
                    emitter.onComplete();
                }

                return true;
            }
        } else {
            if (getError() != null) {
                wrappedEmitter.onError(new MyException(getError()));
                return false;
            } else {
                String dataString = null;

                if (json.has("data")) {
                    dataString = json.optString("data");
                } else if (json.has("datas")) {
                    dataString = json.optString("datas");
                }

                wrappedEmitter.onNext(new ResultHolder<T>(parseData(json, dataString)));
                wrappedEmitter.onComplete();
                return true;
            }
        }
    }


    public void setWrappedEmitter(ObservableEmitter<ResultHolder<T>> wrappedEmitter) {
        this.wrappedEmitter = wrappedEmitter;
    }
}

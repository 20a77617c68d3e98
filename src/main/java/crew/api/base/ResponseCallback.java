package crew.api.base;

import org.json.JSONObject;

public interface ResponseCallback {

    /**
     * Do some job before start request. After {@link #onStart()}, onSuccess or onError2 will be
     * execute.
     */
    public void onStart();

    /**
     * Refresh your view after request success
     *
     * @param result return data of request
     */
    public void onSuccess(int ret, String msg, JSONObject result);

    /**
     * Deal with error cases
     */
    public void onError2(int code, String msg);

    /**
     * do some job after requests
     */
    public void onFinish();

}

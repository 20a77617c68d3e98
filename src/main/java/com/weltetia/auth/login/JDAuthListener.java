package com.weltetia.auth.login;

import org.json.JSONObject;

/**
 * Receives the result of an authorization started with AuthLogin.login.
 */
public interface JDAuthListener {
    void onSuccess(JSONObject result);

    void onError(JSONObject result);
}

/*
 * Declares a form post that takes a URL and one parameter string.
 */
package app.net.api;

import org.json.JSONObject;

import rx.Observable;

public interface FormApi {
    Observable<JSONObject> postForm(String url, String param);

}

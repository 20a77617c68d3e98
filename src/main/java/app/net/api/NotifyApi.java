/*
 * Adds the notification-list call on top of the form post from FormApi.
 */
package app.net.api;

import org.json.JSONObject;

import rx.Observable;

public interface NotifyApi extends FormApi {

    /**
     * 获取通知列表
     */
    Observable<JSONObject> getNotifyList();
}

/*
 * Declares run-data calls: a report call with eight integer values, a JSON GET by URL, a status
 * query and a plain-text fetch, plus the form post from FormApi.
 */
package app.net.api;

import org.json.JSONObject;

import rx.Observable;

public interface RunApi extends FormApi {


    /**
     * 上报跑步数据
     */
    Observable<JSONObject> reportRunData(int time, int distance, int steps, int duration, int calories, int howLong, int heartRate, int cadence);

    Observable<JSONObject> getByUrl(String url);

    Observable<JSONObject> getStatus();

    /**
     * 获取文本内容
     */
    Observable<String> fetchText(String url);
}

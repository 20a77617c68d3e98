/*
 * Converts an android.net.Uri into a rebuilt string, or into a JSONObject of its query parameters.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UriUtils {

    /**
     * 生成解析后的Uri
     *
     * @param uri scheme://host/path?query#fragment
     * @return scheme://host/path?query#fragment
     */
    public static String buildUriString(Uri uri) {
        // Scheme and host go through String.format, so a missing one prints as null. Path, query
        // and fragment come from the decoded getters, so "?q=a%20b" is rebuilt as "?q=a b". Empty
        // parts are left out along with their separators.
        String url = String.format("%s://%s", uri.getScheme(), uri.getHost());

        if (!TextUtils.isEmpty(uri.getPath())) {
            url += uri.getPath();
        }
        if (!TextUtils.isEmpty(uri.getQuery())) {
            url += "?" + uri.getQuery();
        }
        if (!TextUtils.isEmpty(uri.getFragment())) {
            url += "#" + uri.getFragment();
        }
        return url;
    }

    public static JSONObject queryParamsToJson(Uri uri) {
        try {
            JSONObject paramsJson = new JSONObject();
            // Each distinct name appears once, and getQueryParameter returns its first decoded
            // value, so "?a=1&a=2" stores "1".
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                //如果可能是 JSONObject 或 JSONArray 则转一道，失败时按字符串保存
                try {
                    // Values wrapped in brackets or braces are parsed as JSON; a parse failure is
                    // printed and the raw string is stored instead. Example: "?ids=[1,2]&name=x"
                    // gives {"ids":[1,2],"name":"x"}.
                    if (value.startsWith("[") && value.endsWith("]")) {
                        paramsJson.put(key, new JSONArray(value));
                        continue;
                    }
                    if (value.startsWith("{") && value.endsWith("}")) {
                        paramsJson.put(key, new JSONObject(value));
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paramsJson.put(key, value);
            }
            return paramsJson;
        } catch (JSONException e) {
            // 出错时返回空对象
        }

        // Reached only when a JSONException escapes the loop; the partly filled object is
        // discarded.
        return new JSONObject();
    }
}

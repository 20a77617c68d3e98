/*
 * Collects request parameters as strings in a map, skipping null values, and renders them as an
 * encoded query string. put and putAsJson return this so calls can be chained.
 */
package app.util;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class QueryParams {
    public Map<CharSequence, String> params = new HashMap<>();
    public Gson gson = new Gson();

    public QueryParams() {
    }

    /**
     * 当value == null 时，不put
     */
    public QueryParams put(CharSequence key, Object value) {
        if(value != null) {
            // A later put with an equal key replaces the earlier value.
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * 当value == null 时，不put
     */
    public QueryParams putAsJson(CharSequence key, Object value) {
        if(value != null) {
            params.put(key, gson.toJson(value));
        }
        return this;
    }

    @Override
    public String toString() {
        return params.toString();
    }


    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        for (CharSequence key : params.keySet()) {
            sb.append("&");
            sb.append(key);
            sb.append("=");
            // Only values are URL-encoded; keys go in as given. HashMap order is unspecified, so
            // {a:"1 2", b:"x"} may come out as "a=1+2&b=x" or "b=x&a=1+2".
            sb.append(URLEncoder.encode(params.get(key)));
        }

        if(sb.length() > 0) {
            // Removes the leading "&" added before the first pair.
            sb.deleteCharAt(0);
        }

        return sb.toString();
    }
}

/*
 * Collects string parameters in insertion order and renders them as an OkHttp body or as text. put
 * keeps String.valueOf of each value, so a later put with the same key replaces the value but
 * keeps the key's first position. getRequestBody picks the body type from forceMultipart.
 * toEncodeString and toString render the same pairs, with and without encoding.
 */
package co.evterix.app.model.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The parameters of one request, in the order they were put: sent as a url-encoded form, or as a
 * multipart form once setForceMultipartEntityContentType(true) (when it has any); toEncodeString gives them as a
 * query string. A null value is left out.
 */
public class RequestParams {

    public final Map<String, String> urlParams = new LinkedHashMap<>();

    public boolean forceMultipart;

    public void put(String key, Object value) {
        // A null key or value is dropped with no error. Numbers become their decimal text, so
        // put("page", 2) stores "2".
        if (key != null && value != null) {
            urlParams.put(key, String.valueOf(value));
        }
    }

    public int size() {
        return urlParams.size();
    }

    public void setForceMultipartEntityContentType(boolean force) {
        this.forceMultipart = force;
    }

    public RequestBody getRequestBody() {
        // An empty map falls through to a form body even when multipart is forced, because
        // OkHttp's MultipartBody.Builder.build throws when no part was added.
        if (forceMultipart && !urlParams.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public String toEncodeString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // URLEncoder uses form encoding, so q = "a b&c" comes out as q=a+b%26c.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // The JDK always supports UTF-8, so this checked exception is turned into an
                // unchecked one.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are written raw, so a value that holds & or = makes the text
            // ambiguous as a query.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}

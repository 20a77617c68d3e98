// Stand-in for the Upyun upload SDK's helper: the upload policy is the parameters as JSON, Base64
// encoded.
package com.upyun.library.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UpYunUtils {

    public static String getPolicy(Map<String, Object> params) {
        String json = new JSONObject(params).toString();
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

/*
 * Converts an untyped list into RongUser objects by serializing it to JSON with Gson and parsing
 * that back as List<RongUser>.
 */
package io.rong.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.bean.RongUser;

import java.util.List;

public class RongUserUtils {

    public static List<RongUser> parse(List list){
        Gson gson = new Gson();
        String jsonStr = gson.toJson(list);
        return gson.fromJson(jsonStr, new TypeToken<List<RongUser>>(){}.getType());
    }

}

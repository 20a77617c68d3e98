/*
 * Thin fastjson wrappers that serialize any object to a JSON string and parse a JSON array into a
 * list of the given class.
 */
package app.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtils {

    public static String toJson(Object object){
        return JSON.toJSONString(object);
    }

    public static <T> List<T> fromJsonList(String json,Class<T> clazz) {
        return JSON.parseArray(json,clazz);
    }
}

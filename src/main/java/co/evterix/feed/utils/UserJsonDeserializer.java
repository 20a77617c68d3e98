/*
 * A Gson adapter for User that returns null for any non-object JSON, such as strings, numbers,
 * arrays or JSON null, and hands objects back to the deserialization context.
 */
package co.evterix.feed.utils;

import co.evterix.app.bean.User;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UserJsonDeserializer implements JsonDeserializer<User> {
    @Override
    public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // 验证JsonElement的isJsonObject()方法
        if (json.isJsonObject()) { // 非object就返回null，
            return context.deserialize(json, typeOfT);
        } else {
            return null;
        }
    }
}

/*
 * Implements JsonCodec by passing each call directly to fastjson's static JSON methods, with no
 * configuration, error handling or state of its own.
 */
package app.core.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

public
class FastJsonCodec implements JsonCodec {

    @Override
    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    @Override
    public <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    @Override
    public <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}

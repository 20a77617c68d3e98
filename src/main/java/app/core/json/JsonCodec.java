/*
 * Converts objects to JSON text and parses JSON into single objects or typed lists.
 */
package app.core.json;

import java.util.List;

public
interface JsonCodec {
    String toJson(Object object);

    <T> List<T> parseList(String json, Class<T> clazz);

    <T> T parseObject(String json, Class<T> clazz);
}

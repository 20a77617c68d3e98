/*
 * Builds a new Gson on each call that uses the TypeAdapters adapters for int, double, float, long,
 * boolean and String values.
 */
package app.http.gson;

import co.evterix.app.model.helper.gson.TypeAdapters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {

    public static Gson createGson() {

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson matches registered adapters by exact type, so the primitive and boxed forms are
        // each registered, letting int and Integer fields use the same adapter.
        gsonBuilder.registerTypeAdapter(Integer.TYPE, TypeAdapters.intAdapter);
        gsonBuilder.registerTypeAdapter(Double.TYPE, TypeAdapters.doubleAdapter);
        gsonBuilder.registerTypeAdapter(Float.TYPE, TypeAdapters.floatAdapter);
        gsonBuilder.registerTypeAdapter(Long.TYPE, TypeAdapters.longAdapter);
        gsonBuilder.registerTypeAdapter(Boolean.TYPE, TypeAdapters.booleanAdapter);

        gsonBuilder.registerTypeAdapter(Integer.class, TypeAdapters.intAdapter);
        gsonBuilder.registerTypeAdapter(Double.class, TypeAdapters.doubleAdapter);
        gsonBuilder.registerTypeAdapter(Float.class, TypeAdapters.floatAdapter);
        gsonBuilder.registerTypeAdapter(Long.class, TypeAdapters.longAdapter);

        gsonBuilder.registerTypeAdapter(String.class, TypeAdapters.stringAdapter);
        gsonBuilder.registerTypeAdapter(Boolean.class, TypeAdapters.booleanAdapter);
        return gsonBuilder.create();
    }

}

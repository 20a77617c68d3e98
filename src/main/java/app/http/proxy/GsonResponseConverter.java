/*
 * Turns response JSON text into a T through a Gson TypeAdapter, whose read errors reach the caller
 * as IOException.
 */
package app.http.proxy;

import com.google.gson.TypeAdapter;

import java.io.IOException;

public class GsonResponseConverter<T> implements ResponseConverter<T> {

    public final TypeAdapter<T> adapter;

    public GsonResponseConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(String json) throws IOException {
        return adapter.fromJson(json);
    }
}

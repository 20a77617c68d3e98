/*
 * Contract for turning one piece of response text into a typed value.
 */
package app.http.proxy;

import java.io.IOException;

public interface ResponseConverter<T> {

    T convert(String json) throws IOException;

}

/*
 * Wraps one parsed result for emission, which callers reach through the public data field or
 * getData.
 */
package app.net.api;

public class ResultHolder<T> {
    public T data;

    public ResultHolder(T data) {
        this.data = data;
    }

    public ResultHolder(T data, boolean fromCache) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}

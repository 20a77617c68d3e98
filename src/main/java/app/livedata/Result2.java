/*
 * Wraps a payload with an int status and a message: status 0 means success, -232 is a non-error
 * status set by ofStatus, and any other value counts as an error. A Throwable is turned into a
 * result by taking its status code from MyException, falling back to -876 when that code is 0.
 */
package app.livedata;

import co.evterix.app.exception.MyException;

public class Result2<T> {
    public T data;
    public int status;
    public String message;

    public Result2(Throwable throwable) {
        // The status comes from MyException's mapping of the throwable, while the message comes
        // straight from the throwable itself.
        status = MyException.getException(throwable).getStatusCode();
        message = throwable.getMessage();

        // 设置默认错误
        if (status == 0)
            status = -876;

    }

    public Result2(T data, int status, String message) {
        this.data = data;
        this.status = status;
        this.message = message;
    }

    public Result2(T data, int status) {
        this.data = data;
        this.status = status;
    }

    public static <T> Result2<T> success(T data) {
        return new Result2<>(data, 0);
    }

    public static <T> Result2<T> ofStatus(T data) {
        return new Result2<>(data, -232);
    }
    /**
     * Throwable转Result
     */
    public static <T> Result2 fromThrowable(Throwable throwable) {
        return new Result2<>(throwable);
    }

    /**
     * 失败（给一个文案就行）
     */
    public static <T> Result2 failure(String msg) {
        return new Result2<>(null, -876, msg);
    }

    public boolean isSuccess() {
        return status==0;
    }
    public boolean isError() {
        // -232 is neither success nor error, so a caller that checks only isError treats an
        // ofStatus result like a success.
        return status != 0 && status != -232;
    }
}

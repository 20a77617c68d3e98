// Stand-in for the Ximalaya open SDK's request base: holds the parser a request turns its answer's
// body into a result with.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public class BaseRequest {

    public interface IRequestCallBack<T> {
        T success(String responseContent) throws Exception;
    }
}

/*
 * Gives the imported SDK's request callback type an app-local interface name.
 */
package app.net.callback;

import com.ximalaya.ting.android.opensdk.datatrasfer.BaseRequest;

public interface ResponseCallback<T> extends BaseRequest.IRequestCallBack<T> {
}

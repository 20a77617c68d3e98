/*
 * A Handler that holds its target only through a WeakReference. It forwards each message to the
 * two-argument dispatchMessage overload while the target is still reachable, so the handler alone
 * does not keep the target from being collected.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用持有目标对象的Handler
 */
@Deprecated
public class WeakHandler<T> extends Handler {

	public WeakReference<T> target;

	/**
	 * 目标对象仍存在时收到消息会回调该方法，重写该方法即可
	 * 
	 */
	public void dispatchMessage(Message msg, T target) {

	}

	/**
	 * 
	 * @param target
	 *            接收消息的目标对象
	 */
	public WeakHandler(T target) {
		this.target = new WeakReference<T>(target);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The target is read once into a local so it cannot be cleared between the check and the
		// call. Messages that arrive after collection are dropped.
		T act = target.get();
		if (act != null) {
			dispatchMessage(msg, act);
		}
	}

}

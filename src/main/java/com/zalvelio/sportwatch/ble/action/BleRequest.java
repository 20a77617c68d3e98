package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.sportwatch.ble.RequestQueue;
import com.zalvelio.sportwatch.ble.callback.OnBleProgressListener;
import com.zalvelio.sportwatch.ble.callback.OnBleRequestCallback;
import com.zalvelio.sportwatch.ble.util.Logger;

/**
 * One exchange with the watch as the request queue runs it: the first frame is written on start,
 * every notified frame is offered to receive(), and a quiet period of timeoutMillis calls
 * onTimeout(). The result reaches the callback once, with code 0 or RESULT_FAIL.
 */
public abstract class BleRequest<T> {

	public static final int RESULT_OK = 0;
	public static final int RESULT_FAIL = -1;

	public OnBleRequestCallback<T> callback;
	public OnBleProgressListener progressListener;
	public RequestQueue queue;
	public boolean finished = false;
	public boolean delivered = false;
	public long timeoutMillis = 3000;

	public final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			if (queue != null) {
				queue.timeout(BleRequest.this);
			}
		}
	};

	public BleRequest<T> setCallback(OnBleRequestCallback<T> callback) {
		this.callback = callback;
		return this;
	}

	public BleRequest<T> setProgressListener(OnBleProgressListener progressListener) {
		this.progressListener = progressListener;
		return this;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * The first frame to write.
	 */
	public abstract byte[] createRequest();

	/**
	 * Offers a frame the watch notified; returns whether this request took it.
	 */
	public abstract boolean receive(byte[] data);

	/**
	 * No frame came for timeoutMillis.
	 */
	public abstract void onTimeout();

	public void onStart() {
	}

	public void start(RequestQueue queue) {
		this.queue = queue;
		finished = false;
		delivered = false;
		onStart();
		if (progressListener != null) {
			progressListener.onStart();
		}
		send(createRequest());
	}

	public boolean send(byte[] frame) {
		if (finished || queue == null) {
			return false;
		}
		boolean written = queue.write(frame);
		Logger.debug("send " + getClass().getSimpleName() + " written :" + written);
		restartTimeout();
		return written;
	}

	public void restartTimeout() {
		if (queue == null) return;
		queue.handler.removeCallbacks(timeoutTask);
		queue.handler.postDelayed(timeoutTask, timeoutMillis);
	}

	public void deliver(int resultCode, T data) {
		if (delivered) {
			return;
		}
		delivered = true;
		if (callback != null) {
			callback.onCallback(resultCode, data);
		}
		if (progressListener != null) {
			progressListener.onEnd(resultCode == RESULT_OK);
		}
	}

	public void progress(int percent) {
		if (progressListener != null) {
			progressListener.onProgress(percent);
		}
	}

	/**
	 * Ends the request and lets the queue start the next one.
	 */
	public void end() {
		finished = true;
		if (queue != null) {
			queue.handler.removeCallbacks(timeoutTask);
			queue.onFinished(this);
		}
	}

	public void fail() {
		if (finished) {
			return;
		}
		Logger.warn(getClass().getSimpleName() + " fail");
		deliver(RESULT_FAIL, null);
		end();
	}
}

package com.zalvelio.sportwatch.ble.action;

/**
 * A watch request built from 20-byte frames. Subclasses fill the request and read the replies
 * through the hooks below; each hook has several names (the protocol's command, GPS and step
 * generations), and each name by default hands over to the next one, so a subclass overrides
 * whichever it uses. Multi-package requests collect frames while hasMore(); a quiet period then
 * asks requestMissing(), and after MAX_MISSING_ROUNDS rounds with nothing left to ask the request
 * ends with what arrived.
 */
public abstract class BleAction<T> extends BleRequest<T> {

	public static final int FRAME_LENGTH = 20;
	public static final int MAX_MISSING_ROUNDS = 3;

	public int actionType;
	public int missingRounds = 0;

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setCmdKey(int cmdKey) {
		setActionType(cmdKey);
	}

	public int getActionType() {
		return actionType;
	}

	public abstract void fillRequest(byte[] request);

	@Override
	public byte[] createRequest() {
		byte[] request = new byte[FRAME_LENGTH];
		fillRequest(request);
		return request;
	}

	@Override
	public void onStart() {
		missingRounds = 0;
		reset();
	}

	public void reset() {
	}

	public boolean matchesReply(byte[] reply) {
		return matchesResponse(reply);
	}

	public boolean matchesResponse(byte[] response) {
		return checkResponse(response);
	}

	public boolean checkResponse(byte[] response) {
		return true;
	}

	public void parseReply(byte[] reply) {
		parseResponse(reply);
	}

	public void parseResponse(byte[] response) {
	}

	public boolean isMultiPackage() {
		return false;
	}

	public boolean shouldRepeat() {
		return false;
	}

	public boolean hasMore() {
		return hasMissingPackages();
	}

	public boolean hasMissingPackages() {
		return false;
	}

	public boolean collectsPackages() {
		return isMultiPackage() || shouldRepeat();
	}

	@Override
	public boolean receive(byte[] data) {
		if (finished || !matchesReply(data)) {
			return false;
		}
		parseReply(data);
		if (finished) {
			return true;
		}
		if (collectsPackages() && hasMore()) {
			restartTimeout();
			return true;
		}
		complete();
		return true;
	}

	@Override
	public void onTimeout() {
		if (finished) {
			return;
		}
		if (collectsPackages() && hasMore()) {
			requestMissing();
			if (!finished) {
				restartTimeout();
			}
		} else {
			fail();
		}
	}

	/**
	 * Nothing more to ask for: counts a round, and ends with what arrived after MAX_MISSING_ROUNDS.
	 */
	public void requestMissing() {
		missingRounds++;
		if (missingRounds > MAX_MISSING_ROUNDS) {
			complete();
		}
	}

	public void complete() {
		if (finished) {
			return;
		}
		notifyResult();
		if (!delivered) {
			deliver(RESULT_FAIL, null);
		}
		end();
	}

	// completion hooks, called in this order until one is overridden
	public void notifyResult() {
		buildResult();
	}

	public void buildResult() {
		onComplete();
	}

	public void onComplete() {
		finish();
	}

	public void finish() {
	}

	// result and progress, one name per generation
	public void notifyResult(T result) {
		deliver(RESULT_OK, result);
	}

	public void deliverResult(T result) {
		notifyResult(result);
	}

	public void callbackResult(T result) {
		notifyResult(result);
	}

	public void callbackProgress(int percent) {
		progress(percent);
	}

	public void updateProgress(int percent) {
		progress(percent);
	}

	public void sendData(byte[] frame) {
		send(frame);
	}

	public void sendRequest(byte[] frame) {
		send(frame);
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}

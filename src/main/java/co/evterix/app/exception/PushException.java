/*
 * A PriradexException for push message bodies; its toString reports under the event name
 * "PUSH_EXCEPTION".
 */
package co.evterix.app.exception;

/**
*	推送消息体异常
**/
public class PushException extends PriradexException {

	public PushException() {
		super();
	}

	public PushException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public PushException(String detailMessage) {
		super(detailMessage);
	}

	public PushException(Throwable throwable) {
		super(throwable);
	}

	@Override
	public String getExceptionName() {
		return "PUSH_EXCEPTION";
	}
}

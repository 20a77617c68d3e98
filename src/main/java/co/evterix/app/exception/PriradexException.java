/*
 * An abstract unchecked base whose subclasses name an analytics event. Each call to toString,
 * including implicit ones from string concatenation or logging, sends that event with the device
 * info and the exception text. It then logs the text and returns it unchanged.
 */
package co.evterix.app.exception;

import app.analytics.PageTracker;
import app.util.AppContextHolder;
import app.util.Logger;
import app.util.SystemUtils;

import java.util.Map;

/**
 * 平台异常，记录异常，分类错误类型
 * 
 */
public abstract class PriradexException extends RuntimeException {

	public PriradexException(){
		super();
	}
	
	public PriradexException(String detailMessage,Throwable throwable){
		super(detailMessage, throwable);
	}
	
	public PriradexException(String detailMessage){
		super(detailMessage);
	}
	
	public PriradexException(Throwable throwable){
		super(throwable);
	}
	
	@Override
	public String toString() {
		// The superclass gives the class name followed by the message, and this text becomes the
		// "exception" entry in the tracked map.
		String errorMessage = super.toString();

		Map<String, String> map = SystemUtils.getDeviceInfo();
		map.put("exception", errorMessage);
		PageTracker.trackEvent(AppContextHolder.getContext(), getExceptionName(), map);

		Logger.log(errorMessage);
		
		return errorMessage;
	}
	
	/**
	 * 统计的Event Name
	 */
	public abstract String getExceptionName();
}

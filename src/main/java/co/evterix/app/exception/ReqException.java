/*
 * Wraps any Exception as unchecked. Each toString call sends a "REQLIST_EXCEPTION" analytics event
 * with device info and the exception text, logs it and returns it, just as PriradexException does
 * with a fixed name.
 */
package co.evterix.app.exception;

import app.analytics.PageTracker;
import app.util.AppContextHolder;
import app.util.Logger;
import app.util.SystemUtils;

import java.util.Map;

public class ReqException extends RuntimeException {

    public ReqException(Exception exception) {
        super(exception);
    }

    @Override
    public String toString() {
        String errorMessage = super.toString();

        Map<String, String> map = SystemUtils.getDeviceInfo();
        map.put("exception", errorMessage);
        PageTracker.trackEvent(AppContextHolder.getContext(), "REQLIST_EXCEPTION", map);

        Logger.log(errorMessage);

        return errorMessage;
    }
}

/*
 * Turns any request failure into one IOException with a status code, a localized user-facing
 * message and a ret string. getException passes an existing MyException through and wraps anything
 * else in the Throwable constructor. That constructor classifies the cause in a fixed order.
 * Depending on the cause it may post a session-expired event, send analytics events, or hand the
 * cause to RxJavaPluginUtils. getMessage then returns the mapped message in place of the cause's
 * text.
 */
package co.evterix.app.exception;

import android.text.TextUtils;

import co.evterix.app.base.R;
import co.evterix.app.eventbus.SessionExpiredEvent;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;

import com.google.gson.JsonSyntaxException;

import app.analytics.LocalizedHelper;
import app.core.json.GsonHolder;
import app.util.AppConfig;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 自定义异常 处理
 */
public class MyException extends IOException {
    public final static String ANALYTICS_SERVER_ERROR = "PRIRADEX_SERVER_ERROR";
    public final static String ANALYTICS_SERVER_REQUEST_TIMEOUT = "SERVER_REQUEST_TIMEOUT";

    public final static int CONNECT_EXCEPTION = 900; // 连接超时，服务器无法连接上
    public final static int TIMEOUT_EXCEPTION = 901; // 读取超时，服务器连接上了，但是无法返回数据
    public final static int BUSINESS_ERROR = -909;// 一个常规错误，业务需要判断msg
    public final static int SERVER_ERROR = 444;

    public int statusCode;
    public String errorMessage;
    /**
     * Starts as ""; the Throwable constructor fills it from statusCode when nothing else set it.
     */
    public String retString = "";

    public MyException(String descrip) {
        super(descrip);
    }

    /**
     * Sets no cause and leaves retString as "", because only the Throwable constructor derives it.
     */
    public MyException(int statusCode, String errorMessage) {
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public MyException(Throwable throwable) {
        super(throwable);

        // This check runs apart from the chain below, so any StatusCodeException cause gives its
        // code first. A ServerErrorException sets its code here and again in its own branch.
        if (throwable instanceof StatusCodeException) {
            statusCode = ((StatusCodeException) throwable).getStatusCode();
        }

        if (throwable instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) throwable;
            errorMessage = serviceException.getMessage();
            statusCode = serviceException.getRet();
            retString = serviceException.getRetString();

            // The ret string "401" or "-7" posts a SessionExpiredEvent carrying the
            // ServiceException serialized to JSON by Gson. Other codes only set the message and
            // code.
            if (retString.equals("401") || retString.equals("-7")) {
                EventBus.getDefault().post(new SessionExpiredEvent(GsonHolder.getGson().toJson(serviceException)));
            }

        } else if (throwable instanceof InterruptedIOException) {
            errorMessage = LocalizedHelper.getInstance().getString(R.string.server_timeout_please_retry);
            statusCode = TIMEOUT_EXCEPTION;
            new AnalyticsManager.Builder<>().buildTrackV2(ANALYTICS_SERVER_REQUEST_TIMEOUT);

        } else if (throwable instanceof UnknownHostException) {
            errorMessage = LocalizedHelper.getInstance().getString(R.string.network_weak_please_retry);
            statusCode = CONNECT_EXCEPTION;
        } else if (throwable instanceof IOException) {
            errorMessage = LocalizedHelper.getInstance().getString(R.string.network_weak_please_retry);
            statusCode = CONNECT_EXCEPTION;
        } else if (throwable.getClass().getSimpleName().contains("ErrnoException")) {
            errorMessage = LocalizedHelper.getInstance().getString(R.string.network_weak_please_retry);
            statusCode = CONNECT_EXCEPTION;
        } else if (throwable.getClass().getSimpleName().contains("EOFException")) {
            errorMessage = LocalizedHelper.getInstance().getString(R.string.network_weak_please_retry);
            statusCode = CONNECT_EXCEPTION;
        } else if (throwable instanceof ServerErrorException) {
            errorMessage = LocalizedHelper.getInstance().getString(R.string.server_desertion_please_retry);
            statusCode = ((ServerErrorException) throwable).getStatusCode();
        } else if (throwable instanceof JSONException) {
            errorMessage = LocalizedHelper.getInstance().getString(R.string.server_desertion_please_retry);
            statusCode = SERVER_ERROR;
            new AnalyticsManager.Builder<>().buildTrackV2(ANALYTICS_SERVER_ERROR);
        } else {
            errorMessage = "UnKnown";

            RxJavaPluginUtils.handleException(throwable);
        }

        // 本地调试才报这个错
        if (AppConfig.getDevMode().isDebug() && throwable instanceof JsonSyntaxException) {
            errorMessage = "数据解析异常，请稍后重试";
            statusCode = SERVER_ERROR;
        }

        // For example, a read timeout gives statusCode 901 and so retString "901"; a
        // ServiceException keeps its own ret string.
        if (TextUtils.isEmpty(retString)) {
            retString = String.valueOf(statusCode);
        }

    }

    /**
     * Avoids double-wrapping, so the code and message classified the first time are kept.
     */
    public static MyException getException(Throwable e) {
        if (e instanceof MyException) {
            return (MyException) e;
        }
        return new MyException(e);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String getMessage() {
        // Falls back to the superclass message when errorMessage is null, as after
        // MyException("x"), which returns "x".
        if (errorMessage != null)
            return errorMessage;
        else
            return super.getMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return getMessage();
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }

    public String getRetString() {
        return retString;
    }
}

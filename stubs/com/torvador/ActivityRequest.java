// Stand-in for the router's (GRouter, renamed com.torvador) ActivityRequest: one navigation as the interceptors see
// it (target class name, extras, data), which they may redirect (onContinue) or stop (onInterrupt).
package com.torvador;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ActivityRequest {
    final Context context;
    final Fragment fragment;
    final int requestCode;
    String activityClass;
    Bundle extras;
    Uri data;
    int flags;
    int enterAnim;
    int exitAnim;
    boolean continued;
    boolean interrupted;
    boolean succeed;
    Exception exception;

    ActivityRequest(Context context, Fragment fragment, GActivityBuilder builder, int requestCode) {
        this.context = context;
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.activityClass = builder.activityClass;
        this.extras = new Bundle(builder.extras);
        this.data = builder.data;
        this.flags = builder.flags;
        this.enterAnim = builder.enterAnim;
        this.exitAnim = builder.exitAnim;
    }

    public Context getContext() {
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** The full class name of the target Activity, or null when no route matched (yet). */
    public String getActivityClass() {
        return activityClass;
    }

    public boolean isActivity(Class<?> activity) {
        return activity.getName().equals(activityClass);
    }

    public Uri getData() {
        return data;
    }

    public void setData(Uri data) {
        this.data = data;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Object getParam(String key) {
        return extras.get(key);
    }

    /** Goes on to the builder's Activity with the builder's extras (and its data, when it has one). */
    public void onContinue(GActivityBuilder builder) {
        activityClass = builder.activityClass;
        extras = new Bundle(builder.extras);
        if (builder.data != null) {
            data = builder.data;
        }
        flags |= builder.flags;
        if (builder.enterAnim != -1) {
            enterAnim = builder.enterAnim;
            exitAnim = builder.exitAnim;
        }
        continued = true;
    }

    /** Goes on to another Activity with the same extras. */
    public void onContinue(Class<?> activity) {
        activityClass = activity.getName();
        continued = true;
    }

    public void onInterrupt() {
        interrupted = true;
    }

    public void onInterrupt(Exception e) {
        interrupted = true;
        exception = e;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public Exception getException() {
        return exception;
    }
}

/*
 * An RxJava Function that holds a NotifyParams.Notify and, when applied, returns
 * EasterEggLoader.downloadEasterEggMap for that notify and the input.
 */
package app.util;

import android.content.Context;

import co.evterix.app.handler.NotifyParams;

import io.reactivex.functions.Function;

public final /* synthetic */ class NotifyFunction implements Function {
    private final /* synthetic */ NotifyParams.Notify notify;

    public /* synthetic */ NotifyFunction(NotifyParams.Notify notify) {
        this.notify = notify;
    }


    /**
     * The input must be a Context; anything else throws ClassCastException here.
     */
    public final Object apply(Object object) {
        return EasterEggLoader.downloadEasterEggMap(this.notify, (Context) object);
    }
}

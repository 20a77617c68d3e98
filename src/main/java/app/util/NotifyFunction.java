package app.util;

import android.content.Context;

import co.evterix.app.handler.NotifyParams;

import io.reactivex.functions.Function;

public final /* synthetic */ class NotifyFunction implements Function {
    private final /* synthetic */ NotifyParams.Notify arg$1;

    public /* synthetic */ NotifyFunction(NotifyParams.Notify notify) {
        this.arg$1 = notify;
    }


    public final Object apply(Object object) {
        return EasterEggLoader.downloadEasterEggMap(this.arg$1, (Context) object);
    }
}

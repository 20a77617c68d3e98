/*
 * RxJava 2 consumer that casts each emitted item to Long and passes it to the holder's
 * onCountdownComplete.
 */
package app.util.verify;

import co.evterix.base.utils.verifyCode.VerifyCodeHolder;

import io.reactivex.functions.Consumer;

import m.a.d.c;

public final class VerifyCodeConsumer implements Consumer, c {
    private final VerifyCodeHolder holder;

    public VerifyCodeConsumer(VerifyCodeHolder verifyCodeHolder) {
        this.holder = verifyCodeHolder;
    }

    @Override
    public final void accept(Object object) throws Exception {
        // An item that is not a Long throws ClassCastException here.
        this.holder.onCountdownComplete((Long)object);
    }
}

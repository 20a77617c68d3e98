/*
 * Adapts a VerifyCodeVH to an RxJava 2 Consumer: each Long it receives is forwarded unchanged to
 * the holder's onCountdownDone.
 */
package app.wallet.callback.verifycode;

import co.evterix.wallet.ui.vh.VerifyCodeVH;

import io.reactivex.functions.Consumer;

/**
 * 把倒计时结束的发射传给VerifyCodeVH
 */
public final class VerifyCodeDoneConsumer implements Consumer<Long> {
    private final VerifyCodeVH holder;

    public VerifyCodeDoneConsumer(VerifyCodeVH verifyCodeVH) {
        this.holder = verifyCodeVH;
    }

    @Override
    public void accept(Long s) throws Exception {
        holder.onCountdownDone(s);
    }
}

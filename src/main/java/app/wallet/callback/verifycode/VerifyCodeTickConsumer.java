/*
 * Adapts a VerifyCodeVH to an RxJava 2 Consumer: each Long it receives is forwarded unchanged to
 * the holder's onCountdownTick.
 */
package app.wallet.callback.verifycode;

import co.evterix.wallet.ui.vh.VerifyCodeVH;

import io.reactivex.functions.Consumer;

/**
 * 把倒计时的每次发射传给VerifyCodeVH
 */
public final class VerifyCodeTickConsumer implements Consumer<Long> {
    private final VerifyCodeVH holder;

    public VerifyCodeTickConsumer(VerifyCodeVH verifyCodeVH) {
        this.holder = verifyCodeVH;
    }

    @Override
    public void accept(Long rested) throws Exception {
        holder.onCountdownTick(rested);
    }
}

/*
 * A stateless RxJava 2 Function that maps a NotifyWrapper to its NotifyWechat by delegating to
 * WithdrawAccountViewModel.extractNotifyWechat.
 */
package app.wallet.mapper;

import co.evterix.wallet.bean.notify.NotifyWechat;
import co.evterix.wallet.bean.notify.NotifyWrapper;
import co.evterix.wallet.viewmodel.WithdrawAccountViewModel;

import io.reactivex.functions.Function;

/**
 * 把通知数据映射为提现账号的函数
 */
public final class WithdrawAccountMapper implements Function<NotifyWrapper, NotifyWechat> {
    /**
     * The private constructor makes INSTANCE the only instance, and it can be shared because it
     * holds no state.
     */
    public static final WithdrawAccountMapper INSTANCE = new WithdrawAccountMapper();

    private WithdrawAccountMapper() {
    }

    @Override
    public NotifyWechat apply(NotifyWrapper notifyWrapper) {
        // Each notification is turned into its WeChat withdraw authorization.
        return WithdrawAccountViewModel.extractNotifyWechat(notifyWrapper);
    }
}

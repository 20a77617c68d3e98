package app.wallet.mapper;

import co.evterix.wallet.bean.WithdrawAccount;
import co.evterix.wallet.bean.notify.NotifyWrapper;
import co.evterix.wallet.viewmodel.WithdrawAccountViewModel;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * 把通知数据映射为提现账号的函数
 */
public final class WithdrawAccountMapper implements Function<NotifyWrapper, List<WithdrawAccount>> {
    /**
     * Stateless, so one shared instance serves every stream.
     */
    public static final WithdrawAccountMapper INSTANCE = new WithdrawAccountMapper();

    private WithdrawAccountMapper() {
    }

    @Override
    public List<WithdrawAccount> apply(NotifyWrapper notifyWrapper) {
        // Each notification is turned into its withdraw account list.
        return WithdrawAccountViewModel.extractNotifyWechat(notifyWrapper);
    }
}

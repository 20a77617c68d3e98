package app.wallet.callback;

import co.evterix.wallet.bean.TransactionDetail;
import co.evterix.wallet.bean.UserBalanceAmount;

import java.util.List;

/**
 * 余额相关信息通用回调接口
 */
public interface BalanceCallback {
    //请求余额的回调
    void onBalanceLoaded(UserBalanceAmount account);

    //请求最近明细结束回调，requestTime是请求明细的时间
    void onTransactionsLoaded(long requestTime, List<TransactionDetail> details);
}

/*
 * Leaves onBalanceLoaded abstract and ignores transaction results unless a subclass overrides
 * onTransactionsLoaded.
 */
package app.wallet.callback;

import co.evterix.wallet.bean.TransactionDetail;

import java.util.List;

/**
 * 余额相关信息回调的一个简易的默认实现，避免大量需要用不到的回调方法，
 * 调用方需要什么方法覆写什么方法即可。
 */
public abstract class AbstractBalanceCallback implements BalanceCallback {
	@Override
	public void onTransactionsLoaded(long requestTime, List<TransactionDetail> details) {

	}
}

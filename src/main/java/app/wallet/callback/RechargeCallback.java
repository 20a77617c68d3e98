/*
 * Receives the created recharge order, the recharge result and a separate finished signal from the
 * recharge flow.
 */
package app.wallet.callback;

import co.evterix.wallet.bean.RechargeOrder;
import co.evterix.wallet.bean.RechargeResult;

/**
 * 充值的回调
 */
public interface RechargeCallback {
	void onRechargeFinished();

	//充值订单创建后的回调
	void onOrderCreated(RechargeOrder detail);

	//充值结果的回调
	void onRechargeResult(RechargeResult result);
}

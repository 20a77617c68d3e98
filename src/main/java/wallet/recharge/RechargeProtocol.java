/*
 * Contract for creating a recharge order for an amount and payment platform, then querying its
 * payment result by trade number.
 */
package wallet.recharge;

import app.base.Unsubscribable;

/**
 *
 * 充值
 */
public interface RechargeProtocol extends Unsubscribable {

    void getRechargeOrder(int amount,int payPlatform);
    void getRechargePayResult(int outTradeNo);
}

/*
 * Payment entry points split into order-id calls and order-number calls carrying an amount, plus
 * unsubscribe inherited from Unsubscribable.
 */
package app.base;

public interface PayView extends Unsubscribable {

    void payWalletWithSign(String orderNo, String money, String password,String payChannel);

    void payUnionPay(int orderId, String channel);

    void payAlipay(int orderId);

    void payWallet(int orderId, String password);

    void payWechat(int orderId);

    void payAlipayWithSign(String orderNo, String money,String payChannel);

    void payWechatWithSign(String orderNo, String money,String payChannel);

}

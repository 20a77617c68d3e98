package app.trip.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.wallet.bean.TransactionDetail;
import co.evterix.wallet.bean.UserBalanceAmount;
import co.evterix.wallet.bean.WithdrawAccount;

import api.meta.MessageAnnotation;
import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.wallet)
public interface WithdrawApi {

    /**
     * 获取用户的余额
     */
    @e("/wallet/getUserBalanceAmount")
    Observable<UserBalanceAmount> getBalanceAmount();

    /**
     * 绑定手机
     */
    @MessageAnnotation
    @l_2("/wallet/bind")
    Observable<String> bindMobile(@b("mobile") String mobile, @b("verifyCode") String verifyCode);

    /**
     * 获取用户的第三方账户列表
     */
    @e("/withdrawAccount/list")
    Observable<List<WithdrawAccount>> listWithdrawAccounts();

    /**
     * 删除第三方账户
     */
    @MessageAnnotation
    @l_2("/withdrawAccount/delete")
    Observable<String> deleteWithdrawAccount(@b("withdrawAccountId") int withdrawAccountId);

    /**
     * 绑定第三方账户
     */
    @MessageAnnotation
    @l_2("/withdrawAccount/bindAccount")
    Observable<String> bindAlipayAccount(@b("alipayUserId") String alipayUserId,
                                          @b("authCode") String authCode,
                                          @b("withdrawAccount") String withdrawAccount,
                                          @b("withdrawPlatform") int withdrawPlatform,
                                          @b("nickname") String nickname);

    /**
     * 提现
     */
    @MessageAnnotation
    @l_2("/wallet/withdrawRequest")
    Observable<String> requestWithdraw(@b("withdrawAccountId") int withdrawAccountId, @b("amount") int amount);

    /**
     * 账单
     */
    @e("/wallet/listUserTransDetails")
    Observable<List<TransactionDetail>> listTransactions(@b("transBiz") Integer transBiz,
                                                          @b("transType") Integer transType,
                                                          @b("lastTransNumber") Long lastTransNumber);
}

/*
 * Wallet-host endpoints for the withdrawal flow: reading the balance, binding a mobile number,
 * managing third-party payout accounts, requesting a withdrawal and listing transactions. Read
 * calls map to typed beans, while each POST is marked with MessageAnnotation and yields a String.
 */
package app.trip.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.wallet.bean.TransactionDetail;
import co.evterix.wallet.bean.UserBalanceAmount;
import co.evterix.wallet.bean.WithdrawAccount;

import api.meta.MessageAnnotation;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

import rx.Observable;

/**
 * Withdrawal amounts and account ids are ints. bindAlipayAccount sends the Alipay user id and auth
 * code along with the account, platform code and nickname. listTransactions takes boxed Integer
 * and Long filters so a caller can pass null, and Retrofit leaves null form fields out of the
 * request.
 */
@PriradexHost(PriradexHost.Host.wallet)
public interface WithdrawApi {

    /**
     * 获取用户的余额
     */
    @GET("/wallet/getUserBalanceAmount")
    Observable<UserBalanceAmount> getBalanceAmount();

    /**
     * 绑定手机
     */
    @MessageAnnotation
    @POST("/wallet/bind")
    Observable<String> bindMobile(@Field("mobile") String mobile, @Field("verifyCode") String verifyCode);

    /**
     * 获取用户的第三方账户列表
     */
    @GET("/withdrawAccount/list")
    Observable<List<WithdrawAccount>> listWithdrawAccounts();

    /**
     * 删除第三方账户
     */
    @MessageAnnotation
    @POST("/withdrawAccount/delete")
    Observable<String> deleteWithdrawAccount(@Field("withdrawAccountId") int withdrawAccountId);

    /**
     * 绑定第三方账户
     */
    @MessageAnnotation
    @POST("/withdrawAccount/bindAccount")
    Observable<String> bindAlipayAccount(@Field("alipayUserId") String alipayUserId,
                                          @Field("authCode") String authCode,
                                          @Field("withdrawAccount") String withdrawAccount,
                                          @Field("withdrawPlatform") int withdrawPlatform,
                                          @Field("nickname") String nickname);

    /**
     * 提现
     */
    @MessageAnnotation
    @POST("/wallet/withdrawRequest")
    Observable<String> requestWithdraw(@Field("withdrawAccountId") int withdrawAccountId, @Field("amount") int amount);

    /**
     * 账单
     */
    @GET("/wallet/listUserTransDetails")
    Observable<List<TransactionDetail>> listTransactions(@Field("transBiz") Integer transBiz,
                                                          @Field("transType") Integer transType,
                                                          @Field("lastTransNumber") Long lastTransNumber);
}

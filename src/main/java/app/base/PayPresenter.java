/*
 * Starts payment requests for several channels and routes each server reply to a PayCallback on
 * the main thread. Methods taking an integer order id call EcApi.signPay with a channel name. The
 * WithSign methods call PaymentApi.payOrder with an order number, an amount and a numeric type.
 * Every method shows the progress view first and subscribes an RxObserver built with that view, so
 * each request joins the inherited composite and is cancelled by unsubscribe().
 */
package app.base;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.EcApi;
import app.callback.PayCallback;
import app.loading.LoadingView;
import app.trip.api.PaymentApi;
import app.trip.api.TripApi;

import co.evterix.app.bean.MatchPayBean;
import co.evterix.app.bean.UnionPayParams;
import co.evterix.app.bean.WechatPayParams;
import co.evterix.app.exception.MyException;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BaseRxPresenter implements PayView {
    public EcApi payApi;
    public PaymentApi matchPayApi;

    public PayCallback view;
    public LoadingView loadingView;

    public PayPresenter(PayCallback view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        this.payApi = ApiFactory.create(EcApi.class);
        TripApi tripApi = ApiFactory.create(TripApi.class);
        this.matchPayApi= ApiFactory.create(PaymentApi.class);
    }

    @Override
    public void payAlipayWithSign(String orderNo, String money, String payChannel) {
        loadingView.showProgress("");
        // The third argument is 1 here, 2 in payWechatWithSign and 3 in payWalletWithSign. Only
        // the AliPay part of the reply is read; its sign string goes to the callback's onPayError,
        // and without that part no callback method is called.
        matchPayApi.payOrder(orderNo,money,1, payChannel,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<MatchPayBean>(loadingView) {
                    @Override
                    public void onNext(MatchPayBean matchPayBean) {
                        if (matchPayBean.getAliPay()!=null) {
                            view.onPayError(matchPayBean.getAliPay().getSignString());
                        }
                    }
                });
    }

    @Override
    public void payUnionPay(int orderId, String channel) {
        loadingView.showProgress("");

        // Maps a channel code to its payChannel name; for example, "04" gives "hwpay". A null or
        // empty channel selects "unionpay", and a code outside the three keys yields null from
        // get, which is then sent as the channel.
        Map<String,String> payTypeMap = new HashMap<>();
        payTypeMap.put("25","mipay");
        payTypeMap.put("04","hwpay");
        payTypeMap.put("02","samsungpay");
        String payChannel = TextUtils.isEmpty(channel) ? "unionpay" : payTypeMap.get(channel);

        payApi.signPay(orderId, payChannel, null,1)
                .map(new GsonMapper<>(UnionPayParams.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<UnionPayParams>(loadingView) {
                    @Override
                    public void onNext(UnionPayParams params) {
                        // The branch reuses channel, so the plain "unionpay" path reports
                        // onUnionPayFailed and a mapped code reports onUnionPayParams.
                        if (TextUtils.isEmpty(channel)) {
                            view.onUnionPayFailed(params);
                        } else {
                            view.onUnionPayParams(params);
                        }
                    }
                });
    }

    @Override
    public void payWallet(int orderId, String password) {
        loadingView.showProgress("");
        // The password is sent only on this channel; the other signPay calls pass null.
        payApi.signPay(orderId, "wallet", password,1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loadingView) {
                    // After the base error handling, the callback is also told onPayEnd.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onPayEnd();
                    }

                    @Override
                    public void onNext(String s) {
                        // On success a toast is shown and onPayCancel is reported to the callback.
                        loadingView.showToastById(co.evterix.wallet.R.string.wallet_pay_success);
                        view.onPayCancel();
                    }
                });
    }

    @Override
    public void payAlipay(int orderId) {
        loadingView.showProgress("");
        payApi.signPay(orderId, "alipay", null,1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loadingView) {
                    @Override
                    public void onNext(String signInfo) {
                        // The sign string is passed on unparsed, unlike the WeChat and UnionPay
                        // replies, which go through GsonMapper.
                        view.onPayError(signInfo);
                    }
                });
    }

    @Override
    public void payWechat(int orderId) {
        loadingView.showProgress("");
        // The reply is a JSON string that GsonMapper turns into WechatPayParams before observeOn,
        // so the parsing runs on the thread the request emits on, not the main thread.
        payApi.signPay(orderId, "wechat", null,1)
                .map(new GsonMapper<>(WechatPayParams.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<WechatPayParams>(loadingView) {
                    @Override
                    public void onNext(WechatPayParams params) {
                        view.onWechatPayParams(params);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a MyException with status code 600010 triggers onPayStatusError;
                        // any other error gets just the base handling.
                        if (e instanceof MyException) {
                            switch (((MyException) e).getStatusCode()) {
                                case 600010:
                                    view.onPayStatusError();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void payWechatWithSign(String orderNo, String money,String payChannel) {
        loadingView.showProgress("");
        matchPayApi.payOrder(orderNo, money,2, payChannel,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<MatchPayBean>(loadingView) {
                    @Override
                    public void onNext(MatchPayBean matchPayBean) {
                        if (matchPayBean.getWechatPay()!=null) {
                            // Each field of the WechatPayBean is copied into WechatPayParams, so
                            // this path ends in the same onWechatPayParams call as payWechat. A
                            // reply without a WechatPay part calls nothing.
                            MatchPayBean.WechatPayBean payInfo = matchPayBean.getWechatPay();
                            WechatPayParams params = new WechatPayParams();
                            params.setAppid(payInfo.getAppid());
                            params.setNonceStr(payInfo.getNonceStr());
                            params.setPackageValue(payInfo.getPackageValue());
                            params.setPartnerId(payInfo.getPartnerId());
                            params.setPrepayId(payInfo.getPrepayId());
                            params.setSign(payInfo.getSign());
                            params.setTimeStamp(payInfo.getTimeStamp());
                            view.onWechatPayParams(params);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof MyException) {
                            switch (((MyException) e).getStatusCode()) {
                                case 600010:
                                    view.onPayStatusError();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }


    @Override
    public void payWalletWithSign(String orderNo, String money, String password ,String payChannel) {
        loadingView.showProgress("");
        matchPayApi.payOrder(orderNo,money,3, payChannel,password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<MatchPayBean>(loadingView) {
                    @Override
                    public void onNext(MatchPayBean matchPayBean) {
                        // Success needs a WalletPay part whose status equals 1. A missing part or
                        // any other status, such as 0, ends in onPayEnd.
                        if (matchPayBean.getWalletPay()!=null&&matchPayBean.getWalletPay().getWalletPayStatus()==1) {
                                loadingView.showToastById(co.evterix.wallet.R.string.wallet_pay_success);
                                view.onPayCancel();
                        }else
                        {
                            view.onPayEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onPayEnd();
                    }
                });
    }

    /**
     * Converts a JSON string into the given class inside map(). As a non-static inner class it
     * needs a PayPresenter instance, and each call builds a new Gson.
     */
    public class GsonMapper<T> implements Func1<String, T> {

        public Class<T> clazz;

        public GsonMapper(Class<T> clazz) {
            this.clazz = clazz;
        }

        @Override
        public T call(String str) {
            return new Gson().fromJson(str, clazz);
        }
    }

}

/*
 * Provides the wallet's WalletProvider2 services: it loads the balance through
 * TransactionProtocolImpl and hands the caller the public balance type, names its table, and shows
 * a verification-code dialog to request payment.
 */
package co.evterix.wallet.provider;

import app.provider.WalletProvider2;
import app.loading.LoadingView;
import app.ui.dialog.AbstractDialog;
import app.ui.dialog.DialogBuilder;
import app.wallet.callback.AbstractBalanceCallback;
import wallet.recharge.TransactionProtocolImpl;

import co.evterix.app.bean.PublicUserBalanceAmount;
import co.evterix.app.model.SimpleProvider;
import co.evterix.wallet.bean.UserBalanceAmount;
import co.evterix.wallet.widget.VerifyCodeDialog;

import com.google.gson.Gson;

public class WalletProvider extends SimpleProvider implements WalletProvider2 {
    @Override
    public void loadBalance(final BalanceListener listener, LoadingView widget) {
        new TransactionProtocolImpl(new AbstractBalanceCallback() {
            @Override
            public void onBalanceLoaded(UserBalanceAmount userBalance) {
                // The two balance classes are converted by a JSON round trip, so only fields whose
                // serialized names match in both classes carry over, and the rest keep their
                // defaults.
                String json = new Gson().toJson(userBalance);
                PublicUserBalanceAmount userBalanceAmount = new Gson().fromJson(json, PublicUserBalanceAmount.class);
                listener.onBalanceLoaded(userBalanceAmount);
            }
        }, widget).loadBalance();
    }

    @Override
    public void setupDatabase() {

    }

    @Override
    public String getTableName() {
        return "wallet";
    }

    @Override
    public AbstractDialog requestPayment(DialogBuilder builder) {
        // The dialog is already showing when it is returned.
        VerifyCodeDialog dialog = new VerifyCodeDialog(builder);
        dialog.show();
        return dialog;
    }
}

/*
 * Shows the balance and withdrawable amount, asked again through TransactionProtocolImpl on every
 * resume, opens the recharge, withdraw, accounts and transactions screens, and fills a two-column
 * grid with adverts loaded once at creation. The last loaded UserBalanceAmount is kept in balance
 * and read by the recharge and withdraw clicks, so those screens get the amounts of the latest
 * load.
 */
package co.evterix.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.wallet.R;
import co.evterix.wallet.activity.base.BaseWalletActivity;
import co.evterix.wallet.bean.UserBalanceAmount;
import co.evterix.wallet.bean.WalletAdvert;
import co.evterix.wallet.ui.adapter.WalletRecommendGridAdapter;

import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;

import app.loading.BaseLoading;
import app.util.MoneyFormat;
import app.wallet.callback.AbstractBalanceCallback;
import app.wallet.callback.AdvertCallback;
import wallet.advert.AdvertProtocolImpl;
import wallet.recharge.TransactionProtocol;
import wallet.recharge.TransactionProtocolImpl;

import java.util.List;

/**
 * The wallet's home: the balance and the withdrawable amount the server answers, the ways into recharge,
 * withdraw, the withdraw accounts and the transactions, and the recommended adverts.
 */
@RouterActivity("wallet")
public class WalletActivity extends BaseWalletActivity implements AdvertCallback {
    public TextView tv_balance;
    public TextView tv_withdraw_amount;
    public RecyclerView rv_recommend;

    /**
     * Starts as an empty UserBalanceAmount so a click before the first load still has an object to
     * read; each load replaces it whole.
     */
    public UserBalanceAmount balance = new UserBalanceAmount();
    public TransactionProtocol transactionProtocol;
    public WalletRecommendGridAdapter advertAdapter = new WalletRecommendGridAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setTitle(R.string.wallet_title);
        tv_balance = findViewById(R.id.tv_balance);
        tv_withdraw_amount = findViewById(R.id.tv_withdraw_amount);
        rv_recommend = findViewById(R.id.rv_recommend);
        rv_recommend.setLayoutManager(new GridLayoutManager(this, 2));
        rv_recommend.setAdapter(advertAdapter);

        // The amount is read when the row is tapped, not when the listener is set, so recharge
        // gets the balance of the latest load.
        findViewById(R.id.layout_recharge).setOnClickListener(v ->
                GActivityCenter.WalletRechageActivity().balanceAmount(balance.getBalanceAmount()).start(this));
        findViewById(R.id.layout_withdraw).setOnClickListener(this::onWithdraw);
        findViewById(R.id.layout_withdraw_accounts).setOnClickListener(v ->
                GActivityCenter.WithdrawAccountsActivity().start(this));
        findViewById(R.id.layout_transactions).setOnClickListener(v ->
                GActivityCenter.WalletTransactionsActivity().start(this));

        // Only onBalanceLoaded is overridden here; the other callbacks keep the behaviour of
        // AbstractBalanceCallback.
        transactionProtocol = new TransactionProtocolImpl(new AbstractBalanceCallback() {
            @Override
            public void onBalanceLoaded(UserBalanceAmount account) {
                balance = account;
                // Both amounts go through MoneyFormat.formatCents before display; the withdrawable
                // one is then placed into a string template.
                tv_balance.setText(MoneyFormat.formatCents(account.getBalanceAmount()));
                tv_withdraw_amount.setText(getString(R.string.wallet_withdraw_amount_value,
                        MoneyFormat.formatCents(account.getWithdrawAmount())));
            }
        }, new BaseLoading(this));
        // Unlike the balance, adverts are asked for only here, once per creation, and arrive in
        // onAdvertsLoaded.
        new AdvertProtocolImpl(this).getAdvert();
    }

    /** The balance is asked again each time the wallet shows, so a recharge or withdrawal shows on return. */
    @Override
    public void onResume() {
        super.onResume();
        transactionProtocol.loadBalance();
    }

    /** Withdrawing needs a bound phone: without one the user binds it first. */
    public void onWithdraw(View view) {
        // The bound-phone flag and the withdrawable amount both come from the same last loaded
        // balance object.
        if (balance.hasBoundMobile()) {
            GActivityCenter.WithdrawActivity().withdrawAmount(balance.getWithdrawAmount()).start(this);
        } else {
            GActivityCenter.WalletPhoneBindActivity().start(this);
        }
    }

    @Override
    public void onAdvertsLoaded(List<WalletAdvert> adverts) {
        // A null list leaves the grid as it was; an empty list is still handed to the adapter.
        if (adverts != null) {
            advertAdapter.setAdverts(adverts);
        }
    }
}

/*
 * Pages the wallet's transactions into WalletTransactionAdapter through TransactionProtocolImpl.
 * Each request carries the business and type filters and a start number, 0 for the first page, and
 * the callback uses that start number to decide between replacing and extending the list. The
 * first load, a pull to refresh and a type change therefore all go through loadFirstPage.
 */
package co.evterix.wallet.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.wallet.R;
import co.evterix.wallet.activity.base.BaseWalletActivity;
import co.evterix.wallet.bean.TransactionDetail;
import co.evterix.wallet.bean.UserBalanceAmount;
import co.evterix.wallet.ui.adapter.WalletTransactionAdapter;
import co.evterix.wallet.widget.TransactionTypeSelectView;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.loading.SwipeRecyclerLoading;
import app.wallet.callback.AbstractBalanceCallback;
import wallet.recharge.TransactionProtocol;
import wallet.recharge.TransactionProtocolImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's transactions, newest month first, filtered by transaction type (-1 all). Pull down
 * reloads, pull up loads the transactions after the last one shown.
 */
@RouterActivity("wallet_transaction_list")
public class WalletTransactionsActivity extends BaseWalletActivity {
    public TransactionTypeSelectView transTypeSelectView;
    public SwipeRefreshRecyclerView recyclerview;

    /**
     * transBiz comes only from the router and is never changed here; transType also starts from
     * the router, -1 when absent, and is changed by the type selector.
     */
    @RouterField("transBiz")
    public int transBiz = -1;
    @RouterField("transType")
    public int transType = -1;

    public WalletTransactionAdapter adapter;
    public TransactionProtocol transactionProtocol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transactions);
        setTitle(R.string.wallet_transaction_list);
        transTypeSelectView = findViewById(R.id.trans_type_select);
        recyclerview = findViewById(R.id.recyclerview);
        // Injection runs after the views are found but before transBiz and transType are first
        // read below.
        TorvaDor.inject(this);

        transactionProtocol = new TransactionProtocolImpl(new AbstractBalanceCallback() {
            @Override
            public void onBalanceLoaded(UserBalanceAmount account) {
            }

            @Override
            public void onTransactionsLoaded(long requestTime, List<TransactionDetail> details) {
                // A first page (no start number) replaces the list, a later one is added to it.
                if (requestTime <= 0) {
                    adapter.sourceDetails = new ArrayList<>();
                }
                adapter.addDetails(details);
            }
        }, new SwipeRecyclerLoading(recyclerview));

        recyclerview.getRootListView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletTransactionAdapter(this);
        recyclerview.getRootListView().setRecyclerAdapter(adapter);
        recyclerview.setOnRefreshListener(this::loadFirstPage);
        recyclerview.setOnLoadListener(() -> {
            // With rows shown, the next page starts after the adapter's last transaction number;
            // an empty list falls back to the first page, so a pull up after a filter returned
            // nothing reloads from 0.
            if (adapter.getListCount() > 0) {
                transactionProtocol.loadTransactions(transBiz, transType, adapter.getLastTransNumber());
            } else {
                loadFirstPage();
            }
        });

        // The routed type is shown before the listener is attached, so this initial selection does
        // not start a second load.
        transTypeSelectView.setTranTypeSeleted(transType);
        transTypeSelectView.setListener(type -> {
            transType = type;
            loadFirstPage();
        });
        loadFirstPage();
    }

    public void loadFirstPage() {
        transactionProtocol.loadTransactions(transBiz, transType, 0);
    }
}

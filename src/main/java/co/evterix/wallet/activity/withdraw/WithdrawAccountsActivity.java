/*
 * Lists the user's withdraw accounts, deletes one when it is tapped, and shows an add button only
 * for the platform that has no account yet. onCreate builds the adapter, the view model and two
 * presenters, then starts the first load. The list presenter gets this activity as its callback,
 * and its results arrive in onAccountsLoaded or onLoadFailed. A bind result from the view model, a
 * RESULT_OK from a started activity, or onTypeSelected each set RESULT_OK where needed and reload
 * the list.
 */
package co.evterix.wallet.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.wallet.R;
import co.evterix.wallet.bean.WithdrawAccount;
import co.evterix.wallet.ui.adapter.WithdrawAccountAdapter;
import co.evterix.wallet.viewmodel.WithdrawAccountViewModel;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.loading.BaseLoading;
import app.util.PackageInfoUtils;
import wallet.withdrawui.WithdrawAccountDeleteProtocol;
import wallet.withdrawui.WithdrawAccountDeleteProtocolImpl;
import wallet.withdrawui.WithdrawListProtocol;
import wallet.withdrawui.WithdrawListProtocolImpl;
import wallet.withdraw.WithdrawAccountStore;

import java.util.List;

/**
 * 提现账户  列表展示和删除
 */
@RouterActivity("wallet_withdraw_accounts")
public class WithdrawAccountsActivity extends BaseWithdrawActivity {

    @BindView(2131427660)
    public View layout_add_alipay;
    @BindView(2131427661)
    public View layout_add_wechat;
    @BindView(2131427404)
    public TextView add_wallet_account;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    /**
     * Built with this activity as callback; every reload goes through loadWithdrawAccounts.
     */
    public WithdrawListProtocol presenter;
    public WithdrawAccountDeleteProtocol withdrawPresenter;

    public WithdrawAccountAdapter accountAdapter;
    public WithdrawAccountViewModel viewModel;

    @Override
    public void onAccountsLoaded(List<WithdrawAccount> accountBeanList) {
        // Both add rows are reset to visible first, so a platform that no longer has an account
        // shows again. Example: one account with platform 1 hides only the Alipay row; accounts
        // for both 1 and 2 hide both rows and the header; an empty list leaves everything visible.
        accountAdapter.setAccounts(accountBeanList);
        layout_add_alipay.setVisibility(View.VISIBLE);
        layout_add_wechat.setVisibility(View.VISIBLE);
        for (WithdrawAccount accountBean : accountBeanList) {
            if (accountBean.getWithdrawPlatform() == 1) {
                layout_add_alipay.setVisibility(View.GONE);
            } else if (accountBean.getWithdrawPlatform() == 2) {
                layout_add_wechat.setVisibility(View.GONE);
            }
        }
        if (layout_add_wechat.getVisibility() == View.GONE && layout_add_alipay.getVisibility() == View.GONE) {
            add_wallet_account.setVisibility(View.GONE);
        } else {
            add_wallet_account.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed() {
        // After a failed load nothing is known to be bound, so both add rows and the header are
        // shown.
        super.onLoadFailed();// 提现账户加载失败，支付宝、微信绑定按钮都应该可以绑定
        layout_add_alipay.setVisibility(View.VISIBLE);
        layout_add_wechat.setVisibility(View.VISIBLE);
        add_wallet_account.setVisibility(View.VISIBLE);
    }

    //绑定结果的观察者
    public final void observeBindResult() {


        // Tied to this activity's lifecycle; each new bind result marks the activity result OK so
        // the caller can refresh, then reloads the list to update the add rows.
        viewModel.resultLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String bindPlatform) {
                setResult(RESULT_OK);// 设置可以返回本次绑定成功的结果
                presenter.loadWithdrawAccounts();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored, so any started activity that returns RESULT_OK triggers a
        // reload.
        if (resultCode == RESULT_OK) {
            presenter.loadWithdrawAccounts();
        }
    }

    @OnClick(R.id.btn_add_alipay)
    public void onAddAlipay() {
        viewModel.authorizeAlipay(this);
    }

    @OnClick(R.id.btn_add_wechat)
    public void onAddWechat() {
        // A null package info for the WeChat package is taken to mean the client is missing; the
        // dialog is shown and the config request is skipped.
        if (PackageInfoUtils.getPackageInfo(WithdrawAccountsActivity.this, "com.tencent.mm") == null) {
            new MyMaterialDialog.SafeBuilder(getContext()).content(R.string.wallet_have_no_client_cannot_bind).positiveText(R.string.ok).show();
            return;
        }
        viewModel.fetchWechatConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw_accounts);
        setTitle(R.string.account);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        new WithdrawAccountStore();

        accountAdapter = new WithdrawAccountAdapter();
        accountAdapter.setSelectListener(new AccountClickListener());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(accountAdapter);


        // The instance comes from ViewModelProviders, so it outlives configuration changes; it
        // must be set before observeBindResult reads its resultLiveData.
        viewModel = (WithdrawAccountViewModel) ViewModelProviders.of(this).get(WithdrawAccountViewModel.class).bindLifecycle(this, new BaseLoading(this));
        //绑定结果的观察者
        observeBindResult();

        // Each presenter gets its own BaseLoading. The list presenter is created after the adapter
        // because the load it starts ends in onAccountsLoaded, which writes to accountAdapter.
        withdrawPresenter = new WithdrawAccountDeleteProtocolImpl(this, new BaseLoading(this));
        presenter = new WithdrawListProtocolImpl(this, new BaseLoading(this));
        presenter.loadWithdrawAccounts();

    }

    /**
     * A tap deletes the chosen account by its id at once, with no confirmation step in this class.
     */
    public class AccountClickListener implements WithdrawAccountAdapter.OnAccountSelectedListener {

        @Override
        public void onAccountSelected(WithdrawAccount account) {
            withdrawPresenter.deleteAccount(account.getWithdrawAccountId());
        }
    }

    @Override
    public void onTypeSelected(int withdrawPlatform) {
        // The platform's entry is dropped from the adapter straight away, then the list is
        // reloaded to fix the add rows, and the caller is told something changed.
        setResult(RESULT_OK);
        accountAdapter.removeAccount(withdrawPlatform);
        presenter.loadWithdrawAccounts();
    }
}

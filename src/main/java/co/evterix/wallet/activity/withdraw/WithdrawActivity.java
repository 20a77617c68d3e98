/*
 * Runs the withdrawal screen: it shows the withdrawable balance passed in through the router,
 * loads the user's withdraw accounts, lets the user pick an account on one of two platforms,
 * checks the typed amount and submits the request. Each account-load result arrives in
 * onAccountsLoaded or onLoadFailed. Both refresh the platform views and the selection, and
 * onAccountsLoaded also refreshes the nickname hints. WithdrawAccountStore keeps the chosen
 * account id, which onResume and onAccountsLoaded reapply. Every edit of the amount field runs
 * updateConfirmButton and updateAmountHint, and onWithdrawConfitm repeats the same limits before
 * calling the withdraw presenter.
 */
package co.evterix.wallet.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.wallet.R;
import co.evterix.wallet.R2;
import co.evterix.wallet.bean.WithdrawAccount;
import co.evterix.wallet.viewmodel.WithdrawAccountViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.loading.BaseLoading;
import app.util.PackageInfoUtils;
import app.util.ResourceUtils;
import wallet.withdraw.WithdrawAccountStore;
import wallet.withdrawui.WithdrawListProtocol;
import wallet.withdrawui.WithdrawListProtocolImpl;
import wallet.withdrawui.WithdrawProtocol;
import wallet.withdrawui.WithdrawProtocolImpl;
import app.wallet.callback.withdraw.WithdrawLoadingCallback;
import app.wallet.money.MoneyFormat;

import java.util.List;

/**
 * 提现 显示余额， 输入提现金额，处理手续费
 */
@RouterActivity("wallet_withdraw")
public class WithdrawActivity extends BaseWithdrawActivity implements WithdrawLoadingCallback {
    /**
     * Withdrawable balance injected by TorvaDor.inject from the router parameter; it is compared
     * directly with getInputAmount, so both share one unit.
     */
    @RouterField("withdrawAmount")
    public int withdrawAmount;
    @BindView(R2.id.tv_can_withdraw_amount)
    public TextView tv_can_withdraw_amount;
    @BindView(R2.id.edt_withdraw_amount)
    public EditText edt_withdraw_amount;
    @BindView(R2.id.tv_deduct_service_charge)
    public TextView tv_deduct_service_charge;
    @BindView(R2.id.btn_add_alipay)
    public TextView btnAddAlipay;
    @BindView(R2.id.select_alipay)
    public ImageView selectAlipay;
    @BindView(R2.id.btn_add_wechat)
    public TextView btnAddWechat;
    @BindView(R2.id.select_wechat)
    public ImageView selectWechat;
    @BindView(R2.id.btn_withdraw_confirm)
    public TextView btn_withdraw_confirm;
    @BindView(R2.id.tv_wechat_hint)
    public TextView tvWechatHint;
    @BindView(R2.id.tv_alipay_hint)
    public TextView tvAlipayHint;

    public WithdrawProtocol withdrawPresenter;
    public WithdrawListProtocol accountPresenter;
    /**
     * Account the withdrawal goes to; null means none chosen, which greys the confirm button and
     * shows a zero fee.
     */
    public WithdrawAccount selectedAccount;

    /**
     * Holds the persisted selection id and the per-platform entries that getAccountByPlatform
     * checks first.
     */
    public WithdrawAccountStore accountManager;
    public WithdrawAccountViewModel viewModel;

    /**
     * Last list delivered by onAccountsLoaded; getAccountByPlatform falls back to it when neither
     * the store nor selectedAccount matches.
     */
    public List<WithdrawAccount> accounts;

    @Override
    public void showLoading() {
        setInputsEnabled(true);
    }

    @Override
    public void onAccountsLoaded(List<WithdrawAccount> accounts) {
        // Stored first because updateAccountHints resolves accounts through getAccountByPlatform,
        // which falls back to this list.
        WithdrawActivity.this.accounts = accounts;
        updateAccountHints();

        // The persisted choice may be null, in which case setSelectedAccount resets the fee text
        // and the amount hint.
        WithdrawAccount saved = accountManager.getSelectedAccount();
        updatePlatformViews(accounts);
        setSelectedAccount(saved);
    }

    /**
     * Resets both platforms to the unbound state (selector and hint hidden, add button shown),
     * then reveals the selector and hint and hides the add button for each platform that has an
     * account. Null or empty input leaves both unbound; platform values other than 1 and 2 are
     * ignored, and several accounts on one platform give the same result as one.
     */
    public final void updatePlatformViews(List<WithdrawAccount> accounts) {
        selectAlipay.setVisibility(View.GONE);
        selectWechat.setVisibility(View.GONE);
        tvWechatHint.setVisibility(View.GONE);
        tvAlipayHint.setVisibility(View.GONE);
        btnAddAlipay.setVisibility(View.VISIBLE);
        btnAddWechat.setVisibility(View.VISIBLE);

        if (accounts == null || accounts.size() == 0) {
            return;
        }

        // 平台 1 为支付宝，2 为微信
        for (WithdrawAccount a : accounts) {
            if (a.getWithdrawPlatform() == 1) {
                selectAlipay.setVisibility(View.VISIBLE);
                tvAlipayHint.setVisibility(View.VISIBLE);
                btnAddAlipay.setVisibility(View.GONE);
            } else if (a.getWithdrawPlatform() == 2) {
                selectWechat.setVisibility(View.VISIBLE);
                tvWechatHint.setVisibility(View.VISIBLE);
                btnAddWechat.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        selectedAccount = null;
        // A failed load shows both platforms as unbound and clears the fee and the confirm
        // styling.
        updatePlatformViews(null);
        setSelectedAccount(null);
    }

    /**
     * Records the choice and redraws what depends on it; updateConfirmButton runs first because it
     * reads selectedAccount. Null shows a fee of 0.00. Otherwise the chosen platform's selector
     * gets the check icon and highlight circle, the other is cleared, and the fee text shows
     * getWithdrawFee. A platform other than 1 or 2 leaves both selectors untouched but still shows
     * its fee. updateAmountHint runs last so its net amount uses the new fee.
     */
    public final void setSelectedAccount(WithdrawAccount account) {
        selectedAccount = account;
        updateConfirmButton();

        if (selectedAccount == null) {
            tv_deduct_service_charge.setText(getString(R.string.wallet_deduct_service_charge, "0.00"));
            updateAmountHint();
            return;
        }

        if (account.getWithdrawPlatform() == 1) {
            selectAlipay.setImageResource(R.drawable.icon_wallet_withdraw_account_selected);
            selectAlipay.setBackgroundResource(R.drawable.bg_ff0039_circle);
            selectWechat.setImageDrawable(null);
            selectWechat.setBackgroundResource(R.drawable.bg_2b2c30_circle);
        } else if (account.getWithdrawPlatform() == 2) {
            selectWechat.setImageResource(R.drawable.icon_wallet_withdraw_account_selected);
            selectWechat.setBackgroundResource(R.drawable.bg_ff0039_circle);
            selectAlipay.setImageDrawable(null);
            selectAlipay.setBackgroundResource(R.drawable.bg_2b2c30_circle);
        }
        tv_deduct_service_charge.setText(getString(R.string.wallet_deduct_service_charge, String.valueOf(account.getWithdrawFee())));
        updateAmountHint();
    }

    @Override
    public void hideLoading() {
        // Shows the submitted dialog; its positive button returns RESULT_OK to the caller and
        // closes the screen.
        new MyMaterialDialog.SafeBuilder(this)
                .title(ResourceUtils.getString(R.string.withdraw_request_submitted_successfully))
                .content(ResourceUtils.getString(R.string.estimated_arrival))
                .positiveText(ResourceUtils.getString(R.string.withdraw_go_it))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    // 输入的金额
    public final int getInputAmount() {
        // The parsed integer is what every limit check and every comparison with withdrawAmount
        // uses.
        return MoneyFormat.parseFenAmount(edt_withdraw_amount.getText());
    }

    // 更新帐号信息显示
    public final void updateAccountHints() {
        // Nothing to resolve before onCreate has created the store.
        if (accountManager == null)
            return;

        // A hint can come from the store, the selection or the loaded list; a platform with no
        // account keeps its previous text.
        WithdrawAccount alipayAccount = getAccountByPlatform(1);
        WithdrawAccount wechatAccount = getAccountByPlatform(2);
        if (tvAlipayHint != null && alipayAccount != null) {
            tvAlipayHint.setText(alipayAccount.getNickname());
        }

        if (tvWechatHint != null && wechatAccount != null) {
            tvWechatHint.setText(wechatAccount.getNickname());
        }
    }

    // 更新提现实际到账金额
    public final void updateAmountHint() {
        // Colour is reset to the neutral tone first; only the error branches below switch it to
        // the tip colour.
        tv_can_withdraw_amount.setTextColor(ResourceUtils.getColor(R.color.TextTertiary));
        // An empty field shows the whole balance instead of a computed amount.
        if (TextUtils.isEmpty(edt_withdraw_amount.getText().toString())) {
            tv_can_withdraw_amount.setText(getString(R.string.wallet_can_withdraw_amount, MoneyFormat.formatYuan(withdrawAmount)));
            return;
        }

        int inputAmount = getInputAmount();
        // Checks run in this order: below 1000, above the balance, above 500000. With a balance of
        // 300000, an input of 600000 reports the balance message, not the maximum.
        if (inputAmount < 1000) {
            tv_can_withdraw_amount.setText(ResourceUtils.getString(R.string.a_minimum_of_10));
            tv_can_withdraw_amount.setTextColor(ResourceUtils.getColor(R.color.OtherTips));
        } else if (inputAmount > withdrawAmount) {
            tv_can_withdraw_amount.setText(ResourceUtils.getString(R.string.withdraw_amount_greater_than_balance));
            tv_can_withdraw_amount.setTextColor(ResourceUtils.getColor(R.color.OtherTips));
        } else if (inputAmount > 500000) {
            tv_can_withdraw_amount.setText(ResourceUtils.getString(R.string.a_maxmum_of_5000));
            tv_can_withdraw_amount.setTextColor(ResourceUtils.getColor(R.color.OtherTips));
        } else {
            // The fee is applied as a percentage: a fee of 2.0 gives a factor of 0.98, so 10000
            // shows 9800. The int cast truncates, so 1001 with a fee of 1.5 gives 985.985, shown
            // as 985. With no account there is no deduction.
            double factor = (selectedAccount != null ? selectedAccount.getWithdrawFee() : 0.0);
            factor = (100.0 - factor) / 100.0;
            tv_can_withdraw_amount.setText(ResourceUtils.getString(R.string.actual_amount) + MoneyFormat.formatYuan((int) (inputAmount * factor)));
        }
    }

    /**
     * Toggles the amount field, the accounts row, the withdraw-all button and the confirm button
     * together.
     */
    public final void setInputsEnabled(boolean enabled) {
        edt_withdraw_amount.setEnabled(enabled);
        findViewById(R.id.layout_withdraw_accounts).setEnabled(enabled);
        findViewById(R.id.btn_withdraw_all).setEnabled(enabled);
        setConfirmEnabled(enabled);
    }

    /**
     * Only restyles the button; whether it can be clicked is set separately by setConfirmEnabled,
     * so onWithdrawConfitm repeats these checks.
     */
    public void updateConfirmButton() {
        if (TextUtils.isEmpty(edt_withdraw_amount.getText().toString()) || selectedAccount == null) {
            btn_withdraw_confirm.setBackgroundResource(R.drawable.button_disable_shape);
            btn_withdraw_confirm.setTextColor(ResourceUtils.getColor(R.color.ButtonDisableTextColor));
        } else {
            btn_withdraw_confirm.setBackgroundResource(R.drawable.button_primary_selected);
            btn_withdraw_confirm.setTextColor(ResourceUtils.getColor(R.color.TextPrimary));
        }
    }

    public final void setConfirmEnabled(boolean enabled) {
        btn_withdraw_confirm.setEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that finishes with RESULT_OK reloads the accounts, including the accounts
        // screen that onWithdrawAccountClick starts with request code 1.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            accountPresenter.loadWithdrawAccounts();
    }

    /**
     * ButterKnife.bind must run before any view is touched. TorvaDor.inject must run before
     * withdrawAmount is read for the initial hint.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw);
        setTitle(R.string.wallet_withdraw);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        accountManager = new WithdrawAccountStore();
        // This view model gets its own loading instance, separate from the one the two presenters
        // share below.
        viewModel = (WithdrawAccountViewModel) ViewModelProviders.of(this).get(WithdrawAccountViewModel.class).bindLifecycle(this, new BaseLoading(this));
        // Every value posted to resultLiveData triggers a reload; the string itself is ignored.
        viewModel.resultLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                accountPresenter.loadWithdrawAccounts();
            }
        });

        // The initial balance hint depends on withdrawAmount already being injected above.
        tv_can_withdraw_amount.setText(getString(R.string.wallet_can_withdraw_amount, MoneyFormat.formatYuan(withdrawAmount)));

        // One loading instance is shared by the withdraw and account presenters, and both receive
        // this activity as their callback.
        BaseLoading loading = new BaseLoading(this);
        withdrawPresenter = new WithdrawProtocolImpl(this, loading);
        accountPresenter = new WithdrawListProtocolImpl(this, loading);
        // The first account load; its outcome arrives in onAccountsLoaded or onLoadFailed.
        accountPresenter.loadWithdrawAccounts();

        // The field starts empty, so this draws the disabled style.
        updateConfirmButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(R.string.wallet_description);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence menu) {
        // The item added in onCreateOptionsMenu carries no id, so it is recognised by comparing
        // its title with the same string resource; a match opens the web page in the web view
        // activity.
        if (menu.equals(ResourceUtils.getString(R.string.wallet_description))) {
            GActivityCenter.WebViewActivity()
                    .url("https://wap.sportsapp.example/activity/customerservice")
                    .fromActivity("home_me_qiyukf")
                    .topRightIconResId(R.drawable.custom_service)
                    .start(getContext());
            return true;
        }
        return super.onOptionsItemSelected(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the store's persisted selection each time the screen resumes, then refreshes
        // the nickname hints.
        setSelectedAccount(accountManager.getSelectedAccount());
        updateAccountHints();
    }

    /**
     * The add buttons start binding a new account through the view model. A selector tap saves
     * that platform's account id in the store and selects it; if no account is found for the
     * platform, the tap does nothing.
     */
    @OnClick({R2.id.btn_add_alipay, R2.id.select_alipay, R2.id.btn_add_wechat, R2.id.select_wechat})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_add_alipay) {
            viewModel.authorizeAlipay(this);
        } else if (view.getId() == R.id.select_alipay) {
            WithdrawAccount savedAccount = getAccountByPlatform(1);
            if (savedAccount != null) {
                accountManager.saveSelectedId(savedAccount.getWithdrawAccountId());
                setSelectedAccount(savedAccount);
            }
        } else if (view.getId() == R.id.btn_add_wechat) {
            // Binding on platform 2 needs the named client package installed; without it, an
            // explanatory dialog is shown and no config is fetched.
            if (PackageInfoUtils.getPackageInfo(WithdrawActivity.this, "com.tencent.mm") == null) {
                new MyMaterialDialog.SafeBuilder(getContext())
                        .content(R.string.wallet_have_no_client_cannot_bind)
                        .positiveText(R.string.ok)
                        .show();
                return;
            }
            viewModel.fetchWechatConfig();
        } else if (view.getId() == R.id.select_wechat) {
            WithdrawAccount savedAccount = getAccountByPlatform(2);
            if (savedAccount != null) {
                accountManager.saveSelectedId(savedAccount.getWithdrawAccountId());
                setSelectedAccount(savedAccount);
            }
        }
    }

    @OnClick(R2.id.layout_withdraw_accounts)
    public void onWithdrawAccountClick() {
        // Request code 1; onActivityResult reloads the accounts when that screen returns
        // RESULT_OK.
        TorvaDor.getInstance().startActivityForResult(this, "priradex://wallet_withdraw_accounts", 1);
    }

    @OnClick(R2.id.btn_withdraw_all)
    public void onWithdrawAll() {
        // Setting the text fires onWithdrawAmountTextChanged, which updates the hint and the
        // button style.
        edt_withdraw_amount.setText(MoneyFormat.formatYuan(withdrawAmount));
    }

    @OnTextChanged(value = R2.id.edt_withdraw_amount, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onWithdrawAmountTextChanged(CharSequence input, int start, int before, int count) {
        tv_can_withdraw_amount.setTextColor(ResourceUtils.getColor(R.color.TextTertiary));
        updateConfirmButton();
        if (input.length() == 0) {
            tv_can_withdraw_amount.setText(getString(R.string.wallet_can_withdraw_amount, MoneyFormat.formatYuan(withdrawAmount)));
            return;
        }
        if (count > 0 && MoneyFormat.isInvalidAmount(input)) {
            int editStart = edt_withdraw_amount.getSelectionStart();
            CharSequence newInput = MoneyFormat.trimAmount(input, editStart);
            if (!newInput.equals(input.toString())) {
                edt_withdraw_amount.setText(newInput);
                edt_withdraw_amount.setSelection(Math.min(editStart - 1, newInput.length()));
                return;
            }
        }
        updateAmountHint();
    }

    @OnClick(R2.id.btn_withdraw_confirm)
    public void onWithdrawConfitm() {
        // Repeats the checks that updateConfirmButton and updateAmountHint only display, because
        // the button stays clickable whatever its style.
        if (TextUtils.isEmpty(edt_withdraw_amount.getText())) {
            Toast.makeText(this, ResourceUtils.getString(R.string.withdraw_input_amount), Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedAccount == null) {
            Toast.makeText(this, ResourceUtils.getString(R.string.withdraw_select_account), Toast.LENGTH_SHORT).show();
            return;
        }

        // This local shadows the balance field, so this.withdrawAmount below means the balance.
        // The limits run in the same order as in updateAmountHint.
        int withdrawAmount = getInputAmount();
        if (withdrawAmount < 1000) {
            Toast.makeText(this, ResourceUtils.getString(R.string.a_minimum_of_10), Toast.LENGTH_SHORT).show();
            return;
        } else if (withdrawAmount > this.withdrawAmount) {
            Toast.makeText(this, ResourceUtils.getString(R.string.withdraw_amount_greater_than_balance), Toast.LENGTH_SHORT).show();
            return;
        } else if (withdrawAmount > 500000) {
            Toast.makeText(this, ResourceUtils.getString(R.string.a_maxmum_of_5000), Toast.LENGTH_SHORT).show();
            return;
        }

        // Disables all inputs, then submits the chosen account id and the parsed amount.
        setInputsEnabled(false);
        withdrawPresenter.withdraw(selectedAccount.getWithdrawAccountId(), withdrawAmount);
    }

    /**
     * Looks up the account for a platform in this order: the store's entry (with the platform
     * value passed as the index), then selectedAccount if it is on that platform, then the first
     * matching entry in the loaded list. Returns null when none match or the list has not loaded.
     */
    public final WithdrawAccount getAccountByPlatform(int withdrawPlatform) {
        WithdrawAccount savedAccount = accountManager.getAccountByIndex(withdrawPlatform);
        if (savedAccount != null) {
            return savedAccount;
        }
        if (selectedAccount != null && withdrawPlatform == selectedAccount.getWithdrawPlatform()) {
            return selectedAccount;
        }
        if (accounts == null)
            return null;
        for (WithdrawAccount account : accounts) {
            if (account.getWithdrawPlatform() == withdrawPlatform) {
                return account;
            }
        }
        return null;
    }
}

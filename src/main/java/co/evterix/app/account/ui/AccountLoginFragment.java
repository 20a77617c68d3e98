/*
 * Runs an account-and-password login screen. As the two fields change, it enables the next button
 * and shows the clean icon, and a tap on next sends the account with the encoded password to
 * AccountViewModel.loginWith. The view model's login result closes the progress dialog and records
 * the typed account in MyInfo. It then shows an error, offers a route through the host
 * RegisterLoginActivity, or passes the returned JSON to StringResources. The loggingIn flag is
 * shared by the click handler, the dialog cancel listener and the result observer, and the
 * forgot-password menu needs setDialogTitle and setDialogItems called first.
 */
package co.evterix.app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.evterix.app.R;
import co.evterix.app.account.viewmodel.AccountViewModel;
import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.widget.RxTextView;

import app.rx.SafeSubscriber;
import app.livedata.Result2;
import app.util.Logger;
import app.util.PackageInfoUtils;
import app.util.DigitChecker;
import app.util.StringResources;
import app.util.ResourceUtils;
import app.vip.prefs.BindTypeCache;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func2;

/**
 * Description :账号登录
 */

public class AccountLoginFragment extends BaseFragment {

    /**
     * Bound in onCreateView and set back to null by the unbinder in onDestroyView, so these view
     * fields can only be used between those two callbacks.
     */
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(co.evterix.bet.R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.btn_clean)
    public ImageView btnClean;
    @BindView(R.id.iv_show_pwd)
    public ImageView ivShowPwd;
    /**
     * Set from the context in onAttach; getHostActivity casts it to RegisterLoginActivity.
     */
    public Activity activity;
    public Unbinder unbinder;
    /**
     * Fetched in onViewCreated with this fragment as scope, then used by the next-button click and
     * the result observer.
     */
    public AccountViewModel viewModel;
    /**
     * False while the password is masked; each eye-icon click swaps the transformation method and
     * then flips this flag.
     */
    public boolean passwordVisible;

    /**
     * Menu entries and title for the forgot-password dialog, supplied through the setters;
     * positions 0, 1 and 2 map to the cases in showForgetPwdDialog.
     */
    public String[] dialogItems;
    public String dialogTitle;
    /**
     * When set, next-button clicks return at once; the progress dialog's cancel listener and the
     * login result observer both clear it.
     */
    public boolean loggingIn;

    /**
     * Static route to the host activity, used from the anonymous dialog callback inside the result
     * observer.
     */
    public static RegisterLoginActivity getRegisterLoginActivity(AccountLoginFragment fragment) {
        return fragment.getHostActivity();
    }

    public void setDialogItems(String[] dialogItems) {
        this.dialogItems = dialogItems;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not an Activity; the stored value backs
        // getHostActivity.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_login, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views and their click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * All four ids share this handler and are told apart by view id; btn_forget_psw has no field
     * and is bound only for this click.
     */
    @OnClick({co.evterix.bet.R.id.btn_next, R.id.btn_clean, R.id.iv_show_pwd, R.id.btn_forget_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case co.evterix.bet.R.id.btn_next:
                if (loggingIn) {
                    return;
                }

                // Cancelling the progress dialog clears loggingIn, so a later tap on next is not
                // ignored.
                showDialog(ResourceUtils.getString(R.string.logining), true, 0).setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                loggingIn = false;
                            }
                        }
                );
                // The request is a three-element array: a literal type tag, the raw account text,
                // and the password after PackageInfoUtils.encode.
                viewModel.loginWith(new String[]{"account", etAccount.getText().toString(), PackageInfoUtils.encode(etPassword.getText().toString())});
                break;
            case R.id.btn_clean:
                // Hides the icon right away; the text watcher set up in onViewCreated would also
                // hide it once the password is empty.
                btnClean.setVisibility(View.GONE);
                etPassword.setText("");
                break;
            case R.id.btn_forget_psw:
                showForgetPwdDialog();
                break;
            case R.id.iv_show_pwd:
                if (passwordVisible) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    etPassword.setSelection(etPassword.getText().length());
                    ivShowPwd.setBackgroundResource(R.drawable.icon_show_pwd);
                    passwordVisible = !passwordVisible;
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());
                    ivShowPwd.setBackgroundResource(R.drawable.icon_hide_pwd);
                    passwordVisible = !passwordVisible;
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the observer below is registered and before any next click, since both
        // use viewModel.
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);


        // [0]: both fields filled (enables next), [1]: password filled (shows clean button)
        Observable.combineLatest(RxTextView.textChanges(etAccount), RxTextView.textChanges(etPassword), new Func2<CharSequence, CharSequence, Boolean[]>() {
            @Override
            public Boolean[] call(CharSequence charSequence, CharSequence charSequence2) {
                // Reads the EditTexts directly instead of the emitted values and trims both. For
                // example, account "abc" with password "  " gives [false, false], so next is
                // disabled and the clean icon hidden.
                return new Boolean[]{!TextUtils.isEmpty(etAccount.getText().toString().trim()) && !TextUtils.isEmpty(etPassword.getText().toString().trim()), !TextUtils.isEmpty(etPassword.getText().toString().trim())};
            }
        }).subscribe(new SafeSubscriber<Boolean[]>() {
            @Override
            public void onNext(Boolean[] availables) {
                // textChanges emits the current text on subscription, so this runs once straight
                // away and sets the initial button state before any typing.
                if (availables[0]) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
                if (availables[1]) {
                    btnClean.setVisibility(View.VISIBLE);
                } else {
                    btnClean.setVisibility(View.GONE);
                }
            }
        });


        // Observed with the view lifecycle owner, so updates stop after onDestroyView and a fresh
        // observer is added each time the view is recreated.
        viewModel.getLoginResult().observe(getViewLifecycleOwner(), new Observer<Result2<JSONObject>>() {
            @Override
            public void onChanged(@Nullable Result2<JSONObject> result) {
                dismissProgressDialog();
                // Runs for every result, success or failure, and stores the typed account with the
                // "username" tag that the prefill check at the end of onViewCreated looks for.
                MyInfo.saveLoginInfo("", etAccount.getText().toString(), "", "username");
                // A null result shows a generic failure toast and nothing else.
                if (result == null) {
                    showToast("登录失败,位置错误");
                } else {
                    if (result.isError()) {
                        // Status 41998 gets a dialog whose positive button calls showLoginPre on
                        // the host activity; any other error shows the server message as a toast.
                        if (result.status == 41998) {
                            new MyMaterialDialog.SafeBuilder(getActivity())
                                    .title(R.string.special_suggestion)
                                    .content(result.message)
                                    .positiveText(R.string.switch_phone_cell_login).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getRegisterLoginActivity(AccountLoginFragment.this).showLoginPre();
                                }

                            }).show();
                        } else {
                            showToast(result.message);
                        }
                    } else if (result.data != null) {
                        // Success path: tracks the event, logs the data, passes the JSON text to
                        // StringResources.handleLoginData and then finishLogin, and clears the
                        // cached bind type.
                        new AnalyticsManager.Builder<>().buildTrack("登录成功");
                        Logger.log("登录信息：" + result.data.toString());
                        StringResources.handleLoginData(getActivity(), result.data.toString());
                        StringResources.finishLogin(getActivity());
                        new BindTypeCache().clearBindType();
                    } else {
                        // An error-free result with no data is also treated as a failure.
                        showToast("登录失败");
                    }
                }
                // Cleared on every branch so the next button accepts taps again.
                loggingIn = false;
            }
        });

        // Prefills the account only when the last login type was "username" and a stored id
        // exists, then places the cursor at its end.
        if ("username".equals(MyInfo.getInstance().getLastLoginType()) &&
                !TextUtils.isEmpty(MyInfo.getInstance().getLastLoginInfoKeyIdV2())) {
            etAccount.setText(MyInfo.getInstance().getLastLoginInfoKeyIdV2());
            etAccount.setSelection(etAccount.getText().length());
        }
    }

    /**
     * Builds the list dialog from dialogTitle and dialogItems; the position the user picks decides
     * the ForgetPwdActivity mode.
     */
    public final void showForgetPwdDialog() {
        MaterialDialog.Builder builder = new MyMaterialDialog.SafeBuilder(getActivity())
                .title(dialogTitle)
                .items(dialogItems)
                .itemsCallback((dialog, view1, which, text) -> {
                    String userName = etAccount.getText().toString();
                    String message = "he forget userName is" + userName;
                    Bundle bundle = new Bundle();
                    switch (which) {
                        case 0:
                            bundle.putInt("Forget_type", 1);
                            userName = DigitChecker.isDigitsOnly(userName) ? userName : "";
                            bundle.putString("forget_content", userName);
                            startActivity(new Intent(getActivity(), ForgetPwdActivity.class).putExtras(bundle));
                            break;
                        case 1:
                            bundle.putInt("Forget_type", 2);
                            userName = userName.contains("@") ? userName : "";
                            bundle.putString("forget_content", userName);
                            startActivity(new Intent(getActivity(), ForgetPwdActivity.class).putExtras(bundle));
                            break;
                        case 2:
                            // The third entry only closes the dialog.
                            dialog.dismiss();
                            break;
                    }
                });
        builder.show();
    }

    /**
     * Throws ClassCastException if the fragment is attached to any other activity type.
     */
    public final RegisterLoginActivity getHostActivity() {
        return (RegisterLoginActivity) activity;
    }
}

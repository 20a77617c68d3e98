/*
 * Collects a country code and phone number to go with a platform name and a JSON string received
 * in the intent. The country code comes back from CountryPhoneCodeActivity through
 * onActivityResult. Tapping Next asks AccountViewModel to send a verification code. When the view
 * model's string result reports success, the activity builds a query string from the platform, the
 * JSON, both phone parts and two fixed flags, then opens a login URI through TorvaDor. On failure
 * it shows the result's message instead. Null, success and failure outcomes are each logged as a
 * get_code analytics event.
 */
package co.evterix.app.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.account.viewmodel.AccountViewModel;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.user.activity.CountryPhoneCodeActivity;

import com.torvador.TorvaDor;
import com.jakewharton.rxbinding.widget.RxTextView;

import app.rx.SafeSubscriber;
import app.livedata.Result2;
import app.util.QueryParams;

public class OtherBindActivity extends AppCompactBaseActivity {

    @BindView(R.id.tv_phone_code)
    public TextView tvPhoneCode;
    @BindView(R.id.edt_phone)
    public EditText edtPhone;
    @BindView(R.id.btn_clean)
    public ImageView btnClean;
    @BindView(co.evterix.bet.R.id.btn_next)
    public Button btnNext;

    public AccountViewModel viewModel;

    public String platform = "";
    public String otherJson = "";

    /**
     * This request code links the CountryPhoneCodeActivity launch in onViewClicked to the check in
     * onActivityResult. Replies to any other request code are ignored.
     */
    public static int PHONE_CODE_REQUEST = 6;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply updates the code. An empty or missing phone_code extra leaves the
        // current text, while "44" would become "+44".
        if(PHONE_CODE_REQUEST == requestCode && RESULT_OK == resultCode){
            String phoneCode = data.getStringExtra("phone_code");
            if (!TextUtils.isEmpty(phoneCode)) {
                tvPhoneCode.setText("+" + phoneCode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_bind);
        // bind must follow setContentView, because it looks up the @BindView ids in the content
        // view just set.
        ButterKnife.bind(this);
        getToolbar().setNavigationIcon(R.drawable.icon_login_back);
        // getStringExtra returns null for an absent extra, so these fields can become null,
        // replacing their empty-string defaults.
        platform = getIntent().getStringExtra("platform");
        otherJson = getIntent().getStringExtra("otherJson");
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        // The observer is tied to this activity's lifecycle. A null result is only logged as a
        // failed get_code with a fixed error label; no navigation and no toast follow.
        viewModel.getStringResult().observe(this, new Observer<Result2<String>>() {
            @Override
            public void onChanged(@Nullable Result2<String> result) {
                if (result == null) {
                    AnalyticsProperty.GET_CODE property = new AnalyticsProperty.GET_CODE("登录注册", false, "系统错误");
                    new AnalyticsManager.Builder<>(property).buildTrackV2("get_code");
                    return;
                }
                if (result.isSuccess()) {
                    AnalyticsProperty.GET_CODE property = new AnalyticsProperty.GET_CODE("登录注册", true, "");
                    new AnalyticsManager.Builder<>(property).buildTrackV2("get_code");
                    // phone_code here keeps the leading "+" from the text view, and the number is
                    // sent separately. sendCode, by contrast, received the joined "code-number"
                    // form.
                    QueryParams params = new QueryParams();
                    params.put("platform", platform);
                    params.put("other_json", otherJson);
                    params.put("verifyCode", 1);
                    params.put("phone_code", tvPhoneCode.getText().toString());
                    params.put("phone", edtPhone.getText().toString());
                    params.put("avideHack", 1);
                    String param = params.toQueryString();
                    TorvaDor.getInstance().startActivity(OtherBindActivity.this, "priradex://login?" + param);
                } else {
                    AnalyticsProperty.GET_CODE property = new AnalyticsProperty.GET_CODE("登录注册", false, result.message);
                    new AnalyticsManager.Builder<>(property).buildTrackV2("get_code");
                    showToast(result.message);
                }
            }
        });

        // Next is enabled and the clear button shown only while the field has text. textChanges
        // emits the current text on subscribe, so an initially empty field starts with Next
        // disabled.
        RxTextView.textChanges(edtPhone).subscribe(new SafeSubscriber<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                if (charSequence != null && charSequence.length() > 0) {
                    btnNext.setEnabled(true);
                    btnClean.setVisibility(View.VISIBLE);
                } else {
                    btnNext.setEnabled(false);
                    btnClean.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * One handler serves four ids and tells them apart by view id. The code text and its icon both
     * open the country picker.
     */
    @OnClick({R.id.tv_phone_code, co.evterix.bet.R.id.btn_next, R.id.btn_clean, R.id.imageview_phone_code_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_code:
            case R.id.imageview_phone_code_icon:
                Intent intent = new Intent(this, CountryPhoneCodeActivity.class);
                startActivityForResult(intent, PHONE_CODE_REQUEST);
                break;
            case co.evterix.bet.R.id.btn_next:
                // Strips every "+" and appends a dash, then adds the number. For example, "+44"
                // and "7700" give "44-7700".
                String phoneCode = tvPhoneCode.getText().toString().replaceAll("\\+","") + "-";
                String phoneNumber = phoneCode + edtPhone.getText().toString();
                viewModel.sendCode(phoneNumber);
                AnalyticsManager.appClick("绑定手机页-下一步", "", "", 0, "");
                break;
            case R.id.btn_clean:
                // Clearing the text triggers the textChanges subscriber, which disables Next and
                // hides this button.
                edtPhone.setText("");
                break;
        }
    }
}

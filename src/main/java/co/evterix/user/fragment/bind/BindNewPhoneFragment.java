/*
 * Collects a new phone number and verification code and submits them to rebind the account's
 * phone. onViewCreated obtains a BindPhoneViewModel, binds the views, prefills the area code from
 * BindCache and wires up the send-code validator and the country-code picker. onNext and
 * NewPhoneValidator both join the area code and the number with a hyphen before calling the view
 * model. When the view model's bind result arrives, the saved login is updated for cell_v2 logins
 * and PhoneChangeListener receives the new number.
 */
package co.evterix.user.fragment.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.loading.BaseLoading;
import app.provider.ProviderManager;
import app.user.cache2.BindCache;
import co.evterix.app.bean.IBindInfo;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.user.R;
import co.evterix.user.R2;
import co.evterix.user.activity.bind.ChangeBindPhoneActivity;
import co.evterix.user.viewmodel.BindPhoneViewModel;
import co.evterix.user.widget.bind.InputPhoneAndCodeView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 绑定新的手机号
 */
public class BindNewPhoneFragment extends Fragment {

    @BindView(R2.id.btn_send_verify_code)
    public Button btn_send_verify_code;

    /**
     * Bound from the layout id inputPhoneAndPasswdView; it stays null until ButterKnife.bind runs
     * in onViewCreated.
     */
    @BindView(R2.id.inputPhoneAndPasswdView)
    public InputPhoneAndCodeView inputPhoneAndCodeView;

    @BindView(R2.id.btn_next)
    public Button btn_next;

    /**
     * Created in onViewCreated; onNext and NewPhoneValidator both call it, so they rely on the
     * view already existing.
     */
    public BindPhoneViewModel viewModel;
    /**
     * Optional; when it is null, a successful bind still updates the saved login but nothing else
     * hears about it.
     */
    public PhoneChangeListener listener;

    public static BindNewPhoneFragment newInstance() {
        return new BindNewPhoneFragment();
    }

    public void setListener(PhoneChangeListener listener) {
        this.listener = listener;

    }

    /**
     * Passes the picked country code to the input view; call it only while views are bound, since
     * inputPhoneAndCodeView is null before onViewCreated.
     */
    public void setCountryCode(String c) {
        inputPhoneAndCodeView.setCountryPhoneCode(c);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_new_phone, container, false);
    }

    /**
     * Checks the phone first, then the code, and stops with a toast at the first empty one. Only
     * when both are present does it submit: area code 44 with phone 7700900000 becomes
     * "44-7700900000". The outcome comes back through getBindResult.
     */
    @OnClick(R2.id.btn_next)
    public void onNext(View v) {
        String code = inputPhoneAndCodeView.getAreaCode();
        String phone = inputPhoneAndCodeView.getPhoneNumber();
        String conde = inputPhoneAndCodeView.getCode();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(conde)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.bindPhone(code + "-" + phone, conde);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Obtained before the views are bound; bindLifecycle ties it to this fragment with a
        // BaseLoading indicator, and its return value is cast back to the view model type.
        viewModel = (BindPhoneViewModel) ViewModelProviders.of(this).get(BindPhoneViewModel.class).bindLifecycle(this,
                new BaseLoading(getContext()));
        // Must come before any use of btn_next or inputPhoneAndCodeView below, because they are
        // null until bound.
        ButterKnife.bind(this, view);
        btn_next.setText(R.string.ok);

        // The cell stored in BindCache is handed to setPhoneCode to prefill the input.
        IBindInfo bindInfo = new BindCache().getBindInfo();
        inputPhoneAndCodeView.setPhoneCode(bindInfo.getCell());
        inputPhoneAndCodeView.setListener(new NewPhoneValidator());
        // The tap handler casts the host activity to ChangeBindPhoneActivity, so hosting this
        // fragment anywhere else fails when the country code is tapped.
        inputPhoneAndCodeView.setPhoneCodeListener(new InputPhoneAndCodeView.PhoneCodeListener() {
            @Override
            public void onCountryCodeClick() {
                ((ChangeBindPhoneActivity) getActivity()).openCountryPicker();
            }
        });
        // Each emitted phone first refreshes the saved login, but only if the last login type was
        // cell_v2. It keeps the stored pwd value as newScid, and then the listener is told.
        viewModel.getBindResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String phone) {
                // 同步缓存信息
                IMyInfo info = ProviderManager.userProvider().getMyInfo();
                if (null != info && "cell_v2".equals(info.getLastLoginType())) {
                    String newScid = info.getPwd();
                    info.saveLoginInfoV2("", phone, newScid, "cell_v2");
                }
                if (listener != null) {
                    listener.onPhoneChanged(phone);
                }
            }
        });
        // Passes the view-created event to Sensors Data auto-tracking; the overrides below do the
        // same for hidden, resume and visibility changes.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * When a code is requested, an empty phone shows a toast and returns true with no request.
     * Otherwise it asks the view model to send a code to the hyphen-joined number and returns
     * false.
     */
    public class NewPhoneValidator implements InputPhoneAndCodeView.PhoneInputListener {

        @Override
        public boolean interceptVerifyCode() {
            String phone = inputPhoneAndCodeView.getPhoneNumber();
            String code = inputPhoneAndCodeView.getAreaCode();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return true;
            }
            viewModel.sendCode(code + "-" + phone);
            return false;
        }
    }


    /**
     * Implemented by the host to receive the newly bound number.
     */
    public interface PhoneChangeListener {
        void onPhoneChanged(String phone);
    }

    /**
     * Clears the input view; like setCountryCode, it needs the views to be bound.
     */
    public void resetInput() {
        inputPhoneAndCodeView.reset();

    }
}

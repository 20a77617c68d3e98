/*
 * Verifies the account's current phone before it is changed. The number comes from BindCache and
 * is shown read-only, so the user only requests and enters a code. OldPhoneValidator requests the
 * code, and onNext submits the hyphen-joined number and the code to verifyPhone on a
 * BindPhoneViewModel. When the view model's bind result emits, VerifyOldPhoneListener is told and
 * the code field is cleared.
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
import app.user.cache2.BindCache;
import co.evterix.app.bean.IBindInfo;
import co.evterix.user.R;
import co.evterix.user.R2;
import co.evterix.user.viewmodel.BindPhoneViewModel;
import co.evterix.user.widget.bind.InputPhoneAndCodeView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 验证手机号
 */
public class VerifyOldPhoneFragment extends Fragment {

    @BindView(R2.id.btn_send_verify_code)
    public Button btn_send_verify_code;

    @BindView(R2.id.inputPhoneAndPasswdView)
    public InputPhoneAndCodeView inputPhoneAndCodeView;

    @BindView(R2.id.btn_next)
    public Button btn_next;

    public BindPhoneViewModel viewModel;
    /**
     * Optional; when it is null, a successful verification only resets the code field.
     */
    public VerifyOldPhoneListener listener;

    public static VerifyOldPhoneFragment newInstance() {
        return new VerifyOldPhoneFragment();
    }

    public void setListener(VerifyOldPhoneListener listener) {
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_verify_old_phone, container, false);
    }

    /**
     * Runs the same checks as the new-phone screen: phone, then code, each empty value stopping
     * with a toast. It then sends, for example, "44-7700900000" together with the code.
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
        //验证原手机号
        viewModel.verifyPhone(code + "-" + phone, conde);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Obtained before the views are bound; bindLifecycle attaches this fragment and a
        // BaseLoading indicator.
        viewModel = (BindPhoneViewModel) ViewModelProviders.of(this).get(BindPhoneViewModel.class).bindLifecycle(this,
                new BaseLoading(getContext()));
        // Every line below uses bound views, so binding has to happen here first.
        ButterKnife.bind(this, view);
        btn_next.setText("下一步");

        IBindInfo bindInfo = new BindCache().getBindInfo();
        // initPhoneWatcher runs before setPhone, and then editing is turned off, so the number
        // checked is the one from BindCache.
        inputPhoneAndCodeView.initPhoneWatcher();
        inputPhoneAndCodeView.setPhone(bindInfo.getCell());
        inputPhoneAndCodeView.setPhoneEditEnable(false);
        inputPhoneAndCodeView.setListener(new OldPhoneValidator());

        // The bind result serves as the verification signal and its string is ignored. The
        // listener is called first, then resetVerifyCode clears the code entered here.
        viewModel.getBindResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (null != listener) {
                    listener.onOldPhoneVerified();
                }
                inputPhoneAndCodeView.resetVerifyCode();
            }
        });
        // Passes the view-created event to Sensors Data auto-tracking, like the lifecycle
        // overrides below.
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
     * Same rule as the new-phone validator: an empty phone gives a toast and true; otherwise it
     * requests a code for "area-number" and returns false.
     */
    public class OldPhoneValidator implements InputPhoneAndCodeView.PhoneInputListener {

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
     * Host callback to move on once the old phone passes verification.
     */
    public interface VerifyOldPhoneListener {
        void onOldPhoneVerified();
    }
}

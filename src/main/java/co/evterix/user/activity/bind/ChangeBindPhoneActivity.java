package co.evterix.user.activity.bind;

import android.content.Intent;
import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.user.R;
import co.evterix.user.activity.CountryPhoneCodeActivity;
import co.evterix.user.fragment.bind.BindNewPhoneFragment;
import co.evterix.user.fragment.bind.VerifyOldPhoneFragment;

import com.torvador.RouterActivity;

/**
 * Changes the bound phone in two steps: the old number is verified first, then the new one is
 * bound. The new number goes back to the caller as the "phone" extra with RESULT_OK.
 */
@RouterActivity("change_bind_phone")
public class ChangeBindPhoneActivity extends AppCompactBaseActivity implements VerifyOldPhoneFragment.VerifyOldPhoneListener, BindNewPhoneFragment.PhoneChangeListener {

    public static final int REQUEST_PHONE_CODE = 1;

    public BindNewPhoneFragment bindNewPhoneFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone);
        setTitle("更换手机号");
        if (savedInstanceState == null) {
            showFirstStep();
            return;
        }
        Object current = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (current instanceof BindNewPhoneFragment) {
            bindNewPhoneFragment = (BindNewPhoneFragment) current;
            bindNewPhoneFragment.setListener(this);
        } else if (current instanceof VerifyOldPhoneFragment) {
            ((VerifyOldPhoneFragment) current).setListener(this);
        } else {
            showFirstStep();
        }
    }

    /** The old phone is verified first; BindPhoneActivty, for a user without one, starts at the new phone. */
    public void showFirstStep() {
        VerifyOldPhoneFragment verifyFragment = VerifyOldPhoneFragment.newInstance();
        verifyFragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, verifyFragment).commit();
    }

    @Override
    public void onOldPhoneVerified() {
        bindNewPhoneFragment = BindNewPhoneFragment.newInstance();
        bindNewPhoneFragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, bindNewPhoneFragment).commit();
    }

    @Override
    public void onPhoneChanged(String phone) {
        Intent data = new Intent();
        data.putExtra("phone", phone);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Called by BindNewPhoneFragment when its country code is tapped.
     */
    public void openCountryPicker() {
        startActivityForResult(new Intent(this, CountryPhoneCodeActivity.class), REQUEST_PHONE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHONE_CODE && resultCode == RESULT_OK && bindNewPhoneFragment != null) {
            bindNewPhoneFragment.inputPhoneAndCodeView.setCountryPhoneCode(data.getStringExtra("phone_code"));
        }
    }
}

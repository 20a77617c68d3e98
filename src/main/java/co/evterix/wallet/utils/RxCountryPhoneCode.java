/*
 * Asks a screen opened through a custom-scheme URI for a country phone code and emits it as an
 * Observable<String>. The fragment that createFragment supplies turns the returned Intent into
 * that code.
 */
package co.evterix.wallet.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import co.evterix.app.rx.RxAdapter;

import rx.Observable;

public class RxCountryPhoneCode extends RxAdapter<RxCountryPhoneCode.CountryPhoneCodeFragment, String> {
    public RxCountryPhoneCode(FragmentActivity activity) {
        super(activity);
    }

    public Observable<String> requestCountryPhoneCode() {
        // Request code 1 here must match the check in parseResult, or every result is treated as a
        // cancel.
        return super.requestResult("priradex://country_phone_code", 1);
    }

    @Override
    public CountryPhoneCodeFragment createFragment() {
        return new CountryPhoneCodeFragment();
    }

    @SuppressLint("ValidFragment")
    public static class CountryPhoneCodeFragment extends RxAdapterFragment<String> {
        @Override
        public String parseResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                String phoneCode = data.getStringExtra("phone_code");
                // Strips every plus sign, so "+86" is emitted as "86".
                return phoneCode.replace("+", "");
            } else {
                // Cancelled or unmatched results emit an empty string rather than an error.
                return "";
            }
        }
    }
}

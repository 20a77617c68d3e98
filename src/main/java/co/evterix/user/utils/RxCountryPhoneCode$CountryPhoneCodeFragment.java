/*
 * Turns an activity result into a bare phone code. For request 1 with RESULT_OK it reads the
 * phone_code extra and strips every plus, so "+44" becomes "44". Any other request or result
 * yields an empty string.
 */
package co.evterix.user.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import co.evterix.app.rx.RxAdapter;

@SuppressLint("ValidFragment")
public class RxCountryPhoneCode$CountryPhoneCodeFragment extends RxAdapter.RxAdapterFragment<String> {

    @Override
    public String parseResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            String data1 = data.getStringExtra("phone_code");
            return data1.replace("+","");
        }
        return "";
    }
}

/*
 * Screen for editing the password used to pass crew join requests automatically. initView sets the
 * top bar title and OK button, prefills the field from the locally stored CrewConfig and asks for
 * the soft keyboard. The right top-bar button sends the text to the server, and on success it
 * stores crew id and password locally, sets RESULT_OK and closes the activity. An error only shows
 * a toast and leaves the screen open for another try.
 */
package co.evterix.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.widget.TopBar;
import co.evterix.crew.domain.CrewConfig;

import crew.api.CrewRequest;
import crew.api.base.ResponseHandler;

import org.json.JSONObject;

public class AutoPassCrewApplicationFragment extends CrewBaseFragment implements TopBar.TopBarListener {

    public EditText remarkInput;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pwd;
    }

    @Override
    public void initView(View view) {
        ((BaseActivity)getActivity()).getTopBar()
                .setTitleRes(R.string.setting_auto_pass_pwd).setRightText(R.string.ok);

        final CrewConfig config = CrewConfig.restore();
        remarkInput = (EditText) view.findViewById(R.id.edit_remark);
        remarkInput.setHint(R.string.auto_pass_hint);

        if (!TextUtils.isEmpty(config.autopass_psw)) {
            remarkInput.setText(config.autopass_psw);
            // Puts the cursor after the prefilled text so typing continues at the end.
            remarkInput.setSelection(config.autopass_psw.length());
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(remarkInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onTopBarRightClick() {
        String password = remarkInput.getText().toString();
        // The text is sent exactly as typed, including an empty string; nothing is stored locally
        // until the server accepts it.
        CrewRequest.createSetAutopassPsw(password, new ResponseHandler(getActivity()) {

            @Override
            public void onSuccess(int code, String message, JSONObject responseObject) {
                // Re-reads the stored config instead of reusing the one from initView, so fields
                // saved elsewhere in the meantime, such as autopass_status, are kept.
                CrewConfig config = CrewConfig.restore();
                config.crewid = AutoPassCrewApplicationFragment.this.getCrewId();
                config.autopass_psw = password;
                config.save();

                AutoPassCrewApplicationFragment.this.showToast(message);
                // RESULT_OK is the result CrewSettingFragment's onActivityResult waits for before
                // rebinding the toggle and password from storage.
                AutoPassCrewApplicationFragment.this.getActivity().setResult(Activity.RESULT_OK);
                AutoPassCrewApplicationFragment.this.getActivity().finish();
            }

            @Override
            public void onError2(int code, String responseString) {
                AutoPassCrewApplicationFragment.this.showToast(responseString);
            }
        });
    }

    @Override
    public void onTopBarLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onTopBarTitleClick() {
    }
}

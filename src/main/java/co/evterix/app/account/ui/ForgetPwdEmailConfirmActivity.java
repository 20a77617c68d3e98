/*
 * Shows the confirmation screen after an email reset request. The next button returns RESULT_OK
 * and closes; ForgetPwdActivity finishes itself on that result for request code 7. The
 * question-mark row opens a help page through the shared router instance.
 */
package co.evterix.app.account.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.TorvaDor;

public class ForgetPwdEmailConfirmActivity extends AppCompactBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_confirm);
        ButterKnife.bind(this);
        getToolbar().setNavigationIcon(R.drawable.icon_login_back);
    }

    @OnClick({R.id.btn_next, R.id.ll_question_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This id is taken from co.evterix.bet.R, as the binding class also does, so the case
            // matches the view that was bound.
            case co.evterix.bet.R.id.btn_next:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ll_question_mark:
                TorvaDor.getInstance().startActivity(this, "http://help.example/apphelp/mailpr.jsp");
                break;
        }
    }
}

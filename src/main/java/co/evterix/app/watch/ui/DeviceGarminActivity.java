/*
 * Shows whether the account checked by isGarminBound is linked and lets the user link or unlink
 * it. A tap on the button opens an account-type chooser when the account is unlinked, or an unlink
 * confirmation when it is linked. Choosing a type opens an authorization web page and sets
 * waitingForAuth. When the activity resumes with that flag set, it reloads the binding profile
 * through BindViewModel and redraws the button and info text. Unlinking redraws the same way once
 * the view model's call answers.
 */
package co.evterix.app.watch.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.watch.R;
import co.evterix.app.watch.R2;
import co.evterix.app.watch.entity.OpenBindModel;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;

import app.util.AppConfig;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

public class DeviceGarminActivity extends AppCompactBaseActivity {
    @BindView(R2.id.unbind_button)
    public Button unbind_button;
    @BindView(R2.id.connect_guide)
    public TextView connect_guide;
    @BindView(R2.id.info)
    public TextView info;

    public BindViewModel viewModel;

    /**
     * Set after the authorization page starts and cleared on the next onResume, so the profile
     * reload runs once for each visit to that page.
     */
    public boolean waitingForAuth = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view is set before ButterKnife.bind, which looks up the views, and viewModel
        // exists before updateBindingUi reads it.
        setContentView(R.layout.activity_garmin);
        viewModel = new BindViewModel();
        ButterKnife.bind(this);

        setTitle(R.string.garmin_auth);
        updateBindingUi();
        connect_guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
    }

    public final void updateBindingUi() {
        // The button label and the info text both follow isGarminBound. When bound, a non-null
        // garmincninfo in the bind info picks the first of two fixed messages.
        if (isGarminBound()) {
            unbind_button.setText(R.string.immediately_un_auth);
            info.setText(viewModel.getBindInfo().garmincninfo != null ? "已连接中国区账号" : "已连接国际区账号");
        } else {
            unbind_button.setText(R.string.immediately_auth);
            info.setText(R.string.gramin_bind_tip);
        }
    }

    public final boolean isGarminBound() {
        return viewModel.isBound("garmin");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (waitingForAuth) { // 等待用户从授权页授权回来
            waitingForAuth = false;
            showProgressDialog(null, true);

            // The progress dialog closes on completion or on error, while onNext only redraws, so
            // a failed reload leaves the old labels in place.
            viewModel.subscribeProfile(new Observer<OpenBindModel>() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                }

                @Override
                public void onNext(OpenBindModel openBindModel) {
                    updateBindingUi();
                }
            });
        }
    }

    @OnClick(R2.id.unbind_button)
    public void onViewClicked() {
        if (!isGarminBound()) {
            new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.select_garmin_account_tips)
                    .items(R.array.garmin_account_type)
                    .negativeText(R.string.cancel)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            // Index 1 of the garmin_account_type array passes isCN true; any other
                            // index passes false.
                            openAuthPage(i == 1);
                        }
                    })
                    .show();
        } else {
            new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.tips)
                    .content(R.string.unbind_tips)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            unbindGarmin();
                        }
                    })
                    .show();
        }
    }

    public final void openAuthPage(boolean isCN) {

        // The dev-mode test-server flag chooses the base address, and the type value is appended
        // directly after "type=".
        String url = AppConfig.getDevMode().isTestServer() ?
                "https://open.test.sportapp.example/3party/garmin/garmin2AppTransfer?type=" :
                "https://open.sportapp.example/3party/garmin/garmin2AppTransfer?type=";

        if (isCN) {
            url += "garmin_cn";
        } else {
            url += "garmin_com";
        }

        GActivityCenter.WebViewActivity().url(url).showMore(false).startForResult(this, 0);
        // Set after the launch, so the onResume that follows the return from the page reloads the
        // profile.
        waitingForAuth = true;
    }


    public final void unbindGarmin() {
        viewModel.unbindGarmin()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        updateBindingUi();
                    }
                });
    }

    @OnClick({R2.id.connect_guide})
    public void onConnectGuideClicked() {
        String url = "https://url.sportapp.example/197lu29b";
        TorvaDor.getInstance().startActivity(this, url);
    }
}

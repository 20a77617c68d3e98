/*
 * Non-cancelable popup that shows one of four coupon images chosen by a group code, with a close
 * button and a tap-through to a web page. newInstance puts the group code and URL into the
 * fragment arguments. onViewCreated reads them back, clears the window background and title, and
 * picks the image. Both buttons notify the optional DismissListener, log a click event and
 * dismiss; the coupon tap first opens the URL in a web view activity. The other lifecycle
 * overrides only forward visibility and resume events to the Sensors Data auto-track helper.
 */
package co.evterix.bet.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.bet.R;
import co.evterix.bet.R2;

import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description 约定跑弹窗
 */
public class BetCouponDialog extends DialogFragment {

    @BindView(R2.id.iv_coupon)
    public ImageView iv_coupon;
    @BindView(R2.id.iv_close)
    public ImageView iv_close;

    // 分组
    public String groupCode;
    /**
     * Read from the arguments in onViewCreated and used as the web page address when the coupon is
     * tapped.
     */
    public String jumpUrl;

    /**
     * Values go into the arguments rather than fields so they survive the fragment being
     * recreated; onViewCreated reads them back from there.
     */
    public static BetCouponDialog newInstance(String groupCode, String jumpUrl) {
        BetCouponDialog dialog = new BetCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putString("groupCode", groupCode);
        bundle.putString("jumpUrl", jumpUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Optional; both button handlers check it for null before calling it.
     */
    public DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Notifies the listener, records the close click, then dismisses. Back presses and outside
     * taps cannot close this dialog, because onCreateView makes it non-cancelable.
     */
    @OnClick(R2.id.iv_close)
    public void onCloseClick() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        AnalyticsManager.appClick("约定跑列表-奖金跑班弹窗-关闭",
                "", "",
                0, "");
        dismiss();
    }

    @OnClick(R2.id.iv_coupon)
    public void onCouponClick(View view) {
        AnalyticsManager.appClick("约定跑列表-奖金跑班弹窗-去领取",
                "", "",
                0, "");
        // The web page is opened with the tapped view's context before the dialog is dismissed.
        GActivityCenter.WebViewActivity()
                .url(jumpUrl)
                .start(view.getContext());
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bet_coupon, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside touches are ignored, so in this code the two buttons are the
        // only way to close the dialog.
        this.setCancelable(false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent color removes the default dialog frame, so only the layout's own
            // images show.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Without arguments, the fields keep whatever values they already held.
        if (getArguments() != null) {
            groupCode = getArguments().getString("groupCode");
            jumpUrl = getArguments().getString("jumpUrl");
        }
        // Matching ignores case: "b" and "B" both pick the second image. Any other code leaves the
        // image set by the layout unchanged.
        switch (groupCode.toUpperCase()) {
            case "A":
                iv_coupon.setImageDrawable(getResources().getDrawable(R.drawable.icon_bet_coupon_1_1));
                break;
            case "B":
                iv_coupon.setImageDrawable(getResources().getDrawable(R.drawable.icon_bet_coupon_1_2));
                break;
            case "C":
                iv_coupon.setImageDrawable(getResources().getDrawable(R.drawable.icon_bet_coupon_2_1));
                break;
            case "D":
                iv_coupon.setImageDrawable(getResources().getDrawable(R.drawable.icon_bet_coupon_2_2));
                break;
        }
        // Forwarded so the analytics helper can record this fragment's view creation along with
        // its saved state.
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
     * Callback the host can set to hear that a button closed the dialog; only the two button
     * handlers call it.
     */
    public interface DismissListener {

        void onDismiss();
    }
}

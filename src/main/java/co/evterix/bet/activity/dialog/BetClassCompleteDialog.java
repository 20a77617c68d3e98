/*
 * Shows a finished-class dialog with the coupon won this time and the coupon total, plus a go
 * button when a jump URL is given. The values go in through newInstance as fragment arguments and
 * are read back in onViewCreated, so they are there again when the dialog is recreated.
 */
package co.evterix.bet.activity.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import co.evterix.bet.R;

import com.torvador.TorvaDor;

/**
 * @Description 约定跑班级完成弹窗：本次获得的奖金券、累计奖金券，"去看看"打开 homeJumpUrl
 */
public class BetClassCompleteDialog extends DialogFragment {

    public int existUnJoinNewBet;
    public int couponAmount;
    public int allCouponAmount;
    public String homeJumpUrl;

    /**
     * Use this factory rather than the constructor, so that the four values travel in the
     * arguments bundle.
     */
    public static BetClassCompleteDialog newInstance(int existUnJoinNewBet, int couponAmount, int allCouponAmount, String homeJumpUrl) {
        BetClassCompleteDialog dialog = new BetClassCompleteDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("existUnJoinNewBet", existUnJoinNewBet);
        bundle.putInt("couponAmount", couponAmount);
        bundle.putInt("allCouponAmount", allCouponAmount);
        bundle.putString("homeJumpUrl", homeJumpUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bet_class_complete, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the fields keep 0 and null, so both amounts show 0 and the go button
        // is hidden.
        if (getArguments() != null) {
            existUnJoinNewBet = getArguments().getInt("existUnJoinNewBet");
            couponAmount = getArguments().getInt("couponAmount");
            allCouponAmount = getArguments().getInt("allCouponAmount");
            homeJumpUrl = getArguments().getString("homeJumpUrl");
        }
        ((TextView) view.findViewById(R.id.tv_coupon_amount)).setText(getString(R.string.bet_class_complete_coupon, couponAmount));
        ((TextView) view.findViewById(R.id.tv_all_coupon_amount)).setText(getString(R.string.bet_class_complete_all_coupon, allCouponAmount));
        View go = view.findViewById(R.id.tv_go);
        // An empty or null homeJumpUrl hides the go button.
        go.setVisibility(TextUtils.isEmpty(homeJumpUrl) ? View.GONE : View.VISIBLE);
        go.setOnClickListener(v -> {
            // The route opens with the button's context, and the dialog then closes.
            TorvaDor.getInstance().startActivity(v.getContext(), homeJumpUrl);
            dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}

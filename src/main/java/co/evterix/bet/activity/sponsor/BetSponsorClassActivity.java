/*
 * Reads a sponsor amount, sends it with the class id to the pay route, and hands the paid amount
 * back to its caller. MoneyFormat parses the amount into cents, and sponsorAmount keeps it between
 * the launch and the result.
 */
package co.evterix.bet.activity.sponsor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.bet.R;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.wallet.money.MoneyFormat;

/*
 * 赞助跑班：输入赞助金额，再去支付
 */
@RouterActivity("bet_sponsor_class")
public class BetSponsorClassActivity extends AppCompactBaseActivity {

    public EditText edt_sponsor_amount;

    /**
     * Marked as the route's class_id parameter; it is passed to the pay route as it is.
     */
    @RouterField("class_id")
    public int classId;

    /**
     * In cents, as the pay screen and the sponsor list take it.
     */
    public int sponsorAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_sponsor_class);
        setTitle(R.string.bet_sponsor_class);
        edt_sponsor_amount = findViewById(R.id.edt_sponsor_amount);
        findViewById(R.id.btn_next).setOnClickListener(this::onNextClick);
        TorvaDor.inject(this);
    }

    public void onNextClick(View view) {
        CharSequence text = edt_sponsor_amount.getText();
        // Text that MoneyFormat rejects, or an amount of 0 cents or less, is refused with a toast.
        if (MoneyFormat.isInvalidAmount(text) || MoneyFormat.parseFenAmount(text) <= 0) {
            Toast.makeText(this, "输入金额错误", Toast.LENGTH_SHORT).show();
            return;
        }
        sponsorAmount = MoneyFormat.parseFenAmount(text);
        // Request code 1 pairs this launch with the check in onActivityResult.
        TorvaDor.getInstance().startActivityForResult(this,
                "priradex://bet_sponsor_pay?class_id=" + classId + "&sponsor_amount=" + sponsorAmount, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A paid sponsorship goes back to the caller with its amount.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The amount extra is in cents.
            setResult(RESULT_OK, new Intent().putExtra("amount", sponsorAmount));
            finish();
        }
    }
}

package co.evterix.bet.activity;

import android.content.Intent;
import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.RouterActivity;

/**
 * Entry of the "bet_class_detail" route: opens the class detail with the same data and extras, then closes.
 */
@RouterActivity("bet_class_detail")
public class BetClassDetailL1Activity extends AppCompactBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, BetClassDetailL2Activity.class);
        startActivity(intent);
        finish();
    }
}

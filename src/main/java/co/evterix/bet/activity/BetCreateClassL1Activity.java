package co.evterix.bet.activity;

import android.content.Intent;
import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.RouterActivity;

/**
 * Entry of the "bet_create_class" route: opens the create-class screen with the same data and extras, then closes.
 */
@RouterActivity("bet_create_class")
public class BetCreateClassL1Activity extends AppCompactBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, BetCreateClassL2Activity.class);
        startActivity(intent);
        finish();
    }
}

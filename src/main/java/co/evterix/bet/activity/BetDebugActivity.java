/*
 * Debug screen that posts a bet-class event on the default EventBus. The entered class id is
 * wrapped in a PublicUserBetClass and then in a BetUserHolder for any registered subscribers.
 */
package co.evterix.bet.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.PublicUserBetClass;
import co.evterix.bet.R;
import co.evterix.bet.R2;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.model.holder.BetUserHolder;

import org.greenrobot.eventbus.EventBus;

@RouterActivity("bet_debug")
public class  BetDebugActivity extends AppCompactBaseActivity {
    @BindView(R2.id.edt_class_id)
    public EditText edt_class_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_debug);
        TorvaDor.inject(this);
        ButterKnife.bind(this);
    }

    @OnClick(R2.id.btn_bet_class_event)
    public void onBetClass() {
        // Integer.valueOf throws NumberFormatException for input such as 12a or an empty field, so
        // an event is only posted for a parsable id.
        int class_id = Integer.valueOf(edt_class_id.getText().toString());
        PublicUserBetClass betClass = new PublicUserBetClass(class_id, 0, 0, 0, "");
        BetUserHolder holder = new BetUserHolder(betClass);
        EventBus.getDefault().post(holder);
    }
}

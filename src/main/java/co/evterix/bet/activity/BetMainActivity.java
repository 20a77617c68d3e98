/*
 * Screen whose presenter callbacks each finish it. It creates a BetClassPresenter2 with a loading
 * indicator and shows the empty state. The presenter then calls openClassDetail, openClassList or
 * onError, and each of these closes this activity.
 */
package co.evterix.bet.activity;

import android.os.Bundle;

import co.evterix.bet.R;
import co.evterix.bet.activity.base.BetL1Activity;
import co.evterix.bet.bean.BetMyMission;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.bet.cache.BetUiPrefs;
import app.loading.BaseLoading;
import bet.presenter.BetClassPresenter2;
import bet.presenter.BetDetailContract;

@RouterActivity("bet_main")
public class BetMainActivity extends BetL1Activity {
    public BetDetailContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_main);
        presenter = new BetClassPresenter2(this, new BaseLoading(this));
        presenter.showEmpty();

        // Clears the class-detail notice flag each time the screen is created.
        new BetUiPrefs().setClassDetailNotice(false);
    }

    @Override
    public void onError() {
        finish();
    }

    @Override
    public void openClassDetail(BetMyMission mission) {
        // The class id goes into the route's query, so id 42 ends the route with class_id=42.
        // Finishing afterwards removes this screen from the back stack.
        TorvaDor.getInstance().startActivity(this, "priradex://bet_class_detail_L2?class_id=" + mission.getClassId());
        finish();
    }

    @Override
    public void openClassList() {
        TorvaDor.getInstance().startActivity(this, "priradex://bet_class_list_L2");
        finish();
    }
}

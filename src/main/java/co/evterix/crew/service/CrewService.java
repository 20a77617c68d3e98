/*
 * Loads a user's crew on the IntentService worker thread and broadcasts it. onHandleIntent reads a
 * uid extra and asks the presenter for the crew, and the presenter's showCrew callback posts the
 * result as a UserCrewEvent.
 */
package co.evterix.crew.service;

import android.app.IntentService;
import android.content.Intent;

import app.loading.NoOpLoadingView;
import app.crew.presenter.CrewBeanContract;
import app.crew.presenter.CrewBeanPresenter;
import app.crew.ui.detail.CrewBeanCallback;
import co.evterix.app.bean.CrewBean;
import co.evterix.app.eventbus.UserCrewEvent;

import org.greenrobot.eventbus.EventBus;

public class CrewService extends IntentService implements CrewBeanCallback {
    public CrewBeanContract crewManager = new CrewBeanPresenter(this, new NoOpLoadingView());

    public CrewService() {
        super("crew_intent_service");
    }

    @Override
    public void showCrew(CrewBean crewBean) {
        EventBus.getDefault().post(new UserCrewEvent(crewBean));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        int uId = intent.getIntExtra("uid", 0);
        // A missing uid extra reads as 0, so such intents do nothing.
        if (uId > 0) {
            crewManager.loadCrewBean(uId, true);
        }

    }
}

/*
 * Gives subclasses of the base activity empty versions of the loading, toast, apply-member and
 * pointer-capture callbacks, so a subclass overrides only the ones it needs. The class stays
 * abstract.
 */
package co.evterix.crew.activity;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;

import crew.view.apply.ApplyView;
import app.crew.ui.detail.CrewListCallback;

public abstract class BaseDiscoverCrewActivity extends AppCompactBaseActivity implements CrewListCallback, ApplyView {

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Messages passed here are dropped unless a subclass overrides this method.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showApplyMember(JoinApplyMember member) {

    }
}

/*
 * Fetches a crew bean from the API and hands it to the view callback on the Android main thread.
 * The same LoadingView instance is both the optional progress indicator and the argument given to
 * the subscriber, which ties the indicator to the request.
 */
package app.crew.presenter;

import co.evterix.app.bean.CrewBean;
import co.evterix.crew.R;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.crew.ui.detail.CrewBeanCallback;
import app.loading.LoadingView;
import app.rx.CancellableSubscriber;
import crew.api.CrewBeanApi;

public class CrewBeanPresenter extends BaseRxPresenter implements CrewBeanContract {
    public LoadingView subscription;
    public CrewBeanApi beanApi;
    public CrewBeanCallback view;

    public CrewBeanPresenter(CrewBeanCallback view, LoadingView subscription) {
        this.view = view;
        this.subscription = subscription;
        this.beanApi = ApiFactory.create(CrewBeanApi.class);
    }

    @Override
    public void loadCrewBean(int crewId, boolean showProgress) {
        if (showProgress) {
            subscription.showCancelableProgressById(R.string.loading);
        }
        beanApi.getCrewBean(crewId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<CrewBean>(subscription) {
                    @Override
                    public void onNext(CrewBean crewBean) {
                        view.showCrew(crewBean);
                    }
                });
    }
}

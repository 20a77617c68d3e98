/*
 * Fetches the no-check-in list from the crew API and the sign status from the tier API for a
 * no-check-in view. Both run on the io scheduler and report on the main thread; only the list
 * request shows a loader.
 */
package crew.statistics.presenter;

import app.api.ApiFactory;
import app.rx.SafeSubscriber;

import co.evterix.crew.bean.crew.statistics.NoCheckinInfo;

import crew.api.CrewApi;
import crew.api.CrewTierApi;
import app.crew.member.statistics.checkin.NoCheckinView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.Subscriber;

public class SignPresenter implements SignContract {
    private NoCheckinView view;
    private CrewApi service;
    private CrewTierApi signService;

    public SignPresenter(NoCheckinView view) {
        this.view = view;
        service = ApiFactory.create(CrewApi.class);
        signService = ApiFactory.create(CrewTierApi.class);
    }

    @Override
    public void fetchNoCheckinInfo(int crewId, int type, String value, final int difficultyLevel) {
        this.view.showLoading();
        service.getNoCheckinInfo(crewId, type, value, difficultyLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoCheckinInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(NoCheckinInfo info) {
                        // Level 1 goes to onNoCheckinLoaded, every other level to
                        // onNoCheckinFailed.
                        if (difficultyLevel == 1) {
                            view.onNoCheckinLoaded(info);
                        } else {
                            view.onNoCheckinFailed(info);
                        }
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void fetchSignStatus(int crewId, int type, int date, final int diffcultyLevel) {
        signService.getSignStatus(crewId, type, date, diffcultyLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // The inherited error handling runs first, then the message is shown as a
                        // toast.
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // The returned string is not read; success only asks the view to show the
                        // count for the requested level.
                        view.showNoCheckinCount(diffcultyLevel);
                    }
                });
    }
}

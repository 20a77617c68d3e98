/*
 * Fetches a crew's departed members with 0 as the second argument. The request runs on io and the
 * list goes to the QuitMemberView on the main thread. The loading indicator is shown before the
 * call and hidden on both completion and error.
 */
package crew.member.presenter;

import app.api.ApiFactory;
import app.crew.member.apply.QuitMemberView;
import co.evterix.crew.bean.crew.recordInfo.QuitMember;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import crew.api.CrewApi;

import java.util.List;

import rx.Subscriber;

public class CrewQuitMemberPresenterImpl implements CrewQuitMemberPresenter {

    public QuitMemberView view;
    public CrewApi api;

    public CrewQuitMemberPresenterImpl(QuitMemberView view) {
        this.view = view;
        api = ApiFactory.create(CrewApi.class);
    }

    @Override
    public void loadQuitMembers(int crewId) {
        view.showLoading();
        api.getQuitMembers(crewId, 0)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<QuitMember>>() {
            @Override
            public void onCompleted() {
                // Loading is hidden on completion, and also on error, where a toast appears too.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showToast(e.getMessage());
            }

            @Override
            public void onNext(List<QuitMember> quitMembers) {
                view.showQuitMembers(quitMembers);
            }
        });
    }
}

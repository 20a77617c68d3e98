/*
 * Drives blacklist actions for a profile screen: each method calls BlacklistApi, delivers results
 * on the Android main thread and reports back through ProfileView. Add, list and remove show a
 * progress text first and cancel it when the call completes or fails, while check runs without
 * progress. A successful add also posts a UserFollowCounts event on the default EventBus.
 */
package app.user.presenter;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.model.holder.follow.UserFollowCounts;
import app.recommend.BlacklistApi;
import app.user.view.ProfileView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

public class BlackListPresenter extends BaseRxPresenter implements BlackListView {
    public BlacklistApi api;
    public ProfileView view;
    public LoadingView loading;
    /**
     * The 26 uppercase letters A to Z, filled once in the static block below and shared by all
     * instances.
     */
    public static final Set<Character> letters = new HashSet<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(c);
        }
    }

    public BlackListPresenter(ProfileView view, LoadingView loading) {
        this.view = view;
        this.loading = loading;
        this.api = ApiFactory.create(BlacklistApi.class);
    }

    @Override
    public void addBlackList(int uid) {
        // Progress is shown before the request, so every ending path below cancels it.
        loading.showProgressText("", false);
        api.addBlackList(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onCompleted() {
                        // Progress closes on completion, not in onNext, so it stays up until the
                        // stream ends.
                        loading.cancel();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the progress closes and the view is
                        // told which uid failed.
                        super.onError(e);

                        loading.cancel();
                        view.onLoadError(e, uid);
                    }

                    @Override
                    public void onNext(String aVoid) {
                        view.showTypeCode(uid);
                        // Posts the uid with -1 so listeners on the default bus can adjust counts
                        // for that user.
                        EventBus.getDefault().post(new UserFollowCounts(uid, -1));
                    }

                });
    }

    @Override
    public void checkBlackList(int uid) {
        // No progress here; the result goes straight to the view together with the uid that was
        // asked about.
        api.checkBlackList(uid).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                view.setFlag(aBoolean, uid);
            }
        });
    }

    @Override
    public void getBlackList() {
        loading.showProgressText("", false);
        api.getBlackList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String[]>() {
                               @Override
                               public void onNext(String[] strings) {
                                   // Progress is cancelled as soon as the names arrive and again
                                   // in onCompleted; both calls go to the same LoadingView.
                                   loading.cancel();
                                   view.showNames(strings);
                               }

                               @Override
                               public void onCompleted() {
                                   loading.cancel();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   loading.cancel();
                               }
                           }
                );
    }

    @Override
    public void removeBlackList(final int uid) {

        loading.showProgressText("", false);
        api.removeBlackList(uid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onCompleted() {
                        loading.cancel();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading.cancel();
                        // Removal failures go to onSaveError, while add failures go to
                        // onLoadError.
                        view.onSaveError(e, uid);
                    }

                    @Override
                    public void onNext(String aVoid) {
                        view.showStatusCode(uid);
                    }

                });

    }

}

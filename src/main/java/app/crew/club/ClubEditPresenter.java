/*
 * Sends single-field edits of a club to the server and mirrors each successful edit into the local
 * club cache before showing the updated club. Each update method chains the same three parts.
 * ClubTransformer hides the loader and shows a success toast or error dialog on the main thread.
 * ClubMapper loads the cached club on an IO thread, applies the one field and saves it.
 * ClubInfoSubscriber hands the result to the view. The server calls don't take the club id; it is
 * used only for the cache lookup.
 */
package app.crew.club;

import co.evterix.crew.bean.crew.CrewClub;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;

import crew.api.ClubApi;
import crew.club.cache.ClubCache;
import crew.view.club.ClubView;

import rx.Observable;

public class ClubEditPresenter implements ClubEditContract {
    public ClubView view;
    public ClubApi api;
    public ClubCache repo;

    public LoadingView loader;

    public ClubEditPresenter(ClubView clubView, LoadingView loadingView) {
        this.view = clubView;
        this.loader = loadingView;
        api = ApiFactory.create(ClubApi.class);
        repo = new ClubCache();
    }

    @Override
    public void updateAddress(String clubId, final String province, final String city) {
        api.updateClubAddress(province, city)
                .compose(new ClubTransformer())
                .map(new ClubMapper(clubId) {
                    @Override
                    public void modify(CrewClub remote) {
                        remote.province = province;
                        remote.city = city;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClubInfoSubscriber());
    }

    @Override
    public void updateName(String clubId, final String clubName) {
        api.updateClubName(clubName)
                .compose(new ClubTransformer())
                .map(new ClubMapper(clubId) {
                    @Override
                    public void modify(CrewClub remote) {
                        remote.clubname = clubName;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClubInfoSubscriber());
    }

    @Override
    public void updateRemark(String clubId, final String remark) {
        api.updateClubRemark(remark)
                .compose(new ClubTransformer())
                .map(new ClubMapper(clubId) {
                    @Override
                    public void modify(CrewClub remote) {
                        remote.remark = remark;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClubInfoSubscriber());
    }

    @Override
    public void updateFaceUrl(String clubId, final String faceUrl) {
        api.updateClubFaceurl(faceUrl)
                .compose(new ClubTransformer())
                .map(new ClubMapper(clubId) {
                    @Override
                    public void modify(CrewClub remote) {
                        remote.faceurl = faceUrl;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClubInfoSubscriber());
    }

    /**
     * Runs on the main thread because of the observeOn after the map.
     */
    public class ClubInfoSubscriber extends SafeSubscriber<CrewClub> {
        @Override
        public void onNext(CrewClub info) {
            view.showClubInfo(info);
        }
    }

    /**
     * Template for every edit: load, apply one field through modify, save, return.
     */
    public abstract class ClubMapper implements RxFunctionDefaults<String, CrewClub> {
        public String clubId;

        public ClubMapper(String clubId) {

            this.clubId = clubId;
        }

        @Override
        public CrewClub apply(String s) {
            // Works on the cached copy and ignores the server's response string, so the view gets
            // the cached club with only the edited field changed.
            CrewClub local = repo.getClub(clubId);
            modify(local);

            // Saved before returning, so the cache matches what the view shows.
            repo.saveClub(local);
            return local;
        }

        public abstract void modify(CrewClub local);
    }

    public class ClubTransformer implements Observable.Transformer<String, String> {

        @Override
        public Observable<String> call(Observable<String> upstream) {
            // The first observeOn puts the loader calls on the main thread; the final
            // observeOn(io) moves the following map, with its cache read and write, back to a
            // background thread.
            Observable<String> ob = upstream.observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new DefaultCallHelper<String>() {
                        @Override
                        public void accept(String s) {
                            loader.cancel();
                            loader.showToastById(co.evterix.crew.R.string.alter_success);
                        }
                    })
                    .doOnError(new DefaultCallHelper<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            loader.cancel();
                            // doOnError does not consume the error, so after the dialog it
                            // continues downstream to ClubInfoSubscriber.
                            loader.showDialog(null, e.getMessage());
                        }
                    }).observeOn(Schedulers.io());
            return ob;
        }
    }

}

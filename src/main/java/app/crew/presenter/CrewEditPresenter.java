/*
 * Edits a crew's name, remark, avatar URL or location on the server, then writes the same change
 * into the local crew store and shows the updated crew. Each alter method shows a cancelable
 * progress indicator and calls the matching CrewInfoApi endpoint. The reply then passes through
 * ProgressTransformer, which gives UI feedback on the main thread and moves back to io. Next an
 * UpdateMapper loads, patches and saves the stored CrewV2. Last, the result returns to the main
 * thread for UpdateSubscriber. The inner classes share the presenter's loadingView, crewRepo and
 * view.
 */
package app.crew.presenter;

import co.evterix.crew.R;
import co.evterix.crew.domain.CrewV2;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.crew.ui.detail.CrewInfoCallback;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;

import crew.api.CrewInfoApi;
import crew.cache.CrewLocalStore;

import rx.Observable;

public class CrewEditPresenter implements CrewEditView {

    public CrewInfoApi crewModifyApi;
    public CrewLocalStore crewRepo;

    public LoadingView loadingView;
    public CrewInfoCallback view;

    public CrewEditPresenter(CrewInfoCallback view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        this.crewModifyApi = ApiFactory.create(CrewInfoApi.class);
        this.crewRepo = new CrewLocalStore();
    }



    @Override
    public void alterName(final int crewId, final String name, final int uid) {
        // The progress must be up before subscribing, because ProgressTransformer closes it on the
        // first reply or on error.
        loadingView.showCancelableProgressById(R.string.altering);
        crewModifyApi.updateName(name, crewId, uid)
                .compose(new ProgressTransformer())
                .map(new UpdateMapper(crewId, uid) {
                    @Override
                    public void update(CrewV2 crew) {
                        crew.crewname = name;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateSubscriber());
    }

    @Override
    public void alterRemark(final int crewId, final String remark, final int uid) {
        loadingView.showCancelableProgressById(R.string.altering);
        crewModifyApi.updateRemark(remark, crewId, uid)
                .compose(new ProgressTransformer())
                .map(new UpdateMapper(crewId, uid) {
                    @Override
                    public void update(CrewV2 crew) {
                        crew.remark = remark;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateSubscriber());
    }

    @Override
    public void alterFaceurl(final int crewId, final String faceurl, final int uid) {
        loadingView.showCancelableProgressById(R.string.altering);
        crewModifyApi.updateFaceurl(faceurl, crewId, uid)
                .compose(new ProgressTransformer())
                .map(new UpdateMapper(crewId, uid) {
                    @Override
                    public void update(CrewV2 crew) {
                        crew.faceurl = faceurl;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateSubscriber());
    }

    @Override
    public void alterLocation(int crewId, final String province, final String city, int uid) {
        loadingView.showCancelableProgressById(R.string.altering);
        crewModifyApi.updateLocation(province, city, crewId, uid)
                .compose(new ProgressTransformer())
                .map(new UpdateMapper(crewId, uid) {
                    @Override
                    public void update(CrewV2 crew) {
                        crew.province = province;
                        crew.city = city;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateSubscriber());
    }

    /**
     * Only onNext is overridden; errors go to SafeSubscriber's handling after ProgressTransformer
     * has already shown the error dialog.
     */
    public class UpdateSubscriber extends SafeSubscriber<CrewV2> {

        @Override
        public void onNext(CrewV2 crew) {
            view.showCrewInfo(crew);
        }

    }

    /**
     * Turns the server's String reply into the updated crew without reading that reply; the crew
     * is taken from crewRepo by crewId and uid, and each subclass writes only the fields being
     * edited.
     */
    public abstract class UpdateMapper implements RxFunctionDefaults<String, CrewV2> {
        public int crewId;

        public int uid;

        public UpdateMapper(int crewId, int uid) {
            this.crewId = crewId;
            this.uid = uid;
        }

        @Override
        public CrewV2 apply(String s) {
            // The order find, patch, save keeps the store in step with what the view is about to
            // show; skipping the save would leave the old value on disk.
            CrewV2 crew = crewRepo.findCrew(crewId, uid);
            update(crew);
            crewRepo.saveCrew(crew);
            return crew;
        }

        public abstract void update(CrewV2 crew);
    }

    /**
     * Moves to the main thread only for the loading and toast side effects. It then returns to the
     * io scheduler, so the following UpdateMapper reads and writes the store off the main thread.
     */
    public class ProgressTransformer<T> implements Observable.Transformer<T, T> {
        @Override
        public Observable<T> call(Observable<T> observable) {
            return observable.observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(s -> {
                        loadingView.cancel();
                        loadingView.showToastById(R.string.alter_success);
                    })
                    .doOnError(e -> {
                        loadingView.cancel();
                        // doOnError only adds the dialog; the error still travels on to the
                        // subscriber.
                        loadingView.showDialog(null, e.getMessage());
                    })
                    .observeOn(Schedulers.io());
        }
    }
}

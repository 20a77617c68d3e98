/*
 * Sends each crew edit to the server and, once it succeeds, mirrors the same change into the local
 * crew store and shows the updated crew. Every update method follows one chain: show loading, call
 * the API, pass the reply through CrewResultTransformer, apply the field change in a
 * CrewUpdateFunction subclass, then hand the saved crew to CrewUpdateSubscriber on the main
 * thread. The view, API proxy and local store are shared by all four methods. Because map is
 * skipped when the request emits an error, the local store changes only after a successful reply.
 */
package app.crew.edit;

import co.evterix.crew.domain.CrewV2;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import crew.cache.CrewLocalStore;
import app.crew.ui.info.CrewBaseInfoCallback;
import app.rx.SafeSubscriber;
import crew.api.CrewInfoApi;

import rx.Observable;

/**
 * Presenter to Edit ！
 */
public class CrewEditPresenter implements CrewEditContract {
    public CrewBaseInfoCallback view;
    public CrewInfoApi crewApi;
    public CrewLocalStore crewRepository;

    public CrewEditPresenter(CrewBaseInfoCallback view) {
        this.view = view;
        crewApi = ApiFactory.create(CrewInfoApi.class);
        crewRepository = new CrewLocalStore();
    }

    /*=================================================
    =========》更新俱乐部名字
    ==================================================*/
    @Override
    public void updateCrewName(final int crewId, final String newName, int sourceId) {
        // Loading is shown before the request starts; CrewResultTransformer is what hides it
        // again, on both success and error.
        view.showLoading();
        // The API takes the new value first and the crew id second, the reverse of this method's
        // parameter order.
        crewApi.updateCrewName(newName, crewId, sourceId)
                .compose(new CrewResultTransformer())
                .map(new CrewUpdateFunction(crewId, sourceId) {
                    @Override
                    public void applyChange(CrewV2 crew) {
                        // Runs on an io thread after the reply; only the name is overwritten, and
                        // other cached fields keep their stored values.
                        crew.crewname = newName;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewUpdateSubscriber());
    }

    /*===============================================
    ======= (展示，情况) 备注
    ==============================================*/
    @Override
    public void updateRemark(final int crewId, final String newRemark, int sourceId) {
        view.showLoading();
        crewApi.updateRemark(newRemark, crewId, sourceId)
                .compose(new CrewResultTransformer())
                .map(new CrewUpdateFunction(crewId, sourceId) {
                    @Override
                    public void applyChange(CrewV2 crew) {
                        crew.remark = newRemark;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewUpdateSubscriber());
    }

    /*================================================
    ========== 俱乐部 封面
    ==============================================*/
    @Override
    public void updateFaceUrl(final int crewId, final String newFaceUrl, int sourceId) {
        view.showLoading();
        crewApi.updateFaceUrl(newFaceUrl, crewId, sourceId)
                .compose(new CrewResultTransformer())
                .map(new CrewUpdateFunction(crewId, sourceId) {
                    @Override
                    public void applyChange(CrewV2 crew) {
                        crew.faceurl = newFaceUrl;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewUpdateSubscriber());
    }

    /*============================================
    ====== 俱乐部 省/市
    ===========================================*/
    @Override
    public void updateProvinceCity(final int crewId, final String province, final String city, int sourceId) {
        view.showLoading();
        crewApi.updateProvinceCity(province, city, crewId, sourceId)
                .compose(new CrewResultTransformer())
                .map(new CrewUpdateFunction(crewId, sourceId) {
                    @Override
                    public void applyChange(CrewV2 crew) {
                        crew.province = province;
                        crew.city = city;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewUpdateSubscriber());
    }

    /**
     * Read-modify-write step shared by the edits: load the cached crew for the crewId and sourceId
     * pair, let the subclass change its fields, save it back and emit it.
     */
    public abstract class CrewUpdateFunction implements RxFunctionDefaults<String, CrewV2> {
        public int crewId;
        public int sourceId;

        public CrewUpdateFunction(int crewId, int sourceId) {
            this.crewId = crewId;
            this.sourceId = sourceId;
        }

        @Override
        public CrewV2 apply(String s) {
            // The server's reply string s is not used; the emitted crew comes from the store only.
            CrewV2 crew = crewRepository.findCrew(crewId, sourceId);
            applyChange(crew);
            crewRepository.saveCrew(crew);
            return crew;
        }

        public abstract void applyChange(CrewV2 crew);
    }

    public class CrewUpdateSubscriber extends SafeSubscriber<CrewV2> {
        @Override
        public void onNext(CrewV2 crew) {
            view.showCrewInfo(crew);
        }
    }

    /**
     * Hops to the main thread so the view can hide loading and toast the server message or error
     * text, then hops back to io so the following map reads and writes the store off the main
     * thread; without the last observeOn that store work would run on the main thread.
     */
    public class CrewResultTransformer implements Observable.Transformer<String, String> {
        @Override
        public Observable<String> call(Observable<String> upstream) {
            return upstream.observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(message -> {
                        view.hideLoading();
                        view.showToast(message);
                    }).doOnError(e -> {
                        view.hideLoading();
                        // The error still travels downstream after the toast, so the map is
                        // skipped and the store keeps its old values.
                        view.showToast(e.getMessage());
                    })
                    .observeOn(Schedulers.io());
        }
    }
}

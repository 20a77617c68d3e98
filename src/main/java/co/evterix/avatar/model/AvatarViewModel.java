/*
 * Loads avatar equipment from a remote equipment API and a local DAO cache, sets each item's id
 * and worn state, and publishes results through three lazily created LiveData holders.
 * Worn-equipment loads post the cached list first and then, if asked, the server list, which also
 * replaces the cache. Paged loads show cached items for page 0, fetch a page from the server,
 * carry over cached worn flags and, on page 0, swap that type's cache for the new page. Saving
 * serialises the chosen items to JSON, records an analytics event and replaces the cache once the
 * server call completes.
 */
package co.evterix.avatar.model;

import androidx.lifecycle.MutableLiveData;

import app.avatar.api.EquipmentApi;
import app.avatar.db.AvatarEqptDao;
import app.livedata.Result2;
import app.api.ApiFactory;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.avatar.bean.AvatarEqptBean;
import co.evterix.avatar.bean.UploadAvatarEqptBean;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class AvatarViewModel extends RxViewModel {

    public EquipmentApi remoteApi;

    public AvatarEqptDao localCache;

    /**
     * These public fields stay null until their getter first runs, so posting and observing go
     * through the getters and every caller shares one instance.
     */
    public MutableLiveData<Result2<List<AvatarEqptBean>>> eqptListLiveData;
    public MutableLiveData<Result2<List<AvatarEqptBean>>> pagedEqptsLiveData;
    public MutableLiveData<Result2<Boolean>> saveResultLiveData;

    /**
     * The DAO is created directly and the API comes from ApiFactory, so both exist before any load
     * method is called.
     */
    public AvatarViewModel() {
        localCache = new AvatarEqptDao();
        remoteApi = ApiFactory.create( EquipmentApi.class);
    }

    /**
     * The request goes through RequestSubscriber with no schedulers set here; a null or empty
     * answer posts nothing, so observers keep their previous value.
     */
    public void loadEqpts(final int eqptType) {
        remoteApi.getCurrentEqptV2(eqptType)
                .subscribe(new RequestSubscriber<List<AvatarEqptBean>>() {
                    @Override
                    public void onNext(List<AvatarEqptBean> eqpts) {
                        if (eqpts == null || eqpts.size() == 0) {
                            return;
                        }

                        // Type 3 items take their id from bizId and all others from eqptId; every
                        // item returned by this call is given status 1 and marked worn.
                        for (AvatarEqptBean eqpt : eqpts) {
                            if ( eqpt.getEqptType() == 3) {
                                eqpt.setId(eqpt.getBizId());
                            }
                            else {
                                eqpt.setId(eqpt.getEqptId());
                            }
                            eqpt.setEqptStatus(1);
                            eqpt.setWore(true);
                        }

                        getEqptListLiveData().postValue(Result2.success(eqpts));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first, then the error is posted to
                        // the same LiveData that carries successful lists.
                        super.onError(e);
                        getEqptListLiveData().postValue(Result2.fromThrowable(e));
                    }
                });
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public MutableLiveData<Result2<List<AvatarEqptBean>>> getEqptListLiveData() {
        if (eqptListLiveData == null) {
            eqptListLiveData = new MutableLiveData<>();
        }
        return eqptListLiveData;
    }

    public MutableLiveData<Result2<List<AvatarEqptBean>>> getPagedEqptsLiveData() {
        if (pagedEqptsLiveData == null) {
            pagedEqptsLiveData = new MutableLiveData<>();
        }
        return pagedEqptsLiveData;
    }

    public MutableLiveData<Result2<Boolean>> getSaveResultLiveData() {
        if (saveResultLiveData == null) {
            saveResultLiveData = new MutableLiveData<>();
        }
        return saveResultLiveData;
    }

    /**
     * 获取当前装备的装备，先发送本地缓存
     *
     * @param fetchRemote 是否再从服务器获取并更新缓存
     */
    public void loadWornEqpts(boolean fetchRemote) {
        // The cached worn items are posted through ofStatus before any network call, so observers
        // get data even when fetchRemote is false.
        List<AvatarEqptBean> tempList = localCache.queryInUseEqpts();
        getEqptListLiveData().postValue(Result2.ofStatus(tempList));
        if (fetchRemote) {
            remoteApi.getCurrentEqpt()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<AvatarEqptBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            getEqptListLiveData().postValue(Result2.fromThrowable(throwable));
                        }

                        @Override
                        public void onNext(List<AvatarEqptBean> eqptBeans) {
                            // A null response posts nothing and leaves the cache alone, while an
                            // empty list still replaces the cache and is posted.
                            if (eqptBeans == null) {
                                return;
                            }

                            for (AvatarEqptBean bean : eqptBeans) {
                                if ( bean.getEqptType() == 3) {
                                    bean.setId(bean.getBizId());
                                }
                                else {
                                    bean.setId(bean.getEqptId());
                                }
                                bean.setEqptStatus(1);
                                bean.setWore(true);
                            }

                            // The cache is replaced before posting, so an observer that reads the
                            // cache on this update sees the new list.
                            localCache.replaceEqptCache(eqptBeans);
                            getEqptListLiveData().postValue(Result2.success(eqptBeans));
                        }
                    });
        }
    }

    /**
     * eqpts must be non-null because it is iterated directly; each upload entry carries only
     * bizId, eqptId and type.
     */
    public void saveCurrentEqpts(List<AvatarEqptBean> eqpts) {
        final List<UploadAvatarEqptBean> list = new ArrayList<>();
        for (AvatarEqptBean eqpt : eqpts) {
            list.add(new UploadAvatarEqptBean(eqpt.getBizId(), eqpt.getEqptId(), eqpt.getEqptType()));
        }
        String data = new Gson().toJson(list);
        // Tracking runs before the request, so the event is recorded even when the save later
        // fails.
        trackCompletion(eqpts);
        remoteApi.saveCurrentEqpt(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // The cache gets the full beans passed in, not the upload list, and only
                        // on completion; an error leaves the cache unchanged.
                        localCache.replaceEqptCache(eqpts);
                        getSaveResultLiveData().postValue(Result2.success(true));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        getSaveResultLiveData().postValue(Result2.fromThrowable(throwable));
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {

                    }
                });
    }

    public final void removeCachedEqpt(int eqptType){
        localCache.deleteEqptByType(eqptType);
    }

    /**
     * 分页加载装备列表数据，加载首页时替换该类型的本地缓存
     *
     * @param eqptType 需要加载的装备类型
     * @param wornEqptId 当前已穿戴的装备 id，小于 0 时不修改装备状态
     * @param pageIndex  页码
     * @param offset     加载的装备数量
     */
    public void loadEqptPage(final int eqptType, final int wornEqptId, final int pageIndex, int offset) {
        // Only page 0 shows cached items first, and only when the cache for this type is
        // non-empty.
        if (pageIndex == 0) {
            List<AvatarEqptBean> list = localCache.queryEqptByType(eqptType);
            if (list != null && list.size() > 0) {
                getPagedEqptsLiveData().postValue(Result2.ofStatus(list));
            }
        }

        // Example: offset 20 for type 3 on page 0 requests 19 items; every other type or page
        // requests the full offset.
        int pageSize = offset;
        if ( eqptType == 3 && pageIndex == 0) {
            pageSize = offset -1; // 套装类别首页少取一项
        }

        // The buy argument is 1 for type 3 and 0 for every other type.
        int buy = 0;
        if ( eqptType == 3)
        {
            buy = 1;
        }

        remoteApi.getEqptByType(eqptType, pageIndex, pageSize, buy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AvatarEqptBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        getPagedEqptsLiveData().postValue(Result2.fromThrowable(throwable));
                    }

                    @Override
                    public void onNext(List<AvatarEqptBean> eqptBeans) {
                        if (eqptBeans == null) {
                            return;
                        }
                        // The order counter restarts at 0 on each page, so it records the position
                        // within this page, not across pages.
                        int index = 0;
                        for (AvatarEqptBean bean : eqptBeans) {
                            if ( bean.getEqptType() == 3) {
                                bean.setId(bean.getBizId());
                            }
                            else {
                                bean.setId(bean.getEqptId());
                            }
                            // With wornEqptId 5, the item whose id is 5 gets status 1 and worn,
                            // and the rest get status 0 but keep the worn flag they came with; a
                            // negative wornEqptId leaves both untouched.
                            if (wornEqptId >= 0) {
                                if (bean.getId() == wornEqptId) {
                                    bean.setEqptStatus(1);
                                    bean.setWore(true);
                                } else {
                                    bean.setEqptStatus(0);
                                }
                            }
                            bean.setOrder(index++);
                            // This lookup runs before page 0's cache is cleared below, so a worn
                            // flag stored earlier still carries over; it can only set worn to
                            // true, never clear it.
                            AvatarEqptBean eqptBean = localCache.queryEqptById(bean.getId());
                            if (eqptBean != null) {
                                if (eqptBean.isWore()) { // 如果保存的内存里从未穿戴过，不需要修改
                                    bean.setWore(true);
                                }
                            }
                        }

                        // On page 0 the whole type is deleted before caching, so the new first
                        // page replaces old pages; later pages are added to the cache.
                        if (pageIndex == 0) {
                            removeCachedEqpt(eqptType);
                        }
                        localCache.cacheEqpts(eqptBeans);
                        getPagedEqptsLiveData().postValue(Result2.success(eqptBeans));
                    }
                });
    }

    /**
     * A null list returns at once.
     */
    public final void trackCompletion(List<AvatarEqptBean> eqpts) {
        if (eqpts == null) {
            return;
        }

        try {
            // Fewer than three items skip the event; otherwise the names of items 0, 1 and 2 are
            // sent in list order under three fixed property keys.
            if (eqpts.size() < 3) {
                return;
            }

            new AnalyticsManager.Builder<>()
                    .property("衣服", eqpts.get(0).getEqptName())
                    .property("裤子", eqpts.get(1).getEqptName())
                    .property("鞋子", eqpts.get(2).getEqptName())
                    .buildTrack("编辑跑者形象-完成");
        } catch (Exception e) {
            // Any exception from building or sending the event is printed and swallowed, so
            // saveCurrentEqpts still goes on to its request.
            e.printStackTrace();
        }
    }

}

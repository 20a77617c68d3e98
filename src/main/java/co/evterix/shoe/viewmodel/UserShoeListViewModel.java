/*
 * Manages the user's own shoes: the full list, single shoe details, the last shoe, starting shoes,
 * recommendations by id and shoe edits. loadUserShoes saves the fetched list into shoeLocalStore.
 * loadUserShoe reads that store first, goes to the network only on a miss, and saves the fetched
 * detail back. List, detail and upload results are wrapped in Result2, so observers get one value
 * carrying either the data or the error.
 */
package co.evterix.shoe.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.shoe.R;
import co.evterix.shoe.bean.LastUserShoe;
import co.evterix.shoe.bean.ShoeStarting;
import co.evterix.shoe.bean.UserShoe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.livedata.Result2;
import app.rx.SafeSubscriber;
import app.core.json.GsonCodec;
import app.shoe.api.UserShoeApi;
import app.shoe.cache.StartingShoeStore;
import app.shoe.cache.UserShoeStore;
import app.shoe.rx.ShoeListEmitter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class UserShoeListViewModel extends RxViewModel {
    public RxLiveData<Result2<List<UserShoe>>> userShoes;
    public RxLiveData<Result2<UserShoe>> userShoe;
    public RxLiveData<Result2<UserShoe>> uploadResult;
    public RxLiveData<List<ShoeStarting>> startings;
    public RxLiveData<LastUserShoe> lastShoe;
    public RxLiveData<String> message;

    public UserShoeApi shoeApi = ApiFactory.create(UserShoeApi.class);
    public UserShoeStore shoeLocalStore = new UserShoeStore();
    public StartingShoeStore shoeCache = new StartingShoeStore();

    public UserShoeListViewModel() {
        initLiveDataFields();
    }

    public void loadLastShoe() {
        shoeApi.getLastUserShoe()
                .subscribe(new RequestSubscriber<LastUserShoe>() {
                    @Override
                    public void onNext(LastUserShoe t) {
                        lastShoe.postValue(t);
                    }
                });
    }

    public void loadUserShoes() {
        shoeApi.getUserShoeList()
                .map(shoes -> {
                    shoeLocalStore.saveUserShoes(shoes);
                    return shoes;
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<UserShoe>>() {
                    @Override
                    public void onNext(List<UserShoe> shoes) {
                        userShoes.postValue(Result2.success(shoes));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        userShoes.postValue(Result2.fromThrowable(e));
                    }

                });
    }

    public void loadUserShoe(int shoeId) {
        // An id of 0 is ignored without posting anything.
        if (shoeId == 0) return;

        UserShoe shoe = shoeLocalStore.getUserShoe(shoeId);
        // A stored shoe is posted at once and no request is made.
        if (shoe != null) {
            userShoe.postValue(Result2.success(shoe));
        } else {
            shoeApi.getUserShoeDetail(shoeId)
                    .doOnNext(shoesItem -> shoeLocalStore.updateUserShoe(shoesItem))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SafeSubscriber<UserShoe>() {
                        @Override
                        public void onNext(UserShoe shoe) {
                            // A null detail posts nothing, which leaves the previous value in
                            // place.
                            if (shoe != null)
                                userShoe.postValue(Result2.success(shoe));
                        }

                        @Override
                        public void onError(Throwable e) {
                            userShoe.postValue(Result2.fromThrowable(e));
                        }
                    });
        }
    }

    public void loadStartingList() {
        // Any failure posts an empty list, so observers still receive a value.
        Observable.create(new ShoeListEmitter(this))
                .subscribe(new RequestSubscriber<List<ShoeStarting>>() {
                    @Override
                    public void onNext(List<ShoeStarting> shoeStartings) {
                        startings.postValue(shoeStartings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        startings.postValue(new ArrayList<>());
                    }
                });
    }

    // Emits the cached unread starting shoes, then completes
    public void emitDefaultShoes(Subscriber<? super List<ShoeStarting>> emitter) throws Exception {
        // Exactly one list is emitted. An exception from the store is thrown to the caller rather
        // than passed to onError.
        List<ShoeStarting> list = shoeCache.getUnreadStartingShoes();
        emitter.onNext(list);
        emitter.onCompleted();
    }


    public void loadShoesByIds(List<Integer> ids) {
        if (ids == null) return;
        // Gson turns the ids into a JSON array and the brackets are stripped, so ids 3 and 15
        // become [3,15] and then 3,15 before they are sent.
        String idsStr = new GsonCodec().toJson(ids);
        loadShoeDetail(idsStr.replace("[", "").replace("]", ""));
    }

    public void loadShoeDetail(String shoeIds) {
        shoeApi.getRecommendShoes(shoeIds)
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String strings) {
                        // The raw response string is posted to message.
                        message.postValue(strings);
                    }
                });
    }

    public void uploadShoe(int shoeId, String brand, String series, String model, String shoeImg, String size, String imgPath, String color) {
        requestStrategy.showCancelableProgressById(R.string.img_uploading);
        shoeApi.updateUserShoe(shoeId, brand, series, model, shoeImg, size, imgPath, color, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<UserShoe>() {
                    @Override
                    public void onNext(UserShoe shoe) {
                        // The progress is dismissed here only once a non-null shoe arrives.
                        if (shoe != null) {
                            uploadResult.postValue(Result2.success(shoe));
                            requestStrategy.cancel();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is posted, its message is shown as a toast, and the
                        // progress is dismissed.
                        uploadResult.postValue(Result2.fromThrowable(e));
                        requestStrategy.showToast(e.getMessage());
                        requestStrategy.cancel();
                    }
                });
    }

}

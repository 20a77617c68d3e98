/*
 * Handles changes to the user's shoes. Each method calls the user-shoe API, copies a successful
 * change into the local UserShoeStore inside the Rx chain, then switches to the main thread to
 * notify the view. Because the cache writes come before observeOn, the view is told only after the
 * local copy is updated. Progress is shown through loadingView for the add, remark and distance
 * changes and dismissed with callback.cancel(). ProgressSubscriber makes every failure close the
 * dialog and toast the error message when callback is set.
 */
package app.shoe.add;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.loading.NoOpLoadingView;
import app.shoe.api.UserShoeApi;
import app.shoe.cache.ShoeStore;
import app.shoe.cache.UserShoeStore;
import app.shoe.screen.UserShoeView;

import co.evterix.shoe.R;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.UserShoe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import org.json.JSONException;
import org.json.JSONObject;

public class UserShoePresenterImpl extends BaseRxPresenter implements UserShoePresenter {
    public UserShoeView view;
    public UserShoeStore userShoeStore;
    public UserShoeApi userShoeApi;
    public LoadingView loadingView;

    public UserShoePresenterImpl(UserShoeView view, LoadingView loadingView) {
        this.view = view;
        ShoeStore shoeStore = new ShoeStore();
        userShoeStore = new UserShoeStore();
        userShoeApi = ApiFactory.create(UserShoeApi.class);
        // A null loadingView becomes a NoOpLoadingView, so the show calls below need no null
        // checks.
        this.loadingView = (loadingView == null) ? new NoOpLoadingView() : loadingView;
    }

    @Override
    public void addShoe(final String shoeName, final String remark) {
        loadingView.showProgressById(R.string.adding_shoe,true);
        userShoeApi.addUserShoe(0, 1, shoeName, remark, null,"0","0",null)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String json) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            if (obj.has("user_shoe_id")) {
                                int userShoeId = obj.optInt("user_shoe_id", 0);
                                Shoe shoe= new Shoe();
                                shoe.setShoeName(shoeName);
                                userShoeStore.addUserShoe(shoe, remark, userShoeId);
                                return userShoeId;
                            }
                        } catch (JSONException e) {
                            // 解析失败时返回 0
                        }
                        return 0;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<Integer>() {
            @Override
            public void onNext(Integer userShoeId) {
                callback.cancel();
                // A newly added shoe is always reported with -1 as the first argument.
                view.onShoeUpdated(-1, userShoeId, shoeName);
            }
        });
    }

    @Override
    public void changeRemark(final int userShoeId, final String remark) {
        loadingView.showProgressById(R.string.altering_shoe_remark,true);
        userShoeApi.setUserShoeRemark(userShoeId, remark).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                // Only a shoe already in the cache is updated; if none is cached, the server
                // change is not copied locally.
                UserShoe shoe = userShoeStore.getUserShoe(userShoeId);
                if (shoe != null) {
                    shoe.setRemark(remark);
                    userShoeStore.updateUserShoe(shoe);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<String>() {
            @Override
            public void onNext(String s) {
                callback.cancel();
                view.onShoeMessage(userShoeId, remark);
            }
        });
    }

    @Override
    public void deleteShoe(final int userShoeId) {
        // No progress dialog is shown here. An exception thrown by deleteUserShoe inside doOnNext
        // is routed to ProgressSubscriber.onError.
        userShoeApi.deleteUserShoe(userShoeId).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                userShoeStore.deleteUserShoe(userShoeId);

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<String>() {
            @Override
            public void onNext(String s) {
                view.onShoeSelected(userShoeId);
            }
        });
    }


    @Override
    public void retireShoe(final int userShoeId) {
        userShoeApi.retireUserShoe(userShoeId).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                UserShoe shoe = userShoeStore.getUserShoe(userShoeId);
                if (shoe != null) {
                    // Status 2 drops the shoe from getActiveUserShoes, which selects status=1.
                    // getAllUserShoes, ordering by status, lists it after the active shoes.
                    shoe.setStatus(2);
                    userShoeStore.updateUserShoe(shoe);
                }

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Retirement is reported to the view through onShoeDeleted.
                view.onShoeDeleted(userShoeId);
            }
        });

    }


    @Override
    public void changeDistance(final int userShoeId, final int distance) {
        loadingView.showProgressById(R.string.altering_shoe_distance, true);
        userShoeApi.setUserShoeMeters(userShoeId, distance).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                UserShoe shoe = userShoeStore.getUserShoe(userShoeId);
                if (shoe != null) {
                    shoe.setAllmeter(distance);
                    userShoeStore.updateUserShoe(shoe);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Only the distance change toasts a success message before the dialog is closed.
                callback.showToastById(R.string.alter_success);
                callback.cancel();
                view.onCountChanged(userShoeId, distance);
            }
        });

    }

    @Override
    public void loadUserShoe(final int shoeId) {
        // An id of 0 sends no request and leaves the view unnotified.
        if (shoeId == 0) {
            return;
        }
        userShoeApi.getUserShoeDetail(shoeId).doOnNext(new Action1<UserShoe>() {
            @Override
            public void call(UserShoe userShoe) {
                // The server copy replaces any cached row with the same userShoeId.
                userShoeStore.updateUserShoe(userShoe);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<UserShoe>() {
            @Override
            public void onNext(UserShoe userShoe) {
                view.onShoeSaved(userShoe);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                callback.cancel();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError already cancels callback and toasts the message when callback is
                // set. The view then gets the error, and callback is cancelled again.
                super.onError(e);
                view.onShoeError(e);
                callback.cancel();
            }
        });
    }


    /**
     * 出错时关闭加载框并提示错误信息
     */
    public abstract class ProgressSubscriber<T> extends RxObserver<T> {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // As an inner class it can reach the presenter's callback. The null check lets a
            // failure pass quietly when no callback is set.
            if (callback != null) {
                callback.cancel();
               callback.showToast(e.getMessage());
            }
        }
    }
}

/*
 * Fetches the secret list from the injected SecretApi on the IO scheduler and hands it to the view
 * on the main thread. The view is reached through getData(), inherited from BasePresenter, rather
 * than through a field of its own.
 */
package app.priradex.secret;

import co.evterix.app.bean.PriraDexSecretEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.base.BasePresenter;
import app.net.api.ResultHolder;
import app.net.api.SecretApi;
import app.ui.secret.SecretListView;

import java.util.List;

public class PriraDexSecretPresenter extends BasePresenter<SecretListView> implements PriraDexSecretView {

    /**
     * Supplied by the caller instead of being built with ApiFactory.
     */
    public SecretApi priraDexApi;

    public PriraDexSecretPresenter(SecretListView view, SecretApi priraDexApi) {
        super(view);
        this.priraDexApi = priraDexApi;
    }

    @Override
    public void loadSecrets() {
        priraDexApi.getSecretList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultHolder<List<PriraDexSecretEntity.DataBean>>>() {
                    @Override
                    public void onNext(ResultHolder<List<PriraDexSecretEntity.DataBean>> response) {
                        // The ResultHolder wrapper is dropped, and only its data list reaches the
                        // view.
                        List<PriraDexSecretEntity.DataBean> list = response.getData();
                        getData().showSecrets(list);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors go only to BaseObserver's handling, and the view is not told.
                        super.onError(throwable);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


}

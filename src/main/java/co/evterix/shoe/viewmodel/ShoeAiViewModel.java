/*
 * Drives shoe recognition from a photo and the follow-up evaluation. recognizeShoes runs the
 * recognition chain on an IO thread and flags each recognized shoe by whether the local
 * starting-shoe cache knows it. It then delivers the list, or the error, to recognizeResult on the
 * main thread. uploadImage builds the recognition request for an image path, and evaluate reports
 * success through evalResult.
 */
package co.evterix.shoe.viewmodel;

import android.content.Context;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.shoe.bean.RecognizeShoe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.api.ApiFactory;
import app.api.misc2.UpyunUploader;
import app.util.FileUtils;
import app.shoe.api.ShoeApi;
import app.shoe.cache.StartingShoeStore;
import app.shoe.rx.ShoeAiFunction;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class ShoeAiViewModel extends RxViewModel {

    public ShoeApi shoeApi = ApiFactory.create(ShoeApi.class);
    public Subscription evaluationSubscription;
    public RxLiveData<List<RecognizeShoe>> recognizeResult = new RxLiveData<>();
    public RxLiveData<Boolean> evalResult = new RxLiveData<>();
    public StartingShoeStore historyStore = new StartingShoeStore();

    public void recognizeShoes(final String path, Context context) {
        evaluationSubscription = Observable.just(path)
                .flatMap(new ShoeAiFunction(this, path,context))
                .doOnNext(shoes -> {
                    for (RecognizeShoe item : shoes) {
                        if (historyStore.getStartingShoe(item.getShoeId()) != null) {
                            item.setFirstPublic(1);
                        } else {
                            item.setFirstPublic(0);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<RecognizeShoe>>(requestStrategy) {
                    @Override
                    public void onNext(List<RecognizeShoe> recognizeShoes) {
                        // setValue is allowed here because observeOn has moved delivery to the
                        // main thread.
                        recognizeResult.setValue(recognizeShoes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recognizeResult.errorLiveData.setValue(e);
                    }
                });
    }

    @Override
    public void unsubscribeAll() {
        // Only the recognition request is kept in a field, so it is the only one cancelled here.
        if (evaluationSubscription != null)
            evaluationSubscription.unsubscribe();
    }

    public Observable uploadImage(String path, Context mContext,String desStr) throws Exception {
        File image = new File(path);
        // If the call chain below throws IOException, image keeps the original file and that file
        // is uploaded instead.
        try {
            s.a.a.e.a builder = s.a.a.e.b(mContext);
            builder.b(path);
            builder.a(100);
            image = builder.a(new File(FileUtils.getTempPath(), "" + System.currentTimeMillis()).getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The upload returns its URL directly, so this method waits for the upload to finish. The
        // remote name joins the user id and the current time in milliseconds.
        String imageUrl = UpyunUploader.getRunnerInstance().uploadSync(image,
                "/linked-runner-file/ai/image//android_" + UserManager.getUserInfo().getUid() + "_" + System.currentTimeMillis());
        return shoeApi.recognizeShoe(imageUrl);
    }

    /**
     * Only success is reported: evalResult is set to true, and failures are left to
     * RequestSubscriber's default handling.
     */
    public void evaluate(int scanId,long shoeId) {
        shoeApi.aiEval(scanId,shoeId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        evalResult.setValue(true);
                    }
                });
    }

}

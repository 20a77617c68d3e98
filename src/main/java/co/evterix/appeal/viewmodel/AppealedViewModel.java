/*
 * Backs the appeal screen: it loads the count of incomplete records, loads one appeal's detail,
 * and submits a new appeal after uploading evidence images. Results go out through recordCount,
 * runDetail and submitResult with postValue, while progress and toast messages go through the
 * inherited view. submitAppeal chains the image upload into the addAppeal request, so the appeal
 * is only sent once uploadAll emits the uploaded image strings.
 */
package co.evterix.appeal.viewmodel;

import app.api.ApiFactory;
import app.rx.error.NoDataFallback;
import app.util.ResourceUtils;
import app.util.image.ImageCompressor;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.appeal.R;
import co.evterix.appeal.model.entity.AppealedRun;

import app.appeal.api.AppealApi;

import com.google.gson.JsonArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Observable;

public class AppealedViewModel extends RxViewModel {

    public AppealApi api = ApiFactory.create(AppealApi.class);

    public RxLiveData<Integer> recordCount = new RxLiveData<>();
    public RxLiveData<String> submitResult = new RxLiveData<>();
    public RxLiveData<AppealedRun> runDetail = new RxLiveData<>();

    /**
     * Created once in the constructor with a fixed folder and reused by every submitAppeal call.
     */
    public ImageCompressor imageUploader;

    public AppealedViewModel() {
        imageUploader = new ImageCompressor("/appeal/record/");
    }

    public void loadRecordCount() {
        view.showProgressText(ResourceUtils.getString(R.string.loading), true);
        api.getIncompleteCount()
                .subscribe(new RequestSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        recordCount.postValue(o);
                    }
                });
    }

    /**
     * Errors from getAppealDetail are passed to NoDataFallback through onErrorResumeNext, which
     * supplies a replacement stream before the subscriber sees them.
     */
    public void loadRunDetail(int postId){
        view.showProgress("");
        api.getAppealDetail(postId)
                .onErrorResumeNext(new NoDataFallback())
                .subscribe(new RequestSubscriber<AppealedRun>() {
                    @Override
                    public void onNext(AppealedRun appealedRun) {
                        runDetail.postValue(appealedRun);
                    }
                });
    }

    /**
     * Checks run in this order and stop at the first failure: no image paths, then a postId of
     * zero or less, then content under 20 characters (19 is rejected, 20 passes). localPaths and
     * content must be non-null because size() and length() are called on them directly.
     */
    public void submitAppeal(int postId, String content, List<String> localPaths) {
        if (localPaths.size()<=0){
            view.showToast("请上传凭证");
            return;
        } if (postId<=0){
            view.showToast("请选择需要申诉的跑步数据");
            return;
        }if (content.length()<20){
            view.showToast("原因不少于20字");
            return;
        }
        view.showProgressText(ResourceUtils.getString(R.string.img_uploading), true);
        // The uploader instance outlives each call, so it is cleared and then refilled from this
        // call's paths before uploading.
        imageUploader.clearPending();
        imageUploader.addPaths(localPaths);
        imageUploader.uploadAll()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> images) {
                        // Uploaded image strings are packed into a JSON array and sent as its text
                        // form, so two images become one JSON array string with two entries.
                        JsonArray ipaths = new JsonArray();
                        for (String i : images) {
                            ipaths.add(i);
                        }
                        return api.addAppeal(ipaths.toString(), postId, content);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        submitResult.postValue(s);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        new AnalyticsManager.Builder().property("提交状态", "失败").buildTrack("跑步记录-提交申请");
                        // Every failure is tracked in analytics first; only an error whose message
                        // equals this exact string gets the limit resource text, and any other
                        // failure, network errors included, shows the generic input message.
                        if("最多同时10条记录在审核".equals(e.getMessage())){
                            view.showToast(ResourceUtils.getString(R.string.appeal_bar_number_limits));
                        }else{
                            view.showToast("输入内容不符合要求");
                        }
                    }
                });
    }
}

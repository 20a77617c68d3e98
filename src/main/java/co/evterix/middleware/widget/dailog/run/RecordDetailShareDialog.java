/*
 * Shows a bottom sheet of sharing choices for a finished run record and prepares the text and
 * images each choice needs. The constructor builds titles and contents from RunRecordData, and a
 * copywriting text from NotifyParams replaces them when one is present. It also wraps the given
 * short and long picture observables so that every path they emit is stored in shortPicturePath or
 * longPicturePath. RecordShareHolder subscribes to those observables and reads the paths when a
 * share button is pressed. Other buttons open the card, watermark and image-list screens through
 * TorvaDor.
 */
package co.evterix.middleware.widget.dailog.run;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.image.ImageParam;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.share.ShareActionHolder;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.share.RunRecordData;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.track.bean.history.TrackRecordShare;

import app.api.ApiFactory;
import app.ui.dialog2.TouchCancelDialog;
import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;
import app.util.QueryParams;
import app.share.RouteShareTask;
import app.share.ShareContent;
import app.share.WechatMomentsShare;
import app.share.WechatShare;
import app.share.WeiboShare;
import solnolio.smarttrack.SolnoLioApi;
import app.remote.api.RunApi;
import app.track.share.RecordShareFunction;
import app.track.share.RecordShareOptionFunction;
import rx.functions.Action1;

import com.google.gson.Gson;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordDetailShareDialog extends TouchCancelDialog {

    public Activity activity;

    /* 运动记录信息 */
    public RunRecord runRecord;
    /* 约跑类型 */
    public int      betType;

    /* 信息分享 */
    public ShareActionHolder shareHolder;

    public LoadingView loadingDialog;
    public TrackRecordShare trackRecord;
    /* 图片的全路径 */
    public String shortPicturePath;
    /* 图片的全路径 */
    public String longPicturePath;
    /* 图片构造生成对象 */
    public Observable<String> shortPictureObservable;
    /* 图片构造生成对象 */
    public Observable<String> longPictureObservable;

    @BindView(R2.id.tv_priradex)
    public TextView tv_priradex;

    public SolnoLioApi solnoLioApi;

    public RecordDetailShareDialog(@NonNull final Activity context, RunRecord runRecord,
            Observable<String> shortObservable, Observable<String> longObservable, TrackRecordShare trackRecord) {
        super(context);
        this.activity = context;
        this.trackRecord = trackRecord;
        // The layout must be in place before ButterKnife binds tv_priradex.
        setContentView(R.layout.dialog_mid_run_record_detail_share); ButterKnife.bind(this);
        setGravity(Gravity.BOTTOM); getWindow().setWindowAnimations(R.style.MidBottomDialogAnim);

        this.solnoLioApi = ApiFactory.create(SolnoLioApi.class);

        this.runRecord = runRecord;
        this.loadingDialog = new BaseLoading(context);
        this.shareHolder = new RecordShareHolder(context); this.shareHolder.setLoadingDialog(loadingDialog);

        RunApi runApi = ApiFactory.create(RunApi.class);
        // Binding shareHolder against this dialog's views sends the share buttons in this layout
        // to the holder's click methods.
        ButterKnife.bind(shareHolder, this); ButterKnife.bind(this);

        RunRecordData shot = RunRecordData.getShareData(runRecord);

        String title = getString2(R.string.record_share);

        String sinaTitle = "";
        String weChatTitle = "";
        String weChatContent = "";

        // A non-empty source switches every text to the with-source string variants, which include
        // the source name. Otherwise the plain variants are used, and weChatTitle carries only the
        // distance.
        String runSource = runRecord.source;
        // 带来源的数据
        if (!TextUtils.isEmpty(runSource)) {
            weChatTitle = getString2(R.string.share2weixin_title_with_source, runSource);
            weChatContent = getString2(R.string.share2weixin_content_with_source, shot.kilos, shot.time, shot.pace, shot.kilocalorie);
            sinaTitle = getString2(R.string.share_sina_topic) + getString2(R.string.share2weibo_content_with_source, runSource, shot.kilos, shot.time, shot.url);
        } else {
            weChatTitle = getString2(R.string.share2weixin_title, shot.kilos);
            weChatContent = getString2(R.string.share2weixin_content, shot.time, shot.speed, shot.pace, shot.kilocalorie);
            sinaTitle = getString2(R.string.share_sina_topic) + getString2(R.string.share2weibo_content, shot.kilos, shot.time, shot.url);
        }
        // 分享文案
        String copywriting = NotifyParams.getInstance().getShareCopywriting(runRecord.getLasttime());
        // A copywriting text replaces both weChatTitle and sinaTitle, with @distance swapped for
        // the kilos value plus km: 5.2 becomes 5.2km. sinaTitle then adds a space and the share
        // URL, and weChatContent keeps the value chosen above.
        if (copywriting != null) {
            weChatTitle = copywriting.replace("@distance", shot.kilos + "km");
            sinaTitle = weChatTitle + " " + shot.url;
        }

        // 长图缓存
        this.longPictureObservable = cacheLongPicture(longObservable);

        // When doShare is called, it asks solnoLioApi for the domain of the run's postRunId on an
        // IO thread. Back on the main thread it opens the share page with the fid, the domain id
        // and name if a domain came back, and a topic if betType is above 0. The loading view is
        // cancelled on every outcome, and an error opens nothing.
        RouteShareTask shareRoute = new RouteShareTask() { @Override public void doShare(Context context) {
            // 新版跑步分享
                loadingDialog.showProgress("加载中..."); solnoLioApi.getDomainByRun(RecordDetailShareDialog.this.runRecord.postRunId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SolnoLioDetailBean>() {
                        @Override public void onCompleted() { loadingDialog.cancel(); }
                        @Override public void onError(Throwable e) { loadingDialog.cancel(); }
                        @Override public void onNext(SolnoLioDetailBean domainDetailBean) {
                            loadingDialog.cancel(); QueryParams queryParams = new QueryParams();
                            queryParams.put("fid", RecordDetailShareDialog.this.runRecord.fid);

                            if (domainDetailBean != null) {
                                queryParams.put("domainId", domainDetailBean.getDomainId());
                                queryParams.put("domainName", domainDetailBean.getName());
                            }

                            if (betType > 0) queryParams.put("topic", "约定跑");

                            TorvaDor.getInstance().startActivity(RecordDetailShareDialog.this.getContext(), "priradex://record_share_v3?" + queryParams.toQueryString());
                        }
                    });

        }};

        WeiboShare    weiboShare      = new WeiboShare(sinaTitle);
        // 微博缓存图片:[先分享短图]
        this.shortPictureObservable = cacheShortPicture(shortObservable, weiboShare);

        // 跑步分享
        WechatShare wechatShare       = new WechatShare(weChatTitle, weChatContent, null, shot.url);
        WechatMomentsShare momentsShare = new WechatMomentsShare(weChatTitle, null, null, shot.url);

        ShareContent     shareContent = new ShareContent(title, sinaTitle, null, shot.url);
        ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2(); builder.addExtraParams(shareRoute);
        builder.setWeiboParams(weiboShare); builder.setWechatParams(wechatShare); builder.setPicParams(momentsShare);
        builder.withShareParams(shareContent); builder.setTitle("跑步链接");

        // Hands the finished builder to shareHolder through setShareInfo as the last step, after
        // every share target has been set.
        applyShareConfig(builder);
    }

    /**
     * 缓存长图片
     */
    public final Observable<String> cacheLongPicture(Observable<String> longObservable) {
        // Observable.just(0) is a single trigger that RecordShareFunction turns into the picture
        // path. The chain runs again for each subscription, and every emitted path overwrites
        // longPicturePath.
        return Observable.just(0).flatMap(new RecordShareFunction(RecordDetailShareDialog.this, longObservable))
                .doOnNext(path -> longPicturePath = path);
    }

    /**
     * 解析压缩后的长图片
     */
    public Observable resolveLongPicture(Observable longObservable, Integer params) {
        // A non-empty path whose file still exists is reused as a one-item observable. An empty
        // path, as after clearPicturePaths, or a deleted file falls back to the given observable.
        // The params argument is not read.
        if (!TextUtils.isEmpty(longPicturePath) && new File(longPicturePath).exists()) {
            return Observable.just(longPicturePath);
        }
        return longObservable;
    }

    /**
     * 解析缓存后的短图片
     */
    public Observable resolveShortPicture(Observable shortObservable, Integer params) {
        // Follows the same rule as resolveLongPicture, applied to shortPicturePath.
        if (!TextUtils.isEmpty(shortPicturePath) && new File(shortPicturePath).exists()) {
            return Observable.just(shortPicturePath);
        }
        return shortObservable;
    }

    /**
     * 缓存短图片
     */
    public final Observable<String> cacheShortPicture(Observable<String> shortPicture, WeiboShare weiboShare) {
        // Uses the same trigger pattern as cacheLongPicture, through RecordShareOptionFunction.
        // Besides storing shortPicturePath, each emission sets that path as weiboShare's local
        // image, so subscribing is what attaches the picture.
        return Observable.just(0)
                .flatMap(new RecordShareOptionFunction(RecordDetailShareDialog.this, shortPicture))
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        shortPicturePath = path;
                        weiboShare.setLocalImage(shortPicturePath);
                    }
                });
    }

    public void onShareText(String shareText) { }

    /**
     * 清空图片路径
     */
    public void clearPicturePaths() {
        // Resetting both to empty makes the resolve methods fall back to their observables on the
        // next call.
        this.shortPicturePath = ""; this.longPicturePath = "";
    }

    /**
     * An inner class, so it can read the outer dialog's picture observables, its paths and
     * runRecord.
     */
    public class RecordShareHolder extends ShareActionHolder {

        /* icon path */
        public String imagePath;

        public RecordShareHolder(Context context) { super(context); }

        @Override
        public void onSinaWeiboClick() {
            // 等待短图生成后再分享到微博
            shortPictureObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SafeSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    RecordShareHolder.super.onSinaWeiboClick();
                }
            });
        }

        @Override
        public void onWechatMoment() {
            // imagePath is filled on the first onWechatMoment or onWechatFriendClkick call and
            // reused after that. A runType of 1 picks the outdoor icon, and any other value picks
            // the indoor one. The same path is set on both the picture and the chat share params.
            if (TextUtils.isEmpty(imagePath)) {
                int ico = 1 == runRecord.runType ? R.drawable.ico_mid_outdoor_run_icon_144 : R.drawable.ico_mid_indoor_run_icon_144;

                imagePath = loadIconBase64(ico); shareInfo.getPicParams().setImage(imagePath); shareInfo.getWechatParams().setImage(imagePath);
            }

            super.onWechatMoment();
        }

        @Override
        public void onWechatFriendClkick() {
            if (TextUtils.isEmpty(imagePath)) {
                int ico = 1 == runRecord.runType ? R.drawable.ico_mid_outdoor_run_icon_144 : R.drawable.ico_mid_indoor_run_icon_144;

                imagePath = loadIconBase64(ico); shareInfo.getPicParams().setImage(imagePath); shareInfo.getWechatParams().setImage(imagePath);
            }

            super.onWechatFriendClkick();
        }

        @Override
        public void onSave2Album(final View v) {
            // concat subscribes to the long picture chain only after the short one finishes, and
            // toList waits for both, so both path fields are filled before onNext reads them. The
            // emitted list itself is not used.
            Observable.concat(shortPictureObservable, longPictureObservable)
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SafeSubscriber<List<String>>() {
                @Override
                public void onNext(List<String> paths) {
                    // 调用父类方法
                    RecordShareHolder.super.onSave2Album(v);
                    // 图片地址
                    ImageParam shortImage = new ImageParam(R.string.share_short_picture, shortPicturePath);
                    ImageParam longImage = new ImageParam(R.string.share_long_picture, longPicturePath);
                    // 分享图片列表
                    QueryParams queryParams = new QueryParams(); queryParams.putAsJson("images_json", Arrays.asList(shortImage, longImage));
                    TorvaDor.getInstance().startActivity(v.getContext(), "priradex://share_images?" + queryParams.toQueryString());

                }

            });
        }

    }

    /**
     * 获取图标图片
     */
    public String loadIconBase64(@DrawableRes int icon) {
        // Decodes the drawable and returns the cache path from
        // ImageUtilsV2.saveBitmapToCacheDefault, which is used as the share icon image.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), icon);
        return ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
    }

    /**
     * Must be called after construction, because tv_priradex is bound in the constructor. A
     * positive value also makes the route share add a topic.
     */
    public void setBetType(int betType) {
        this.betType = betType;

        if (betType > 0) {
            tv_priradex.setText(R.string.mid_run_share_bet_checkin);
        }
    }

    @OnClick(R2.id.iv_record_card_share)
    public void onCard(View view) {
        // trackRecord is serialized with Gson into the query. Any exception here is only logged,
        // and the screen is not opened.
        try {
            Gson gson = new Gson();

            QueryParams queryParams = new QueryParams();
            queryParams.put("fid", runRecord.getFid());
            queryParams.put("track_json", gson.toJson(trackRecord));

            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://edit_record_card?" + queryParams.toQueryString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131427576)
    public void onFinish(View view) {
        new AnalyticsManager.Builder<>().buildTrack("跑步详情页-分享类型-完成");
        dismiss(); 
    }

    @OnClick(R2.id.iv_post_run_watermark)
    public void onWatermark(View view) { GActivityCenter.CameraActivityV2().maxCount(1).sFram(RecordDetailShareDialog.class.getSimpleName()).isEnableVideo(false).runRecord(runRecord).mShowCamera(true).startForResult(activity, 666); }

    public void applyShareConfig(ShareDialogV2.Builder2 builder) {
        shareHolder.setShareInfo(builder);
    }

    public void releaseShareHolder() {
        if (shareHolder != null) shareHolder.dismissLoading();
    }
}

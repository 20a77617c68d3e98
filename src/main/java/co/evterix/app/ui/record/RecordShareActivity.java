/*
 * Shows a shareable card of the user's run totals and record summary, and lets the user swap the
 * card's background image. onCreate binds views and router injection, builds the
 * RecordScoreShareView, wires two view models whose LiveData fill that card, and sizes the card
 * inside an AutoScaleLayout. Sharing goes through a dialog builder whose callback saves the card's
 * drawing cache to an image file. Changing and restoring the background flip the restore button
 * and the builder's loading flag in opposite directions.
 */
package co.evterix.app.ui.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.UserRunCount;
import co.evterix.app.ui.record.share.RecordScoreShareView;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.image.RxPhotoCrop;
import co.evterix.app.viewmodel.UserRunCountViewModel;
import co.evterix.app.widget.AutoScaleLayout;
import co.evterix.app.widget.BasicShareView;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.record.bean.RecordInfo;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.soundcloud.android.crop.Crop;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import app.rx.SafeSubscriber;
import app.livedata.Result2;
import app.core.UserManager;
import app.util.image.ImagePicker2;
import app.util.FileUtils;
import app.util.ScreenUtils;
import app.share.ShareContent;
import app.share.SaveImageTask;

import java.io.File;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Reachable through the router under the "record_share" key.
 */
@RouterActivity("record_share")
public class RecordShareActivity extends AppCompactBaseActivity {

    @BindView(R.id.autoScaleLayout)
    public AutoScaleLayout autoScaleLayout;
    @BindView(R.id.shareView)
    public BasicShareView shareView;
    @BindView(R.id.btn_share_restore)
    public Button btnShareRestore;

    public UserRunCountViewModel userRunCountViewModel;
    public RecordHistoryViewModel recordHistoryViewModel;

    /**
     * Card drawn into the share image; it is created in onCreate before initViewModels so the
     * observers can write to it.
     */
    public RecordScoreShareView scoreShareView;
    public ShareDialogV2.Builder2 shareDialogBuilder;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_share);

        // Binding must happen before initView, which uses autoScaleLayout and shareView.
        ButterKnife.bind(this);

        TorvaDor.inject(this);

        context = this;

        scoreShareView = new RecordScoreShareView(this);

        initViewModels();
        initView();
    }

    public final void initViewModels() {
        userRunCountViewModel = ViewModelProviders.of(this).get(UserRunCountViewModel.class);
        recordHistoryViewModel = ViewModelProviders.of(this).get(RecordHistoryViewModel.class);

        userRunCountViewModel.getUserRunCountLiveData().observe(this, this::showUserRunCount);
        // Null results are ignored. Data, when present, is shown even if the result is also an
        // error, and an error shows its message as a toast.
        recordHistoryViewModel.getRecordInfoLiveData().observe(this, new Observer<Result2<RecordInfo>>() {
            @Override
            public void onChanged(@Nullable Result2<RecordInfo> recordInfoResult2) {
                if (recordInfoResult2 == null) {
                    return;
                }

                if (recordInfoResult2.data != null) {
                    scoreShareView.setRecordInfo(recordInfoResult2.data);
                }

                if (recordInfoResult2.isError()) {
                    Toast.makeText(context, recordInfoResult2.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The observers are attached before these requests run, so the view model's null checks do
        // not drop the results; the summary is requested for the current uid with type 0.
        userRunCountViewModel.getUserRunCount();
        recordHistoryViewModel.loadHistoryInfo(UserManager.getUserInfo().getUid(), 0);
    }

    public final void initView() {
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));
        setTitle("分享我的成绩");

        int scaleWidth;
        // Height is the screen height minus 257 dp, and width follows the 280:411 ratio but never
        // goes below 278 dp. For a 2000 px screen with dpToPx(257) = 771, height is 1229 and width
        // is 1229*280/411 = 837; if dpToPx(278) is 834, the width stays 837. The height is kept
        // even when the minimum width applies.
        int scaleHeight = ScreenUtils.getScreenHeight(this) - dpToPx(257);
        // 按 280:411 的宽高比计算宽度
        scaleWidth = scaleHeight * 280 / 411;
        int defaultWith = dpToPx(278);
        autoScaleLayout.setBackgroundColor(Color.parseColor("#272634"));
        autoScaleLayout.getLayoutParams().width = scaleWidth < defaultWith ? defaultWith : scaleWidth;//设置截屏时的宽度
        autoScaleLayout.getLayoutParams().height = scaleHeight;//设置截屏时的高度
        autoScaleLayout.addScaledView(scoreShareView, scaleWidth < defaultWith ? defaultWith : scaleWidth, scaleHeight);

        initShareDialog();
    }

    /**
     * Observer for the run count; a null value leaves the card unchanged.
     */
    public final void showUserRunCount(UserRunCount userRunCount) {
        if (userRunCount != null)
            scoreShareView.setUserRunCountUI(userRunCount);
    }

    public final void initShareDialog() {
        ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
        builder.setShareCallback(new ShareDialogV2.Builder2.ParamsProvider<String>() {
            @Override
            public Observable<String> provide(ShareDialogV2.Builder2 builder) {
                // Runs when sharing starts: the card's drawing cache is saved to a cache file and
                // the bitmap is recycled before the path is checked.
                Bitmap bitmap = scoreShareView.getDrawingCache();
                String path = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
                ImageUtilsV2.recycleBitmap(bitmap);
                // A missing path or file throws directly from provide with the save_failed
                // message, rather than returning an error Observable.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    throw new RuntimeException(getString(R.string.save_failed));
                }

                // 设置分享的基本内容
                ShareContent shareContent = new ShareContent("", "", path, "");
                builder.withShareParams(shareContent);

                // 设置图片保存逻辑
                SaveImageTask task = new SaveImageTask(path);
                builder.addExtraParams(task);

                return Observable.just(path);
            }
        });
        shareDialogBuilder = builder;
        shareDialogBuilder.setTitle("累计跑量图");
        // Loading starts enabled; onChangeBackground turns it off and onRestoreBackground turns it
        // back on.
        shareDialogBuilder.setShowLoading(true);
        shareView.setBuilder(shareDialogBuilder);
    }

    @OnClick(R.id.btn_share_change_background)
    public void onChangeBackground(View view) {
        AnalyticsManager.appClick("分享累计跑量-更换背景图");
        new ImagePicker2(this).pickImage()
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String url) {
                        // The output file in the temp folder is named from the current time;
                        // replacing "//" covers a temp path that already ends in a slash.
                        String outputPath = (FileUtils.getTempPath() + '/' + DateTime.now().toString())
                                .replace("//", "/");
                        // The picked file is cropped to a square of at most 1080 by 1080 before it
                        // is used.
                        Crop crop = new Crop(Uri.parse("file://" + url))
                                .asSquare()
                                .withMaxSize(1080,1080);

                        return new RxPhotoCrop(RecordShareActivity.this)
                                .cropPhoto(crop, outputPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // The cropped file path becomes the card background, and restoring the
                        // default is enabled.
                        scoreShareView.setBackgroundUrl(s);
                        btnShareRestore.setEnabled(true);
                        shareDialogBuilder.setShowLoading(false);
                    }
                });
    }

    @OnClick(R.id.btn_share_restore)
    public void onRestoreBackground(View view) {
        AnalyticsManager.appClick("分享累计跑量-恢复默认");
        // Returns the card to its default background and disables the restore button until another
        // image is picked.
        scoreShareView.clearBackground();
        btnShareRestore.setEnabled(false);
        shareDialogBuilder.setShowLoading(true);
    }
}

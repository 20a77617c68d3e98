/*
 * Shows a daily card in DailyCardView2 and keeps a three-dot indicator in step with the card's
 * current style. onCreate shows DailyBean.getDefault, then observes the view model's
 * dailyLiveData, so each loaded bean passes through setDaily again. dotLayout.current is the state
 * shared by the rest of the class: the share callback and onChangeBackground both read it to block
 * non-members on any style past the first. A picked background is cropped into a square file, and
 * that file's path is handed to the card view.
 */
package co.evterix.middleware.activity.run;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.image.RxPhotoCrop;
import co.evterix.app.widget.BasicShareView;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.share.DailyBean;
import co.evterix.middleware.viewmodel.RunShareViewModel;
import co.evterix.middleware.widget.run.share.DailyCardView2;
import co.evterix.topic.widget.DotLayout;

import com.soundcloud.android.crop.Crop;
import com.torvador.RouterActivity;
import com.torvador.TorvaDor;

import app.core.UserManager;
import app.loading.BaseLoading;
import app.rx.SafeSubscriber;
import app.share.SaveImageTask;
import app.share.ShareContent;
import app.util.FileUtils;
import app.util.ResourceUtils;
import app.util.image.ImagePicker2;
import kotlin.Unit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * The daily card on its own (no run record): its three styles, a background of the user's own and
 * sharing. As in EditRecordCardActivity, the styles after the first are for members only.
 */
@RouterActivity("daily")
public class EditDailyCardViewActivity extends AppCompactBaseActivity {
    public DailyCardView2 dailyCardView;
    public DotLayout dotLayout;
    public BasicShareView shareView;

    public RunShareViewModel shareViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_daily_card_view);
        setTitle(R.string.mid_daily_card_title);

        dailyCardView = findViewById(R.id.daily_card);
        dotLayout = findViewById(R.id.fr_dial_code);
        shareView = findViewById(R.id.shareView);
        findViewById(R.id.btn_change_background).setOnClickListener(this::onChangeBackground);
        TorvaDor.inject(this);

        // Getting the model through ViewModelProviders gives this screen the same
        // RunShareViewModel across configuration changes. bindLifecycle receives a BaseLoading
        // built on this screen.
        shareViewModel = (RunShareViewModel) ViewModelProviders.of(this).get(RunShareViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));

        // The dots are set up before the first setDaily, whose callback moves the current dot.
        initDotLayout();
        initShareView();
        // The default card shows at once; the loaded one replaces it.
        setDaily(DailyBean.getDefault());
        shareViewModel.dailyLiveData.observe(this, this::setDaily);
        shareViewModel.loadDailyBeans();
    }

    public final void setDaily(DailyBean dailyBean) {
        // Each call, the default one included, registers the callback again. The callback moves
        // the dot to the position the card reports and returns Unit.INSTANCE to satisfy the Kotlin
        // function type.
        dailyCardView.setData(dailyBean, null, (position, hasBackgroundImage) -> {
            dotLayout.setCurrent(position);
            return Unit.INSTANCE;
        }, true);
    }

    public final void initDotLayout() {
        DotLayout.Params dialCodeParams = new DotLayout.Params();
        dialCodeParams.setNormalColor(ResourceUtils.getColor(co.evterix.feed.R.color.GreyGreen));
        dialCodeParams.setSelectedColor(Color.parseColor("#FF0039"));
        // Three dots, each 5 dp wide and tall with 5 dp gaps, converted to pixels by dpToPx.
        dialCodeParams.setDotCount(3);
        dialCodeParams.setDotWidth(dpToPx(5));
        dialCodeParams.setDotHeight(dpToPx(5));
        dialCodeParams.setDotSpacing(dpToPx(5));
        dotLayout.setParams(dialCodeParams);
    }

    public final void initShareView() {
        ShareDialogV2.Builder2 shareDialogBuilder = new ShareDialogV2.Builder2();
        // The callback returns an Observable for the share dialog. A blocked share gets one that
        // never emits; otherwise it gets the saved image path.
        shareDialogBuilder.setShareCallback(builder -> {
            if (dotLayout.current > 0 && !UserManager.getUserInfo().isPriradexVip()) {
                // Never emits: only the toast shows.
                return Observable.create(subscriber -> {
                    showToast("加入会员即可解锁日签样式");
                });
            }
            // The card's drawing cache is written to a cache file and the bitmap is recycled
            // afterwards. The share content and the SaveImageTask both take that file path.
            Bitmap bitmap = dailyCardView.getDrawingCache();
            String path = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
            bitmap.recycle();
            builder.withShareParams(new ShareContent("", "", path, ""));
            builder.addExtraParams(new SaveImageTask(path));
            return Observable.just(path);
        });
        shareDialogBuilder.setTitle("编辑卡片-日签");
        shareDialogBuilder.setShowLoading(true);
        shareView.setBuilder(shareDialogBuilder);
    }

    public void onChangeBackground(View view) {
        // The event is tracked before the membership check, so blocked taps are counted as well.
        new AnalyticsManager.Builder<Boolean>()
                .buildTrack("编辑卡片-更换背景图");
        // This is the same rule as in the share callback: a non-member on any style past the first
        // gets the toast and no picker.
        if (dotLayout.current > 0 && !UserManager.getUserInfo().isPriradexVip()) {
            showToast("加入会员即可解锁日签样式");
            return;
        }
        new ImagePicker2(this).pickImage()
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String path) {
                        // The picked file is cropped to a square of at most 1080 by 1080.
                        Crop crop = new Crop(Uri.parse("file://" + path))
                                .asSquare()
                                .withMaxSize(1080, 1080);
                        // The output file is named after the current time under the temp path. If
                        // the temp path already ends in '/', the joined path would hold '//', and
                        // the replace turns it back into one slash.
                        String outputPath =
                                (FileUtils.getTempPath() + "/" + DateTime.now().toString())
                                        .replace("//", "/");
                        return new RxPhotoCrop(EditDailyCardViewActivity.this).cropPhoto(crop, outputPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Only the cropped path is handled here. onError is not overridden, so
                        // failures go to SafeSubscriber's own handling.
                        dailyCardView.setBackgroundImagePath(s);
                    }
                });
    }
}

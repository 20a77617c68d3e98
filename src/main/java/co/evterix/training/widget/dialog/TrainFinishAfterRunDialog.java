/*
 * Shows a full-screen summary of a training plan after a run and lets the user share an image of
 * it. The constructor fills the views once from the cached plan, today's training data, the plan's
 * running totals and the signed-in user's nickname and avatar. Sharing captures the summary region
 * into a bitmap, lays it over a stretched background, and adds a footer image below. It saves both
 * versions to the cache and opens a share dialog with them.
 */
package co.evterix.training.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.training.R;
import co.evterix.training.R2;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserTrainPlan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.UserManager;
import app.share.RouteShareTask;
import app.share.ShareContent;
import app.util.ImageLoader;
import app.util.UnitConverter;
import app.ui.dialog2.FullScreenDialog;
import training.cache.TrainPlanCache;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainFinishAfterRunDialog extends FullScreenDialog {
    @BindView(R2.id.tv_train_name)
    public TextView tvTrainName;
    
    @BindView(R2.id.tv_today_distance)
    public TextView tvTodayDistance;
    @BindView(R2.id.iv_avatar2)
    public SimpleDraweeView ivAvatar;
    @BindView(R2.id.tv_name)
    public TextView tvName;
    @BindView(R2.id.tv_time)
    public TextView tvTime;
    @BindView(R2.id.tv_distance)
    public TextView tvDistance;
    @BindView(R2.id.tv_process)
    public TextView tvProcess;
    @BindView(R2.id.tv_date)
    public TextView tvDate;
    
    /**
     * The region captured by shareScreenshot; its size when drawn sets the shared image's width
     * and height.
     */
    @BindView(R2.id.layout_screenshot)
    public View layout_screenshot;
    
    public TrainFinishAfterRunDialog(@NonNull Context context, UserTrainPlan userTrainPlan, TrainData trainData) {
        super(context);
        // The content must be set before binding so the bound ids can be found.
        setContentView(R.layout.dialog_train_finish);
        ButterKnife.bind(this);
        
        // The plan name comes from the local plan cache, keyed by the user's plan id.
        TrainPlan trainPlan = new TrainPlanCache().loadTrainPlan(userTrainPlan.getPlanId());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("「 ");
        String name = trainPlan.getPlanName();
        // Each character is followed by a space, so the name "ABC" becomes "「 A B C  」", with two
        // spaces before the closing bracket.
        for (int i = 0; i < name.length(); i++) {
            stringBuilder.append(name.charAt(i)).append(" ");
        }
        stringBuilder.append(" 」");
        tvTrainName.setText(stringBuilder.toString());

        // Today's distance and the total mileage share the kilometre formatter; finish percent and
        // training count are shown as bare numbers.
        tvTodayDistance.setText(UnitConverter.formatKilometers(trainData.getUserTrainPlanDetail().getRunMeter()));
        tvProcess.setText(String.valueOf(userTrainPlan.getFinishPercent()));
        tvDistance.setText(UnitConverter.formatKilometers(userTrainPlan.getRunMileage()));
        tvTime.setText(String.valueOf(userTrainPlan.getDoTrainNum()));
        
        // The shown date is the current one, written with dots between year, month and day and
        // framed by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("- yyyy.MM.dd -");
        tvDate.setText(sdf.format(new Date()));
        
        final String nick = UserManager.getUserInfo().getNick();
        final String faceurl = UserManager.getUserInfo().getFaceurl();
        tvName.setText(nick);
        // The loader is initialised before the avatar is displayed.
        ImageLoader.init();
        ImageLoader.display(faceurl, ivAvatar);
    }
    
    @OnClick(R2.id.btn_cancel)
    @SensorsDataInstrumented
    public void onClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    @OnClick(R2.id.btn_share)
    public void onClickShare(View view) {
        shareScreenshot();
    }
    
    public final void shareScreenshot() {
        // The drawing cache must be enabled before it is read; the bitmap holds the region as
        // currently drawn.
        layout_screenshot.setDrawingCacheEnabled(true);
        Bitmap bitmap = layout_screenshot.getDrawingCache();
        
        Bitmap bmBgTop = BitmapFactory.decodeResource(
                getContext().getResources(), R.drawable.bg_dialog_train_finish).copy(Bitmap.Config.ARGB_8888, true);
        // The background is stretched to exactly the capture's size, without keeping its own
        // aspect ratio.
        Bitmap bmBgTopScale = Bitmap.createScaledBitmap(bmBgTop, bitmap.getWidth(), bitmap.getHeight(), true);
        
        Canvas canvas = new Canvas(bmBgTopScale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The first saved image: the summary over the background, without the footer.
        String picImg = ImageUtilsV2.saveBitmapToCacheDefault(bmBgTopScale);
        
        Bitmap bmBgDown = BitmapFactory.decodeResource(
                getContext().getResources(), R.drawable.image_train_finish_download_info)
                .copy(Bitmap.Config.ARGB_8888, true);
        // The footer keeps its aspect ratio at the capture's width: a 1080 px capture with a
        // 750×300 footer gives 1080*300/750 = 432 px; multiplying before dividing keeps integer
        // division from losing more.
        Bitmap bmBgDownScal = Bitmap.createScaledBitmap(bmBgDown, bitmap.getWidth(),
                bitmap.getWidth() * bmBgDown.getHeight() / bmBgDown.getWidth(), true);
        
        // The height is background plus footer; the background is as tall as the capture, so the
        // footer drawn at the capture's height starts right where the capture ends.
        Bitmap bigBmp = Bitmap.createBitmap(bmBgTopScale.getWidth(), bmBgTopScale.getHeight() + bmBgDownScal.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bigCanvas = new Canvas(bigBmp);
        bigCanvas.drawBitmap(bmBgTopScale, 0, 0, null);
        bigCanvas.drawBitmap(bitmap, 0, 0, null);
        bigCanvas.drawBitmap(bmBgDownScal, 0, bitmap.getHeight(), null);
        String picImgShort = ImageUtilsV2.saveBitmapToCacheDefault(bigBmp);

        ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
        // The combined image with the footer is the main share content; the footer-less image goes
        // in as an extra parameter.
        builder.setShareParams(new ShareContent(null, null,picImgShort,
                null));
        builder.addExtraParams(new RouteShareTask(null, null, picImg, null));
        builder.build(getContext()).show();
    }
}

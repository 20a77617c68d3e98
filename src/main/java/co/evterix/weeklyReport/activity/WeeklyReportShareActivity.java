/*
 * Produces a shareable image of one weekly report, passed in as JSON through the report_json
 * router field, and returns the image's file path as the result. If the cache directory already
 * holds an image for the same weekDate and JSON hash, that path is returned at once. Otherwise the
 * screen sizes a card from a 375-unit design, adds a QR code for the share link and binds the
 * report. After a one-second delay it draws the view into a bitmap, saves it to the album and the
 * cache path, and returns the album path.
 */
package co.evterix.weeklyReport.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.AutoScaleLayout;
import co.evterix.other.R;
import co.evterix.weeklyReport.bean.WeeklyReport;
import co.evterix.weeklyReport.widget.WeeklyReportCardView;

import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.torvador.RouterField;

import app.rx.SafeSubscriber;
import app.analytics.ShareUrlBuilder;
import app.util.ScreenUtils;
import app.util.PackageInfoUtils;
import app.util.FileUtils;
import app.util.BitmapUtils2;

import java.io.File;

import rx.Observable;

public class WeeklyReportShareActivity extends AppCompactBaseActivity {
    @BindView(R.id.reportCardView)
    WeeklyReportCardView reportCardView;

    @BindView(R.id.itemView)
    View itemView;

    @BindView(R.id.autoScaleLayout)
    AutoScaleLayout autoScaleLayout;

    // 设计宽度
    private final int designWidth = ScreenUtils.dp2px(393);

    @BindView(R.id.iv_weekly_bg)
    RelativeLayout iv_weekly_bg;

    @BindView(R.id.iv_share_to_download_app)
    ImageView ivShareToDownloadApp;

    @RouterField("report_json")
    String reportJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_report_share);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        ButterKnife.bind(this);

        TorvaDor.inject(this);

        Gson gson = new Gson();
        // Parsed once here; the raw string is also hashed in tryLoadCachedImage to name the cache
        // file.
        WeeklyReport report = gson.fromJson(reportJson, WeeklyReport.class);

        // Returning here skips all view setup, because the activity is already finishing with the
        // cached path.
        if (tryLoadCachedImage(report)) {
            return;
        }

        // Moves the layout one screen width to the right, past the visible area.
        autoScaleLayout.setTranslationX(ScreenUtils.getScreenWidth(this));

        // 动态生成二维码
        String qrcodeUrl = ShareUrlBuilder.buildShareUrl("qrcode_run_weekreport");
        // The code is made at 100 and scaled to 60 dp2px units; if scaling yields null, the
        // bundled icon is shown instead.
        Bitmap mBitmap = QRUtils.getInstance().createQRCode(qrcodeUrl,
                ScreenUtils.dp2px(100),
                ScreenUtils.dp2px(100));
        mBitmap = BitmapUtils2.scaleBitmap(mBitmap, ScreenUtils.dp2px(60), ScreenUtils.dp2px(60));
        if (mBitmap != null) {
            ivShareToDownloadApp.setImageBitmap(mBitmap);
        } else {
            ivShareToDownloadApp.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_to_download_app));
        }

        initView();

        // Queued before bindReport, but the one-second delay lets it run after binding and layout.
        reportCardView.postDelayed(this::saveShareImage, 1000);
        reportCardView.bindReport(report, true);
    }

    /**
     * Also sets shareImagePath, which saveShareImage writes to later, so this must run before the
     * save. Because the name includes a hash of the whole JSON, any change in the report data
     * gives a new file.
     */
    private boolean tryLoadCachedImage(WeeklyReport report) {
        // Reuse an image already generated for the same report data
        String jsonHash = PackageInfoUtils.hash(reportJson);
        shareImagePath = new File(FileUtils.getCacheDir(),
                "weekly_report_" + report.getWeekDate() + "_" + jsonHash + ".jpg").getPath();

        File imgFile = new File(shareImagePath);
        // A file that exists but is not recognised as an image is ignored, and the image is
        // generated again.
        if (imgFile.exists() && ImageUtilsV2.isImageFile(shareImagePath)) {
            setResult(RESULT_OK, new Intent().putExtra("path", shareImagePath));
            finish();
            return true;
        }

        return false;
    }

    /**
     * With designWidth w, the background is w by w * 667 / 375 and the card is w * 330 / 375 by w
     * * 440 / 375; for example, w = 750 gives 750 by 1334 and 660 by 880.
     */
    private void initView() {
        iv_weekly_bg.getLayoutParams().width = designWidth;
        iv_weekly_bg.getLayoutParams().height = (int) ((designWidth / 375f) * 667);

        reportCardView.getLayoutParams().height = (int) ((designWidth / 375f) * 440);
        reportCardView.getLayoutParams().width = (int) ((designWidth / 375f) * 330);
    }

    String shareImagePath;

    /**
     * On success, returns the saved path and closes. On failure, it only shows a toast and the
     * screen stays open. The image is also saved to the cache path that tryLoadCachedImage checks.
     */
    private void saveShareImage() {
        // No scheduler is set, so drawing and saving run synchronously on the main thread that
        // posted this call.
        Observable
                .just(itemView)
                .map(v -> {
                    Bitmap shareBitmap = ImageUtilsV2.drawViewToBitmap(v);
                    String path = ImageUtilsV2.saveBitmapToAlbum(shareBitmap);
                    // The cache copy is written before the bitmap is recycled; only the album path
                    // below decides whether the save counts as a success.
                    ImageUtilsV2.saveBitmap(shareBitmap, shareImagePath);
                    ImageUtilsV2.recycleBitmap(shareBitmap);

                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        return path;
                    } else {
                        // Throwing inside map sends this case to onError.
                        throw new RuntimeException("图片生成失败，path=" + path);
                    }
                })
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(WeeklyReportShareActivity.this, "图片生成失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String path) {
                        setResult(RESULT_OK, new Intent().putExtra("path", path));
                        finish();
                    }
                });
    }

}

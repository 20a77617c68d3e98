/*
 * Shows one crew's detail screen: onCreate loads the crew from CrewLocalStore and the user's crew
 * state from CrewStateStore, binds views in initView and fills the text in refreshCrewInfo, and
 * onResume re-reads the crew so edits made elsewhere appear on return. Slow work goes through the
 * handler field as two message kinds: one renders the crew URL as a QR code into qrCodeView, and
 * the other captures the scroll view, compresses and caches it, then opens a share dialog with the
 * cached path. A long press on the QR code offers to save its drawing cache to the album through
 * saveBitmap.
 */
package co.evterix.crew.ui.detaiInfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.ui.guide.GuideActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.UserManager;
import app.util.ScreenUtils;
import app.util.DateUtils;
import app.analytics.PageTracker;
import app.share.ShareContent;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import app.crew.util.CrewFormatter;
import app.crew.util.CrewPrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class CrewDetailActivity extends AppCompactBaseActivity implements View.OnClickListener {
    public CrewLocalStore crewRepository;
    public CrewStateStore crewStateRepository;
    public CrewV2 crew;
    public CrewStateV2 crewState;
    /**
     * Both come from the launching intent extras "crewid" and "nodeid", default to 0, and are
     * passed unchanged to CrewInfoSettingActivity.
     */
    public int crewId;
    public int nodeId;

    public ScrollView detailScrollView;
    public ImageView qrCodeView;
    public TextView crewNameView;
    public TextView crewNumberView;
    public TextView distanceTotalView;
    public TextView distanceUnitView;
    public TextView noDistanceView;
    public TextView briefingView;
    public ImageView shareView;
    public ImageView editView;
    public ImageView backView;
    public TextView crewIdView;

    /**
     * Path of the latest bitmap written by saveBitmap; the share branch reads it right after
     * saving the capture, so those two steps must stay in that order.
     */
    public String imagePath;
    public MaterialDialog progressDialog;

    public final void initView() {
        detailScrollView = (ScrollView) this.findViewById(R.id.scrollView);
        qrCodeView = (ImageView) this.findViewById(R.id.iv_crew_code);
        crewNameView = (TextView) this.findViewById(R.id.tv_crew_name);
        crewNumberView = (TextView) this.findViewById(R.id.tv_crew_number_toatl);
        distanceTotalView = (TextView) this.findViewById(R.id.tv_crew_distance_total);
        distanceUnitView = (TextView) this.findViewById(R.id.tv_crew_distance_total_unit);
        noDistanceView = (TextView) this.findViewById(R.id.tv_crew_no_distance);
        LinearLayout briefingLayout = (LinearLayout) this.findViewById(R.id.ll_crew_briefing);
        briefingView = (TextView) this.findViewById(R.id.tv_briefing_detail);
        shareView = (ImageView) this.findViewById(R.id.iv_share);
        editView = (ImageView) this.findViewById(R.id.iv_edit);
        backView = (ImageView) this.findViewById(R.id.iv_back);
        crewIdView = (TextView) this.findViewById(R.id.tv_crew_id);

        // With the drawing cache enabled, the save dialog can read the rendered QR code through
        // getDrawingCache instead of drawing it again.
        qrCodeView.setDrawingCacheEnabled(true);
        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                PageTracker.trackEvent(CrewDetailActivity.this.getContext(), "crew_qrcode_save");
                showSaveQrDialog(qrCodeView);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        qrCodeView.getDrawingCache();

        // Reads crew and crewState, so onCreate must load both before calling initView; the edit
        // button is hidden unless this check passes.
        if (CrewFormatter.needsReview(crew.nodeType, crewState.role, nodeId)) {
            editView.setVisibility(View.VISIBLE);
        } else {
            editView.setVisibility(View.GONE);
        }

    }

    public final void refreshCrewInfo() {

        // Creation time is multiplied by 1000, so the stored value is treated as seconds and
        // handed to the formatter as milliseconds, e.g. 1500000000 becomes 1500000000000.
        crewIdView.setText("成立时间：" + DateUtils.getFormat("yyyy.MM.dd").format(crew.getCreattime() * 1000l) + "  |  " + crew.getProvince() + " " + crew.getCity() + "  |  跑团号：" + crew.getDisplayid());
        crewNameView.setText(crew.getCrewname());
        crewNumberView.setText(crew.getTotalmember() + "");


        double distance = crew.getTotaldistance();
        if (distance > 0) {
            // Integer division truncates, so a stored total of 12345.6 shows as 12. A total of
            // zero or less hides the number and unit and shows the no-distance text; INVISIBLE
            // keeps their layout space.
            distanceTotalView.setText((int) (distance / 1000) + "");
            distanceTotalView.setVisibility(View.VISIBLE);
            distanceUnitView.setVisibility(View.VISIBLE);
            noDistanceView.setVisibility(View.INVISIBLE);
        } else {
            distanceTotalView.setVisibility(View.INVISIBLE);
            distanceUnitView.setVisibility(View.INVISIBLE);
            noDistanceView.setVisibility(View.VISIBLE);
        }

        // A null or empty remark falls back to a fixed placeholder sentence.
        if (crew.getRemark() != null && !crew.getRemark().equals("")) {
            briefingView.setText(crew.getRemark());
        } else {
            briefingView.setText("这团长很懒，什么都没有留下");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_share) {
            // The progress dialog appears first, and the capture runs later, when the handler
            // processes the share message.
            showPreparingDialog();
            PageTracker.trackEvent(getContext(), "crew_information_share");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread only posts back to the handler, so the message, and the
                    // capture it triggers, is handled on the handler's own thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            // 截图分享
                            msg.what = 75136;
                            handler.sendMessage(msg);
                        }
                    });
                }
            }).start();
        } else if (id == R.id.iv_edit) {
            Intent intent = new Intent(CrewDetailActivity.this, CrewInfoSettingActivity.class);
            intent.putExtra("crewid", crewId);
            intent.putExtra("nodeid", nodeId);
            startActivity(intent);
        } else if (id == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_detail);


        // On KitKat and later the top bar is padded by the status bar height so its content sits
        // below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            View titleBar = findViewById(R.id.detail_top_bar);
            titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }

        setTopBarColorRes(R.color.crew_top_bar_bg);

        // The guide for page position 3 opens over this screen when CrewPrefs reports a first
        // entry for the current user's uid.
        if (CrewPrefs.getInstance().isFirstEnter(UserManager.getUserInfo().getUid(), 3)) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("page_position", 3);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        crewRepository = new CrewLocalStore();
        crewStateRepository = new CrewStateStore();
        crewId = getIntent().getIntExtra("crewid", 0);
        nodeId = getIntent().getIntExtra("nodeid", 0);

        crew = crewRepository.findCrew(crewId, nodeId);
        crewState = crewStateRepository.getState();

        initView();
        refreshCrewInfo();

        shareView.setOnClickListener(this);
        editView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // Same post-back pattern as the share button: the QR code is generated when the handler
        // receives the QR message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        // 生成二维码
                        msg.what = 65670;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reading the store picks up changes saved by the settings screen; crewState is not
        // reloaded, so edit visibility stays as initView set it.
        crew = crewRepository.findCrew(crewId, nodeId);
        refreshCrewInfo();
    }

    public void dismissPreparingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showPreparingDialog() {

        // The indeterminate, cancelable dialog is built once and re-shown on later shares.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .content("准备数据中...")
                    .progress(true, 0)
                    .cancelable(true)
                    .show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * 弹出确认框。
     *
     * @param qrcodeImg 二维码图片视图
     */
    public void showSaveQrDialog(final ImageView qrcodeImg) {
        // Any exception while inflating or showing is swallowed, and then no dialog appears.
        try {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.dialog_confirm, null);
            TextView tv_title = (TextView) layout.findViewById(R.id.tvTitle);
            TextView tv_content = (TextView) layout.findViewById(R.id.tvContent);
            Button btnLeft = (Button) layout.findViewById(R.id.btnLeft);
            Button btnRight = (Button) layout.findViewById(R.id.btnRight);

            final AlertDialog alertDialog = new AlertDialog.Builder(CrewDetailActivity.this).create();
            alertDialog.setView(layout);

            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);


            tv_title.setText(R.string.save);
            tv_content.setText(R.string.save2album);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                // The dialog is held in a listener field so the click can dismiss it; errors from
                // dismiss are ignored.
                public AlertDialog dialog = alertDialog;

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            btnLeft.setText(R.string.cancel);
            btnRight.setOnClickListener(new View.OnClickListener() {
                public AlertDialog dialog = alertDialog;

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the drawing cache enabled in initView, so the saved image is what the
                    // view currently shows.
                    Bitmap bitmap = qrcodeImg.getDrawingCache();
                    saveBitmap(bitmap, "crewQrcode");
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            btnRight.setText(R.string.ok);

            alertDialog.show();
        } catch (Exception e) {

        }
    }

    public final void saveBitmap(Bitmap bitmap, String from) {
        // Every call caches the bitmap and records its path in imagePath; only the QR code source
        // also copies the file and shows the saved toast, while the detail capture just stays
        // cached for sharing.
        imagePath = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
        if (from.equals("crewQrcode")) {
            // 如果是二维码，就直接保存到相册
            ImageUtilsV2.copyFileToCache(imagePath);
            showToast(R.string.save2album);
        }
    }

    //新建Handler用来更新生成二维码的UI
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Share path: capture the scroll view, shrink it to about 200 KB, cache it, then build
            // ShareContent with only the image path set and show the share dialog.
            if (msg.what == 75136) {
                saveBitmap(compressBitmap(captureScrollView(detailScrollView)), "crewDetail");
                dismissPreparingDialog();
                ShareContent sd = new ShareContent("", "", imagePath, "");
                ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
                builder.setShareParams(sd);
                ShareDialogV2 dialog = builder.build(CrewDetailActivity.this);
                dialog.show();
            } else if (msg.what == 65670) {
                // With no crew URL nothing is drawn and the view stays empty.
                if (!TextUtils.isEmpty(crew.getCrewUrl())) {
                    qrCodeView.setImageBitmap(QRUtils.getQRCodeBitmap(crew.getCrewUrl()));
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 截取ScrollView的屏幕
     */
    public Bitmap captureScrollView(ScrollView scrollView) {
        // The height is the sum of the child heights, so the bitmap covers the full scrollable
        // content, not just the visible window; each child gets a black background because the
        // RGB_565 bitmap has no alpha channel.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundResource(R.color.black_bg);
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        Bitmap addIcon = drawableToBitmap(getResources().getDrawable(R.drawable.icon_crew_share_logo));
        Paint paint = new Paint();
        // The share logo is centred horizontally and its top placed two icon heights above the
        // bottom: for width 1080, height 3000 and a 200x100 icon it is drawn at x 440, y 2800.
        canvas.drawBitmap(addIcon, (scrollView.getWidth() - addIcon.getWidth()) / 2, h - addIcon.getHeight() * 2, paint);
        return bitmap;
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap;
        System.out.println("Drawable转Bitmap");
        // Non-opaque drawables get ARGB_8888 to keep transparency, and opaque ones use the smaller
        // RGB_565; the intrinsic width and height set the bitmap size.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;

    }


    // 压缩Bitmap到指定大小
    public Bitmap compressBitmap(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG compression repeats while the integer KB count is above 200; the first pass in the
        // loop reuses quality 100, so attempts run 100, 100, 90, 80 and so on. The final bytes are
        // decoded into a new Bitmap, so the returned image carries the JPEG loss.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }
}

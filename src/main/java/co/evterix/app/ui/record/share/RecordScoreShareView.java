/*
 * Builds a share card of the signed-in user's running totals over an optional background image.
 * The constructor inflates and binds its layout, flips the stored share type, loads the user's
 * extra data and profile, draws a QR code, and then fills the stat views through refreshViews. A
 * three-count row shows marathon counts from a RecordInfo or event counts from a UserRunCount,
 * chosen by the share type. Each public setter draws only when the type matches; if its counts are
 * all zero, it switches the type and tries the other set once.
 */
package co.evterix.app.ui.record.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.R;
import co.evterix.app.bean.UserExtraV2;
import co.evterix.app.bean.UserRunCount;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.record.bean.RecordInfo;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.UserInfo;
import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.api.misc2.ImageUrls;
import app.vip.prefs.ShareTypePrefs;
import app.analytics.ShareUrlBuilder;
import app.util.DistanceUnits;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.SportFormat;
import app.util.date.DateUtils;
import app.ui.ScreenshotUtils;
import app.net.util.TextViewUtils;

import java.text.DecimalFormat;

public class RecordScoreShareView extends RelativeLayout {

    @BindView(co.evterix.avatar.R.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(co.evterix.crew.R.id.mask)
    public View mask;
    @BindView(co.evterix.map.R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_share_title)
    public TextView tv_share_title;
    @BindView(R.id.iv_background)
    public SimpleDraweeView iv_background;

    @BindView(R.id.tv_score_meter)
    public TextView tvScoreMeter;
    @BindView(R.id.tv_score_time)
    public TextView tvScoreTime;
    @BindView(R.id.tv_score_hour)
    public TextView tvScoreHour;
    @BindView(R.id.tv_kilocalorie)
    public TextView tvKilocalorie;

    @BindView(R.id.tv_score_km)
    public TextView tvScoreKm;
    @BindView(R.id.tv_score_speed)
    public TextView tvScoreSpeed;
    @BindView(R.id.tv_score_week)
    public TextView tvScoreWeek;

    @BindView(R.id.tv_ten_num)
    public TextView tvTenNum;
    @BindView(R.id.tv_half_num)
    public TextView tvHalfNum;
    @BindView(R.id.tv_full_num)
    public TextView tvFullNum;

    @BindView(R.id.tv_ten_name)
    public TextView tvTenName;
    @BindView(R.id.tv_half_name)
    public TextView tvHalfName;
    @BindView(R.id.tv_full_name)
    public TextView tvFullName;

    @BindView(R.id.iv_share_to_download_app)
    public ImageView ivShareToDownloadApp;
    @BindView(R.id.ll_count)
    public LinearLayout ll_count;

    /**
     * Set by the public setters and kept so the private renderers can be run again when the share
     * type switches.
     */
    public RecordInfo recordInfo;
    public UserRunCount userRunCount;

    public void setRecordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
        setRecordInfo(false);
    }

    public void setUserRunCountUI(UserRunCount userRunCount) {
        this.userRunCount = userRunCount;
        setUserRunCountUI(false);
    }

    /**
     * Holds the share type string that decides which of the two count sets the row shows.
     */
    public ShareTypePrefs shareTypeStore;

    public final void updateMask(String backgroundUrl) {
        // With no background URL the mask carries its own background drawable; otherwise it
        // becomes a translucent black tint over the image.
        if (TextUtils.isEmpty(backgroundUrl)) {
            mask.setBackgroundResource(R.drawable.icon_record_share_bg);
        } else {
            mask.setBackgroundColor(Color.parseColor("#89000000"));
        }
    }

    public RecordScoreShareView(Context context) {
        this(context, null);
    }

    public RecordScoreShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public UserExtraV2 userExtra;
    public UserProvider2 userExtraManager;
    public int uid;
    public IMyInfo myInfo;


    public RecordScoreShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before binding, because ButterKnife looks the ids
        // up among the children just added.
        inflate(context, R.layout.view_record_score, this);
        ButterKnife.bind(this);

        shareTypeStore = new ShareTypePrefs();
        //分享类型
        if (TextUtils.isEmpty(shareTypeStore.getShareType()) || "share_type_bet".equals(shareTypeStore.getShareType())) {
            shareTypeStore.setShareType("share_type_marathon");
        } else {
            shareTypeStore.setShareType("share_type_bet");
        }
        //用户信息
        userExtraManager = ProviderManager.userProvider();
        uid = UserManager.getUserInfo().getUid();
        // userExtra and myInfo are read once here and refreshViews depends on both, so they must
        // be loaded before it runs.
        userExtra = userExtraManager.getUserExtra(uid);
        myInfo = ProviderManager.userProvider().getMyInfo();

        //二维码
        Bitmap bmp = QRUtils.getInstance().createQRCode(ShareUrlBuilder.buildShareUrl("qrcode_run_total"), ScreenUtils.dp2px(72f), ScreenUtils.dp2px(72f));
        // createQRCode may return null, and in that case the static download image is shown
        // instead of the 72dp QR code.
        if (bmp != null) {
            ivShareToDownloadApp.setImageBitmap(bmp);
        } else {
            ivShareToDownloadApp.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_to_download_app));
        }

        // Runs last because it writes into the bound views using the user data fetched above.
        refreshViews();
    }

    public void refreshViews() {
        UserInfo userInfo = UserManager.getUserInfo();

        clearBackground();

        tv_name.setText(userInfo.getNick());
        ImageLoader.loadInto(ImageUrls.buildSizedUrl(
                userInfo.getFaceurl(),
                userInfo.getGender(),
                "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
        ), iv_avatar);

        //分享头部
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        // Days between the registration time and now, where now is whole seconds since the epoch
        // cast to int.
        int days = DateUtils.countDaysOfTimestamps((int) myInfo.getRegtime(), nowTime);
        tv_share_title.setText("" + days);

        tvScoreMeter.setText(SportFormat.formatSeconds((int) (userExtra.allmeter)));
        tvScoreTime.setText(String.valueOf(userExtra.getAllpo()));
        tvScoreHour.setText(getAllHours());

        // fitTextSize gets the same calorie string that is then set as the text, with 50dp
        // converted to pixels; getAllcalorie is computed once for each use.
        TextViewUtils.fitTextSize(tvKilocalorie, ScreenUtils.dp2px(50f), getAllcalorie());
        tvKilocalorie.setText(getAllcalorie());


        // A zero run count skips the average, so no division by zero happens and tvScoreKm keeps
        // its previous text.
        if (userExtra.getAllpo() != 0) {
            double avgM = userExtra.getAllmeter() / userExtra.getAllpo();
            tvScoreKm.setText(DistanceUnits.formatMetersAsKilometers(avgM));
        }
        String formatPace = SportFormat.formatPaceLong(userExtra.getAllmeter(), userExtra.getAllsecond());
        tvScoreSpeed.setText(formatPace);

        tvScoreWeek.setText(String.valueOf(myInfo.getMaxContinuousWeeks()));

    }

    //时间积累的小时
    public String getAllHours() {
        // Seconds are divided by 360 and rounded up, then divided by 10, which gives hours rounded
        // up to one decimal: 5400 s gives 15, so 1.5, and 5401 s gives 16, so 1.6.
        double allHours = Math.ceil(userExtra.getAllsecond() / ((float) 60.0 * 6)) / 10.0;
        DecimalFormat df = new DecimalFormat("#0.0");
        String allhour = "0";
        // A total of zero or less returns the plain string 0, not 0.0.
        if (allHours > 0) {
            allhour = df.format(allHours);

        }
        return allhour;
    }

    public String getAllcalorie() {
        return String.valueOf(userExtra.getAllcalorie() / 1000L);
    }

    @Override
    public Bitmap getDrawingCache() {
        return ScreenshotUtils.captureView(this);
    }

    public void setBackgroundUrl(String backgroundUrl) {
        updateMask(backgroundUrl);
        // An empty URL goes through clearBackground, which sets the mask a second time with the
        // same empty value.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            ImageLoader.loadInto(backgroundUrl, iv_background);
        } else {
            clearBackground();
        }
    }

    private void setRecordInfo(boolean isBack) {
        // Returns without drawing when no RecordInfo has been set or the share type is not
        // marathon, so the row keeps whatever was drawn last.
        if (recordInfo == null) {
            return;
        }
        if (!"share_type_marathon".equals(shareTypeStore.getShareType())) {
            return;
        }
        tvTenNum.setText(String.valueOf(Math.round(recordInfo.getTenCount())));
        tvHalfNum.setText(String.valueOf(Math.round(recordInfo.getBanmaCount())));
        tvFullNum.setText(String.valueOf(Math.round(recordInfo.getQuanmaCount())));

        tvTenName.setText("10公里");
        tvHalfName.setText("半马");
        tvFullName.setText("全马");

        ll_count.setVisibility(recordInfo.getTenCount() == 0 && recordInfo.getBanmaCount() == 0 && recordInfo.getQuanmaCount() == 0 ? View.GONE : View.VISIBLE);

        // On a direct call with all three counts zero, the type switches to bet and the event
        // counts are tried; isBack=true stops that call from switching back, so at most one hop
        // happens. If no UserRunCount is set yet, the type stays bet and the row stays hidden.
        if(!isBack && recordInfo.getTenCount() == 0 && recordInfo.getBanmaCount() == 0 && recordInfo.getQuanmaCount() == 0){
            shareTypeStore.setShareType("share_type_bet");
            setUserRunCountUI(true);
        }

    }

    private void setUserRunCountUI(boolean isBack) {
        if (userRunCount == null) {
            return;
        }
        if (!"share_type_bet".equals(shareTypeStore.getShareType())) {
            return;
        }

        tvTenNum.setText(String.valueOf(Math.round(userRunCount.getBetCount())));
        tvHalfNum.setText(String.valueOf(Math.round(userRunCount.getYpMlCount())));
        tvFullNum.setText(String.valueOf(Math.round(userRunCount.getBadgeCount())));

        tvTenName.setText("约定跑");
        tvHalfName.setText("线上马");
        tvFullName.setText("勋章");
        ll_count.setVisibility(userRunCount.getBetCount() == 0 && userRunCount.getYpMlCount() == 0 && userRunCount.getBadgeCount() == 0 ? View.GONE : View.VISIBLE);

        // Mirror of the marathon fallback: all-zero event counts switch the type to marathon and
        // redraw once from RecordInfo.
        if(!isBack && userRunCount.getBetCount() == 0 && userRunCount.getYpMlCount() == 0 && userRunCount.getBadgeCount() == 0){
            shareTypeStore.setShareType("share_type_marathon");
            setRecordInfo(true);
        }
    }

    public void clearBackground() {
        // An empty URL clears the background image, and updateMask with an empty string restores
        // the default drawable on the mask.
        ImageLoader.loadInto("", iv_background);
        updateMask("");
    }


}

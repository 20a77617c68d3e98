/*
 * Provides the shared parts of the run share cards: bound views for mask, background, avatar,
 * name, subtitle and calories, plus image loading and mask logic. Subclasses inflate a layout and
 * then call bindRunRecord or bindTrackRecord, which remember the default image URL, fill in user
 * data and load the background. A user background path set through setBackgroundImagePath takes
 * precedence over that default. updateMask switches between the subclass's default mask and a dark
 * overlay depending on that path.
 */
package co.evterix.middleware.widget.run.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.RoundAngleRelativeLayout;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.track.bean.history.TrackRecordShare;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.UserInfo;
import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.ui.ScreenshotUtils;

import java.util.List;

public class RunBaseShareView extends RoundAngleRelativeLayout {
    @BindView(R2.id.mask)
    public View mask;
    @BindView(R2.id.iv_background)
    public SimpleDraweeView iv_background;
    @BindView(R2.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(R2.id.tv_name)
    public VipUserNickNameView tv_name;
    @BindView(R2.id.tv_sub_title)
    public TextView tv_sub_title;
    @BindView(R2.id.tv_kilocalorie)
    public TextView tv_kilocalorie;
    /**
     * Passed to setBackgroundResource by updateMask whenever no user background is set; subclasses
     * replace it through setDefaultMaskRes before binding.
     */
    @ColorRes
    @DrawableRes
    public int defaultMaskRes = ResourceUtils.getColor(R.color.transparent);
    /**
     * User-picked image path; null or empty means the bound default image is shown.
     */
    public String backgroundImagePath;
    /**
     * Default image URL from the last bind, reloaded when the user background is cleared.
     */
    public String fallbackImageUrl;

    public RunBaseShareView(Context context) {
        this(context, null);
    }

    public RunBaseShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunBaseShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 跑步记录分享
     */
    public void bindRunRecord(@Nullable RunRecord runRecord, String imageUrl) {
        setRadius(ScreenUtils.dp2px(4f));
        // Remembered before loading so setBackgroundImagePath can restore it later.
        fallbackImageUrl = imageUrl;
        UserInfo userInfo2 = UserManager.getUserInfo();
        tv_name.setUser(userInfo2.toUser(), ScreenUtils.dp2px(16f));
        if (runRecord != null) {
            // Shows getDaka's value as is; without a record the calorie text is left unchanged.
            tv_kilocalorie.setText(runRecord.getDaka() + "");
        }

        ImageLoader.load(
                ImageUrls.buildSizedUrl(userInfo2.getFaceurl(), userInfo2.getGender(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"),
                iv_avatar);
        // A user background overrides imageUrl, although imageUrl is still stored as the fallback.
        if (TextUtils.isEmpty(backgroundImagePath)) {
            loadImage(imageUrl, iv_background);
        } else {
            ImageLoader.load(backgroundImagePath, iv_background);
        }

        // Called after loading so the mask matches whether a user background is set.
        updateMask();
    }

    /**
     * 足迹分享
     */
    public void bindTrackRecord(@Nullable TrackRecordShare trackRecordShare, String imageUrl) {
        // Unlike bindRunRecord, this sets no corner radius and shows the name as plain nick text.
        fallbackImageUrl = imageUrl;
        UserInfo userInfo2 = UserManager.getUserInfo();
        tv_name.setText(userInfo2.getNick());
        if (trackRecordShare != null) {
            // Integer division: for example, 2500 becomes "2" and the remainder is dropped.
            tv_kilocalorie.setText(trackRecordShare.getCalorie() / 1000 + "");
        }

        ImageLoader.load(
                ImageUrls.buildSizedUrl(userInfo2.getFaceurl(), userInfo2.getGender(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"),
                iv_avatar);
        if (TextUtils.isEmpty(backgroundImagePath)) {
            loadImage(imageUrl, iv_background);
        } else {
            ImageLoader.load(backgroundImagePath, iv_background);
        }

        updateMask();
    }

    public final void loadImage(String url, SimpleDraweeView draweeView) {
        if (TextUtils.isEmpty(url)) {
            ImageLoader.load("", draweeView);
        } else if (url.startsWith("res://")) {
            draweeView.setImageURI(url);
        } else if (url.startsWith("/")) {
            draweeView.setImageURI("file://" + url);
        } else {
            ImageLoader.load(ImageUrls.buildThumbUrl(url, "!/both/1080x1080/compress/true/rotate/auto/format/webp/quality/90"), draweeView);
        }
    }

    public void setBackgroundSize(int size) {
        // The null check covers calls made before views are bound. The existing layout params are
        // changed in place; this method does not request a layout.
        if (iv_background != null) {
            iv_background.getLayoutParams().width = size;
            iv_background.getLayoutParams().height = size;
        }
    }

    public void updateMask() {
        if (TextUtils.isEmpty(backgroundImagePath)) {
            mask.setBackgroundResource(defaultMaskRes);
        } else {
            mask.setBackgroundResource(R.color.black_tran_54);
        }
    }

    @Override
    public Bitmap getDrawingCache() {
        // Captures the first child rather than this layout, so the share bitmap comes from the
        // inflated card content.
        return ScreenshotUtils.captureView(getChildAt(0));
    }

    public boolean hasBackgroundImage() {
        return !TextUtils.isEmpty(backgroundImagePath);
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
        // The mask is updated first, then either the new path or the remembered fallback is
        // loaded. Before any bind, fallbackImageUrl is null and loadImage takes its empty branch.
        updateMask();
        if (TextUtils.isEmpty(backgroundImagePath)) {
            loadImage(fallbackImageUrl, iv_background);
        } else {
            ImageLoader.load(backgroundImagePath, iv_background);
        }
    }

    public void setDefaultMaskRes(@DrawableRes int defaultMaskRes) {
        this.defaultMaskRes = defaultMaskRes;
    }

    public void setDefaultTypeFace(List<TextView> textViews){
        Typeface typeface = FontUtil.getTypeface();
        // With no typeface available, an analytics event is recorded and every view keeps its
        // current font.
        if (typeface == null) {
            new AnalyticsManager.Builder<>().buildTrackV2("NotoSansCJK_Regular_null");
            return;
        }
        for (TextView textView : textViews) {
            textView.setTypeface(typeface);
        }
    }
}

/*
 * Builds a calorie share card. The constructor inflates the layout, binds the views and applies
 * fonts; bindStyles then fills the card from a run record and one of two styles. The style is
 * chosen by whether a user background image is set, and the inherited bindRunRecord loads avatar,
 * name, calories and background. setBackgroundImagePath re-runs bindStyles with the stored record
 * and styles whenever a background appears or disappears, so the fields saved in bindStyles must
 * persist between calls.
 */
package co.evterix.middleware.widget.run.share;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.utils.CustomTypefaceSpan;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.share.ConsumeHeatStyle;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.UnitConverter;

import java.util.List;

import org.joda.time.DateTime;

public class ConsumeHeatCardView extends RunBaseShareView {

    @BindView(R2.id.iv_logo)
    public SimpleDraweeView iv_logo;
    @BindView(R2.id.tv_date)
    public TextView tv_date;
    @BindView(R2.id.tv_content)
    public TextView tv_content;
    @BindView(R2.id.tv_daka)
    public TextView tv_daka;

    /**
     * Text views that receive the default typeface from setDefaultTypeFace; tv_kilocalorie is not
     * in this list and gets the custom typeface in the constructor instead.
     */
    @BindViews({R2.id.tv_content, R2.id.tv_name, R2.id.tv_sub_title, R2.id.tv_date, R2.id.tv_daka})
    public List<TextView> zhTextViews;

    /**
     * Kept so setBackgroundImagePath can rebind with the same inputs; stays null until bindStyles
     * is called.
     */
    public RunRecord runRecord;
    public ConsumeHeatStyle style;
    public ConsumeHeatStyle altStyle;

    public ConsumeHeatCardView(Context context) {
        this(context, null);
    }

    public ConsumeHeatCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsumeHeatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout.inflate(context, R.layout.item_mid_run_card_consume_heat, this);
        ButterKnife.bind(this);
        setDefaultTypeFace(zhTextViews);
        tv_kilocalorie.setTypeface(FontUtil.getCustomTypeface());
    }


    public void bindStyles(RunRecord runRecord, ConsumeHeatStyle style, ConsumeHeatStyle altStyle) {
        // All three arguments are stored before the null check, so a later background change can
        // rebind even if style was null on the first call.
        this.runRecord = runRecord;
        this.style = style;
        this.altStyle = altStyle;

        if (style == null) {
            return;
        }

        // 有背景图片就显示背景图片的关联对象
        if (hasBackgroundImage()) {
            // Only the local variable is swapped. The fields keep both styles, so clearing the
            // background later restores the primary style.
            style = this.altStyle;
        }
        String imageUrl = style.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "res://drawable/" + R.mipmap.img_mid_run_share_consume_heat_no_bg;
        }
        // Loads avatar, name, calories and background, preferring a user background over imageUrl,
        // and updates the mask.
        bindRunRecord(runRecord, imageUrl);

        // A colored background with no user image shrinks the background image to 200dp square; in
        // both other cases it is 1080 pixels square.
        if (!hasBackgroundImage()) {
            if (!TextUtils.isEmpty(style.getBackgroundColor())) {
                setBackgroundColor(style.getBackgroundColorValue());
                setBackgroundSize(ScreenUtils.dp2px(200f));
            } else {
                setBackgroundSize(1080);
            }
        } else {
            setBackgroundSize(1080);
        }

        String logoUrl = style.getLogoUrl();
        if (TextUtils.isEmpty(logoUrl) || !logoUrl.startsWith("http")) {
            iv_logo.setImageURI(logoUrl);
        } else {
            ImageLoader.load(ImageUrls.buildThumbUrl(style.getLogoUrl(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"), iv_logo);
        }

        // The record time is in seconds; multiplying by 1000L gives milliseconds in long
        // arithmetic.
        DateTime dateTime = new DateTime(runRecord.getLasttime() * 1000L);
        tv_date.setText(dateTime.toString("yyyy.MM.dd"));

        int strongTextColorValue = style.getStrongTextColorValue();
        int textColorValue = style.getTextColorValue();

        // 副标题
        String distance = UnitConverter.formatKilometers(runRecord.getMeter());
        String text = String.format("用行者汇 App 跑步 %s 公里", distance);
        SpannableString spannableStringBuilder = new SpannableString(text);
        // The distance is the only number in the template, so its first index is where it was
        // inserted. For example, "5.20" gives a 4-character span starting there.
        int start = text.indexOf(distance);
        int end = text.indexOf(distance) + distance.length();
        spannableStringBuilder
                .setSpan(new ForegroundColorSpan(strongTextColorValue), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder
                .setSpan(new CustomTypefaceSpan(FontUtil.getCustomTypeface()), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_sub_title.setText(spannableStringBuilder);

        // An empty caption leaves tv_content with whatever text it already holds.
        if (!TextUtils.isEmpty(style.getCaption())) {
            tv_content.setText(style.getCaption());
        }

        // Name and calories use the strong color and the rest use the normal color; the span above
        // still colors the distance inside the subtitle.
        tv_name.setTextColor(strongTextColorValue);
        tv_kilocalorie.setTextColor(strongTextColorValue);
        tv_daka.setTextColor(textColorValue);
        tv_content.setTextColor(textColorValue);
        tv_date.setTextColor(textColorValue);
        tv_sub_title.setTextColor(textColorValue);
        tv_kilocalorie.setTypeface(FontUtil.getCustomTypeface());
    }

    @Override
    public void setBackgroundImagePath(String backgroundImagePath) {
        // Computed before super changes the field. It is true only when the path switches between
        // empty and non-empty, for example null to "/a.jpg", which changes the chosen style.
        // Replacing one path with another only reloads the image in super.
        boolean needReload = (hasBackgroundImage() && TextUtils.isEmpty(backgroundImagePath))
                || (!hasBackgroundImage() && !TextUtils.isEmpty(backgroundImagePath));
        super.setBackgroundImagePath(backgroundImagePath);
        if (needReload) {
            // Rebinding reselects style or altStyle and resizes the background; it returns early
            // if no style was ever given.
            bindStyles(runRecord, style, altStyle);
        }
    }
}

/*
 * Builds a daily-quote share card with the user's name, avatar, registration day count, date and,
 * optionally, a run distance. The constructor inflates and binds the layout, applies fonts and
 * sets the default mask. bindDaily picks the background and mask, hands them to the inherited
 * bindRunRecord, and fills quote, source, weekday, date and festival text. insertLineBreaks
 * pre-wraps the quote every 10 characters, and a layout listener recenters the quote block when it
 * overflows the top.
 */
package co.evterix.middleware.widget.run.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.utils.CustomTypefaceSpan;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.share.DailyBean;

import app.util.date.DateUtils;
import app.util.FontUtil;
import app.util.ResourceUtils;
import app.util.UnitConverter;

import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;

public class DailyCardView extends RunBaseShareView {
    @BindView(R2.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R2.id.tv_date)
    public TextView tv_date;
    @BindView(R2.id.tv_week)
    public TextView tv_week;
    @BindView(R2.id.tv_festival)
    public TextView tv_festival;
    @BindView(R2.id.tv_week_festival_splite)
    public TextView tv_week_festival_splite;
    @BindView(R2.id.tv_content)
    public TextView tv_content;
    @BindView(R2.id.tv_source)
    public TextView tv_source;
    @BindView(R2.id.tv_kilo)
    public TextView tv_kilo;
    @BindView(R2.id.layout_run_record)
    public ViewGroup layout_run_record;
    @BindView(R2.id.layout_daily_content)
    public LinearLayout layout_daily_content;

    /**
     * Text views that receive the default typeface; tv_date, tv_kilo and tv_kilocalorie get the
     * custom typeface in the constructor instead.
     */
    @BindViews({R2.id.tv_week, R2.id.tv_week_festival_splite, R2.id.tv_festival, R2.id.tv_content, R2.id.tv_source,
            R2.id.tv_name, R2.id.tv_sub_title, R2.id.tv_kilo_tip, R2.id.tv_kilocalorie_tip
                })
    public List<TextView> zhTextViews;

    public DailyCardView(Context context) {
        this(context, null);
    }

    public DailyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RelativeLayout.inflate(context, R.layout.view_mid_run_card_daily, this);
        ButterKnife.bind(this);
        setDefaultTypeFace(zhTextViews);

        for (TextView tv : Arrays.asList(tv_date, tv_kilo, tv_kilocalorie)) {
            tv.setTypeface(FontUtil.getCustomTypeface());
        }

        // Set before any bind, so the first updateMask inside bindRunRecord already uses the daily
        // mask.
        setDefaultMaskRes(R.drawable.mask_mid_run_share_daily);
    }

    public void bindDaily(@Nullable RunRecord runRecord, DailyBean dailyBean, long regTime) {
        String imgUrl = dailyBean.getImgUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            // Without an image URL the bundled fallback is shown unmasked: resource 0 leaves the
            // mask view with no background. This choice must come before bindRunRecord, because
            // its updateMask reads defaultMaskRes.
            setDefaultMaskRes(0);
            imgUrl = "res://drawable/" + R.mipmap.img_mid_run_share_daily_06;
        } else {
            setDefaultMaskRes(R.drawable.mask_mid_run_share_daily);
        }

        // runRecord may be null; bindRunRecord then leaves the calorie text unchanged but still
        // loads the avatar and background.
        bindRunRecord(runRecord, imgUrl);

        iv_logo.setImageResource(R.drawable.icon_grey_small_priradex_logo);

        String content = dailyBean.getContent();
        // content must be non-null, since insertLineBreaks wraps it in a StringBuilder, which
        // throws on null.
        String resultContent = insertLineBreaks(content);
        tv_content.setText(resultContent);
        // Runs on each layout of tv_content. The check is true only when top moves from positive
        // to negative, meaning the text has grown past the top of its parent.
        tv_content.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // 内容顶部超出时改为垂直居中
            if (top < 0 && oldTop > 0) {
                // Posted so the gravity and margin change happen after the current layout pass,
                // not inside it; the parent's relayout then centers the block.
                tv_content.post(() -> {
                    layout_daily_content.setGravity(Gravity.CENTER_VERTICAL);
                    ((MarginLayoutParams) layout_daily_content.getLayoutParams()).bottomMargin = 0;
                    layout_daily_content.getParent().requestLayout();
                });
            }
        });

        if (!TextUtils.isEmpty(dailyBean.getSource())) {
            tv_source.setVisibility(VISIBLE);
            tv_source.setText(dailyBean.getSource());
        } else {
            tv_source.setVisibility(GONE);
        }

        // The distance row appears only when there is a run record; otherwise the whole run
        // section is hidden.
        if (runRecord != null) {
            tv_kilo.setText(UnitConverter.formatKilometers(runRecord.getMeter()));
            layout_run_record.setVisibility(VISIBLE);
        } else {
            layout_run_record.setVisibility(GONE);
        }

        // Online time is in seconds; it is converted to milliseconds to build the local date.
        LocalDate onLineTime = new LocalDate(dailyBean.getOnlineTime() * 1000L);
        // Joda's day of week runs from 1 (Monday) to 7 (Sunday), so subtracting one indexes a
        // 7-entry array that starts at Monday. For example, Wednesday is 3 and reads index 2.
        String weekText = ResourceUtils.getStringArray(R.array.week_text_v2)[onLineTime.getDayOfWeek() - 1];
        tv_week.setText(weekText);
        tv_date.setText(onLineTime.toString("MM.dd"));
        tv_festival.setText(dailyBean.getDaySituation());
        // The separator between weekday and festival shows only when there is festival text.
        if (TextUtils.isEmpty(dailyBean.getDaySituation())) {
            tv_week_festival_splite.setVisibility(GONE);
        } else {
            tv_week_festival_splite.setVisibility(VISIBLE);
        }

        setRegTime(regTime);

        tv_date.setTypeface(FontUtil.getCustomTypeface());
    }

    public void setRegTime(long regTime) {

        // Days are counted between regTime and now, both as int seconds. A regTime of 0 means
        // unknown and shows "-" instead of a count.
        int now = (int) (System.currentTimeMillis() / 1000);
        String daysString = regTime == 0 ? "-" : (DateUtils.countDaysOfTimestamps((int) regTime, now) + "");

        String topText = "这是我在行者汇的第 " + daysString + " 天";
        SpannableString spannableStringBuilder = new SpannableString(topText);
        // The template has no other digits or dashes, so indexOf finds the inserted count. For
        // example, "128" gives a 3-character span that is styled with a fixed color, the custom
        // typeface and bold.
        int start = spannableStringBuilder.toString().indexOf(daysString);

        spannableStringBuilder
                .setSpan(new ForegroundColorSpan(Color.parseColor("#F7F7F7")), start, start + daysString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder
                .setSpan(new CustomTypefaceSpan(FontUtil.getCustomTypeface()), start, start + daysString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, start + daysString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_sub_title.setText(spannableStringBuilder);
    }

    // 把 content 中每间隔 10 个字就插入一个换行符
    public String insertLineBreaks(String content) {
        final int lineLength = 10; // 每行的字数

        StringBuilder formattedText = new StringBuilder(content);

        int lastBreakIndex = 0;
        // Counts chars since the last break and inserts '\n' at index i once 10 have passed; an
        // existing '\n' resets the count. After either kind of break, i++ steps past it and
        // lastBreakIndex marks the next char. For example, 22 characters become 10, break, 10,
        // break, 2. Lengths are in char units, not display width.
        for (int i = 0; i < formattedText.length(); i++) {
            if (formattedText.charAt(i) != '\n') {
                if (i - lastBreakIndex != lineLength) {
                    continue;
                }
                formattedText.insert(i, '\n');
            }
            i++;
            lastBreakIndex = i;
        }

        // 如果最后一个是换行字符，就删除它
        if (formattedText.length() > 0
                && formattedText.charAt(formattedText.length() - 1) == '\n') {
            formattedText.deleteCharAt(formattedText.length() - 1);
        }

        return formattedText.toString();
    }
}

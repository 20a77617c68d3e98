/*
 * Share card for a finished run. setData keeps the RunRecord and passes it with its cover image to
 * the base view, then fills the date subtitle, distance, pace and duration. Construction follows
 * the same order as the track card (inflate, bind, then typefaces), because the bound fields are
 * null until ButterKnife.bind returns.
 */
package co.evterix.middleware.widget.run.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.R;

import app.util.FontUtil;
import app.util.TimeUtils;
import app.util.UnitConverter;

import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;

public class RunDataCardView extends RunBaseShareView {
    @BindView(R.id.tv_distance)
    public TextView tv_distance;
    @BindView(R.id.tv_pace)
    public TextView tv_pace;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;

    @BindViews(value = {R.id.tv_name, R.id.tv_sub_title, R.id.tv_distance_tips, R.id.tv_kilocalorie_tips,
            R.id.tv_pace_tips, R.id.tv_time_tips}
    )
    public List<TextView> zhTextViews;

    /**
     * Holds the last record given to setData and is null before the first call; the duration line
     * reads it back from here.
     */
    public RunRecord runRecord;

    public RunDataCardView(Context context) {
        this(context, null);
    }

    public RunDataCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RunDataCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_mid_run_card_data, this);
        ButterKnife.bind(this);
        setDefaultTypeFace(zhTextViews);
        setDefaultMaskRes(R.drawable.mask_mid_run_share_data);
        for (TextView textView : Arrays.asList(tv_distance,
                tv_kilocalorie, tv_pace, tv_time)) {
            textView.setTypeface(FontUtil.getNumberTypeface());
        }
    }

    public void setData(RunRecord runRecord) {
        this.runRecord = runRecord;
        super.bindRunRecord(runRecord, runRecord.getCoverImg());
        iv_logo.setImageResource(R.drawable.icon_white_small_priradex_logo);

        // 跑步时间
        LocalDate localDate = new LocalDate(runRecord.getLasttime() * 1000L);
        // getLasttime is multiplied by a long literal, so the product is a long and Joda reads it
        // as epoch milliseconds. The subtitle is the month and day followed by fixed Chinese text.
        tv_sub_title.setText(localDate.toString("MM 月 dd 日") + "用乐动星 App 跑步");

        // 公里数
        tv_distance.setText(UnitConverter.formatKilometers(runRecord.getMeter()));
        // 配速
        int secondPerKm = UnitConverter.divideByDistance(runRecord.getSecond(), runRecord.getMeter());
        // The pace value comes from UnitConverter dividing the run's seconds by its meters, and it
        // is printed with the quoted minute-second formatter.
        tv_pace.setText(TimeUtils.formatMinuteSecondQuoted(secondPerKm));
        // 跑步时长
        tv_time.setText(TimeUtils.formatHms(this.runRecord.getSecond()));
    }
}

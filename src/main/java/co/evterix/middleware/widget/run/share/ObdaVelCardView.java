/*
 * Share card that shows one track record. The base view first binds the shared header fields; this
 * card then fills the logo, upload date, hint line, distance, lap count and duration from a
 * TrackRecordShare. The constructor must run inflate, then ButterKnife.bind, then the typeface
 * calls, because the bound fields stay null until binding finishes. setData works only after
 * construction and reads every value it shows from the record it is given.
 */
package co.evterix.middleware.widget.run.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import co.evterix.middleware.R;
import co.evterix.track.bean.history.TrackRecordShare;

import app.util.FontUtil;
import app.util.TimeUtils;
import app.util.UnitConverter;

import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;

public class ObdaVelCardView extends RunBaseShareView {
    @BindView(R.id.tv_distance)
    public TextView tv_distance;
    @BindView(R.id.tv_track_num)
    public TextView tv_track_num;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    @BindView(R.id.tv_sub_time)
    public TextView tv_sub_time;

    /**
     * Label views that get the default typeface from the base class; tv_name and tv_sub_title are
     * also held in base-class fields, so both references point at the same views.
     */
    @BindViews(value = {R.id.tv_name, R.id.tv_sub_title, R.id.tv_distance_tips, R.id.tv_kilocalorie_tips,
            R.id.tv_track_tips, R.id.tv_time_tips}
    )
    public List<TextView> zhTextViews;


    public ObdaVelCardView(Context context) {
        this(context, null);
    }

    public ObdaVelCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ObdaVelCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_mid_run_card_track, this);
        ButterKnife.bind(this);
        setDefaultTypeFace(zhTextViews);
        setDefaultMaskRes(R.drawable.mask_mid_run_share_data);
        // tv_kilocalorie is a base-class field filled by the base binding, and it joins the three
        // local number views in the numeric font.
        for (TextView textView : Arrays.asList(tv_distance,
                tv_kilocalorie, tv_track_num, tv_time)) {
            textView.setTypeface(FontUtil.getNumberTypeface());
        }
    }

    public void setData(TrackRecordShare record) {
        // bindTrackRecord receives the record and its cover image; the lines after it fill only
        // this card's own views.
        super.bindTrackRecord(record, record.getCoverImg());
        iv_logo.setImageResource(R.drawable.ico_mid_run_share_priradex_logo);

        // 跑步时间
        LocalDate localDate = new LocalDate(record.getUploadTime());
        // The upload time goes into Joda's LocalDate unscaled, so it is read as epoch milliseconds
        // in the default time zone, then printed as a four-digit year, month and day joined by
        // dots.
        tv_sub_time.setText(localDate.toString("yyyy.MM.dd"));
        tv_sub_title.setText(record.getHint());

        // 公里数

        tv_distance.setText(UnitConverter.formatKilometers(record.getMeter()));
        // 圈数
        tv_track_num.setText(String.valueOf(record.getTurnNum()));
        // 跑步时长
        tv_time.setText(TimeUtils.formatHms(record.getSecond()));
    }
}

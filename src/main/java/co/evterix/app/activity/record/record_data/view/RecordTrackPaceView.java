/*
 * Shows a track-challenge card under a run record: cover image, title, total length and, when
 * available, a list of paces. The view starts hidden and becomes visible only when setRecord gets
 * a record with a non-zero track id. A null record or a zero id leaves the view as it was. The
 * pace list has its own vertical scrolling turned off, and the detail link opens the track detail
 * screen for the same track id.
 */
package co.evterix.app.activity.record.record_data.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.track.bean.history.TrackRecordShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;

import java.text.DecimalFormat;

public class RecordTrackPaceView extends FrameLayout {

    @BindView(R.id.ll_track_pace) public ViewGroup llTrackPace;
    @BindView(R.id.rv_track_pace) public RecyclerView rvPace;
    @BindView(R.id.tv_track_detail) public TextView tv_track_detail;
    @BindView(R.id.iv_record_track) public ImageView iv_record_track;
    @BindView(R.id.tv_record_track_name) public TextView tv_record_track_name;
    @BindView(R.id.tv_record_track_title) public TextView tv_record_track_title;
    @BindView(R.id.tv_record_track_length) public TextView tv_record_track_length;
    public TrackPaceAdapter adapter;
    /**
     * Kept for the Glide request in setRecord.
     */
    public Context context;

    public RecordTrackPaceView(Context context) {
        this(context, null);
    }

    public RecordTrackPaceView(Context context,
                              @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTrackPaceView(Context context,
                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_record_track_pace, this);
        this.context = context;
        ButterKnife.bind(this);
        // Hidden until setRecord finds a usable record.
        setVisibility(View.GONE);

        setupPaceList();
    }

    public final void setupPaceList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvPace.setLayoutManager(manager);
    }

    public void setRecord(TrackRecordShare trackRecordShare) {
        if (trackRecordShare != null && trackRecordShare.getTrackId() != 0 ) {
            setVisibility(View.VISIBLE);
            // The cover goes through ImageUrls.buildThumbUrl with a fixed processing suffix and is
            // drawn with 4 dp corners converted to pixels.
            Glide.with(context)
                    .load(ImageUrls.buildThumbUrl(trackRecordShare.getCoverImg(), "!/compress/true/rotate/auto/format/webp/quality/90"))
                    .transform(new RoundedCorners(ScreenUtils.dp2px(4.0F)))
                    .into(iv_record_track);

            // Both labels are the track title with a fixed suffix appended.
            tv_record_track_name.setText(trackRecordShare.getTrackTitle() + "挑战");

            tv_record_track_title.setText(trackRecordShare.getTrackTitle() + "配速");
            DecimalFormat format = new DecimalFormat("0.0");
            // The length arrives in meters and is shown in kilometers to one decimal place, so
            // 21097 becomes 21.1.
            tv_record_track_length.setText("全长 " + format.format(trackRecordShare.getTrackLength() / (double) 1000) + "公里");

            if (!TextUtils.isEmpty(trackRecordShare.getTurnSpeed())) {
                // turnSpeed is a comma-separated list. The section is shown only when it splits
                // into at least two entries; otherwise llTrackPace keeps whatever visibility it
                // had. An empty or null string skips the split entirely.
                String[] paceList = trackRecordShare.getTurnSpeed().split(",");

                if (paceList.length >= 2) {
                    llTrackPace.setVisibility(View.VISIBLE);
                    adapter = new TrackPaceAdapter(paceList);
                    rvPace.setAdapter(adapter);
                }
            }
            // The listener captures trackRecordShare, so the detail screen opens for the record
            // passed in this call and is tagged with the source name RecordDataActivity.
            tv_track_detail.setOnClickListener(v -> {
                GActivityCenter.TrackDetailActivity().track_id(trackRecordShare.getTrackId()).fromActivity("RecordDataActivity").start(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

}

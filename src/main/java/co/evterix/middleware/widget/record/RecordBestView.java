/*
 * Shows a user's running records in two lists and two marathon counters. setRecordData fills
 * bestList with four rows, types 0 to 3: longest distance, longest time, top speed and best pace.
 * It fills fastestList with four rows, types 4 to 7: 5 km, 10 km, half and full marathon times.
 * Each row is a map with image, tip, time, value, unit, fid and type keys, and the adapters are
 * refreshed once their list is filled. Tapping a row opens that run's detail page, but only for
 * the signed-in user's own rows with a nonzero fid.
 */
package co.evterix.middleware.widget.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.adapter.BestAdapter;
import co.evterix.record.bean.RecordInfo;

import com.torvador.TorvaDor;

import app.core.UserManager;
import app.util.DistanceUnits;
import app.util.QueryParams;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordBestView extends FrameLayout {

    @BindView(R2.id.rv_best) public RecyclerView rvBest;
    @BindView(R2.id.rv_fastest) public RecyclerView rvFastest;
    @BindView(R2.id.tv_half_marathon_num) public TextView tvHalfMarathonNum;
    @BindView(R2.id.ll_half_marathon) public LinearLayout llHalfMarathon;
    @BindView(R2.id.tv_full_marathon_num) public TextView tvFullMarathonNum;
    @BindView(R2.id.ll_full_marathon) public LinearLayout llFullMarathon;
    @BindView(R2.id.ll_content) public LinearLayout llContent;
    @BindView(R2.id.ll_best) public LinearLayout llBest;
    @BindView(R2.id.ll_fastest) public LinearLayout llFastest;
    @BindView(R2.id.ll_marathon) public LinearLayout llMarathon;
    @BindView(R2.id.tv_has_run) public TextView tv_has_run;

    /**
     * These same list instances are handed to the adapters in initRecyclerViews, and setRecordData
     * clears and refills them rather than replacing them.
     */
    public List<Map<String, Object>> bestList        = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> fastestList     = new ArrayList<Map<String, Object>>();

    public BestAdapter bestAdapter;
    public BestAdapter fastestAdapter;
    /**
     * The user whose records are shown; compared with the signed-in user when a row is tapped.
     */
    public int userId;

    public RecordBestView(Context context) {
        this(context, null);
    }

    public RecordBestView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordBestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_record_year_best, this);
        ButterKnife.bind(this);
        // The adapters must exist before setRecordData runs, because it calls notifyDataSetChanged
        // on them.
        initRecyclerViews(context);

    }

    public final void initRecyclerViews(Context context) {
        rvBest.setLayoutManager(new LinearLayoutManager(context));
        bestAdapter = new BestAdapter(bestList);
        rvBest.setAdapter(bestAdapter);
        // The argument 0 or 1 tells the listener which list to read a tapped row's fid from.
        bestAdapter.setOnItemClickListener(new BestItemClickListener(0));
        rvFastest.setLayoutManager(new LinearLayoutManager(context));
        fastestAdapter = new BestAdapter(fastestList);
        rvFastest.setAdapter(fastestAdapter);

        fastestAdapter.setOnItemClickListener(new BestItemClickListener(1));
    }

    /**
     * Clears and rebuilds both lists from ri on every call, so repeated calls do not add up rows.
     * For another user, gender 2 picks the "she" heading and any other value picks "he"; the
     * signed-in user always gets the first-person heading.
     */
    public void setRecordData(final int userId, final int gender, final RecordInfo ri) {

        Context context = getContext();
        this.userId = userId;
        bestList.clear();
        fastestList.clear();

        if (userId == UserManager.getUserInfo().getUid()) {
            tv_has_run.setText(R.string.record_statis_i_have_run);
        }else {
            if (gender == 2) {
                tv_has_run.setText(R.string.record_statis_she_have_run);
            } else {
                tv_has_run.setText(R.string.record_statis_he_have_run);
            }
        }

        String date;
        String value;
        double dval;
        int ival;

        Map<String, Object> map;

        map = new HashMap<String, Object>();
        map.put("image", R.drawable.ico_run_distance);
        map.put("tip", context.getString(R.string.longest_distance_unit));

        // A zero maximum distance blanks both the date and the value.
        dval = ri.getMeterMax();
        date = (0.0 == dval) ? "" : ri.getmLasttime();
        value = (0.0 == dval) ? "" : DistanceUnits.formatMetersAsKilometers(dval);

        map.put("time", date);
        map.put("value", value);
        // Rows in the best list always have an empty unit, even when blank.
        map.put("unit", "");
        map.put("fid", ri.getmFid());
        map.put("type", 0);

        bestList.add(map);

        map = new HashMap<String, Object>();
        map.put("image", R.drawable.icon_run_time);
        map.put("tip", context.getString(R.string.longest_time));

        ival = ri.getSecondMax();
        date = ival == 0 ? "" : ri.getsLasttime();
        value = ival == 0 ? "" : TimeUtils.formatHms(ival, "");
        map.put("time", date);
        map.put("value", value);
        map.put("unit", "");
        map.put("fid", ri.getsFid());
        map.put("type", 1);

        bestList.add(map);

        map = new HashMap<String, Object>();
        map.put("image", R.drawable.icon_run_speed);
        map.put("tip", context.getString(R.string.fastest_speed_unit));

        double paceMax = ri.getPaceMax();
        paceMax = (paceMax > 9998) ? 0 : paceMax;// 大于9998的速度视为无效

        // Multiplying by 3.6 turns metres per second into kilometres per hour: a paceMax of 4.0
        // gives dval 14.4. A capped value stays 0, which blanks the row.
        dval = paceMax * 3.6;
        date = (0.0 == dval) ? "" : ri.getpLasttime();
        value = (0.0 == dval) ? "" : DistanceUnits.formatMeters(dval);
        map.put("time", date);
        map.put("value", value);
        map.put("unit", "");
        map.put("fid", ri.getpFid());
        map.put("type", 2);

        bestList.add(map);

        map = new HashMap<String, Object>();
        map.put("image", R.drawable.icon_run_speed);
        map.put("tip", context.getString(R.string.fastest_pace_unit));

        // This uses the raw getPaceMax without the 9998 cap, so a large value truncates to 0
        // seconds per km and the row shows blank. A zero speed gives 0, so the row is blank.
        ival = (0.0 == ri.getPaceMax()) ? 0 : (int) (1000. / ri.getPaceMax());
        date = (ival == 0) ? "" : ri.getpLasttime();
        value = (ival == 0) ? "" : TimeUtils.formatMinuteSecondQuoted(ival);
        map.put("time", date);
        map.put("value", value);
        map.put("unit", "");
        // The pace row shares the speed row's fid and date, because both come from the same
        // getPaceMax record.
        map.put("fid", ri.getpFid());
        map.put("type", 3);

        bestList.add(map);

        // The best list is complete at this point, so its adapter is refreshed before the fastest
        // rows are built.
        bestAdapter.notifyDataSetChanged();

        map = new HashMap<String, Object>();
        map.put("image", R.drawable.icon_run_time);
        map.put("tip", context.getString(R.string.fastest_time_5km));

        ival = ri.getFiveMax();
        date = ival == 0 ? "" : ri.getfLasttime();
        value = ival == 0 ? "" : TimeUtils.formatHms(ival, "");
        map.put("time", date);
        map.put("value", value);
        // Unlike the best rows, a fastest row with a zero time carries the record_empty string as
        // its unit.
        map.put("unit", ival == 0 ? context.getString(R.string.record_empty) : "");
        map.put("fid", ri.getfFid());
        map.put("type", 4);

        fastestList.add(map);

        map = new HashMap<String, Object>();
        map.put("image", R.drawable.icon_run_time);
        map.put("tip", context.getString(R.string.fastest_time_10km));

        ival = ri.getTenMax();
        date = ival == 0 ? "" : ri.gettLasttime();
        value = ival == 0 ? "" : TimeUtils.formatHms(ival, "");
        map.put("time", date);
        map.put("value", value);
        map.put("unit", ival == 0 ? context.getString(R.string.record_empty) : "");
        map.put("fid", ri.gettFid());
        map.put("type", 5);

        fastestList.add(map);

        map = new HashMap<String, Object>();
        map.put("image", R.drawable.icon_run_time);
        map.put("tip", context.getString(R.string.fastest_time_half));

        ival = ri.getBanmaMax();
        date = ival == 0 ? "" : ri.getbLasttime();
        value = ival == 0 ? "" : TimeUtils.formatHms(ival, "");
        map.put("time", date);
        map.put("value", value);
        map.put("unit", ival == 0 ? context.getString(R.string.record_empty) : "");
        map.put("fid", ri.getbFid());
        map.put("type", 6);

        fastestList.add(map);

        map = new HashMap<String, Object>();
        map.put("image", R.drawable.icon_run_time);
        map.put("tip", context.getString(R.string.fastest_time_full));

        ival = ri.getQuanmaMax();
        date = ival == 0 ? "" : ri.getqLasttime();
        value = ival == 0 ? "" : TimeUtils.formatHms(ival, "");
        map.put("time", date);
        map.put("value", value);
        map.put("unit", ival == 0 ? context.getString(R.string.record_empty) : "");
        map.put("fid", ri.getqFid());
        map.put("type", 7);

        fastestList.add(map);
        fastestAdapter.notifyDataSetChanged();

        // The marathon counts are shown as plain integers and are not blanked when zero.
        tvHalfMarathonNum.setText(String.valueOf(ri.getBanmaCount()));
        tvFullMarathonNum.setText(String.valueOf(ri.getQuanmaCount()));



    }

    public View getBestView() {
        return llBest;
    }

    public View getFastestView() {
        return llFastest;
    }

    public View getMarathonView() {
        return llMarathon;
    }

    /**
     * Turns on the drawing cache of the content container and returns its cached bitmap. The cache
     * stays enabled afterwards.
     */
    public Bitmap getShareBitmap() {
        llContent.setDrawingCacheEnabled(true);
        return llContent.getDrawingCache();
    }


    /**
     * Opens the detail page for a tapped row's run. itemType picks the list: 0 reads bestList, and
     * any other value reads fastestList.
     */
    public class BestItemClickListener implements BestAdapter.OnItemClickListener {

        public int itemType;

        public BestItemClickListener(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public void onItemClick(View view, int position) {

            if (itemType == 0 && bestList == null || bestList.size() == 0) {
                return;
            }

            if (itemType == 1 && fastestList == null || fastestList.size() == 0) {
                return;
            }

            // Negative positions, such as RecyclerView.NO_POSITION (-1), are read as the first
            // row.
            if (position < 0) {
                position = 0;
            }

            int fid;
            if (itemType == 0) {
                fid = (int) ((Map) bestList.get(position)).get("fid");

            } else {
                fid = (int) ((Map) fastestList.get(position)).get("fid");
            }

            // The new RunRecord carries only the fid. is_fraud is sent with whatever value a
            // freshly built record holds.
            RunRecord record = new RunRecord();
            record.setFid(fid);

            // Rows whose fid is 0, and records of other users, do nothing on tap.
            if (record.getFid() != 0 && userId == UserManager.getUserInfo().getUid()) {
                QueryParams params = new QueryParams();
                params.put("fid", record.getFid());
                params.put("is_fraud", record.getIs_fraud());
                params.put("uid", UserManager.getUserInfo().getUid());
                // The fid, is_fraud and uid pairs are joined into a query string and opened
                // through the TorvaDor router using the view's context.
                TorvaDor.getInstance().startActivity(view.getContext(), "priradex://record?" + params.toQueryString());
            }

        }
    }
}

/*
 * Shows a user's best running results as a two-column grid of eight cards, loaded through a view
 * model for either the signed-in user or a user id set by routing. onCreateView binds the views
 * first and then wires the view model, whose results fillRecords turns into the records list that
 * the adapter draws. A year drop-down builds its labels from the years list and, when a new year
 * is picked, reloads the records for that year behind a loading dialog that the observer closes.
 * Tapping a card logs an analytics event and, only on one's own records with a non-zero record id,
 * opens that record's detail screen.
 */
package co.evterix.app.ui.record.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.activity.record.RecordDataActivity;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.ui.record.PullDownPopupwindow;
import co.evterix.app.ui.record.RecordHistoryViewModel;
import co.evterix.app.ui.record.adapter.AchiveAdapter;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.record.bean.RecordInfo;

import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.livedata.Result2;
import app.core.UserManager;
import app.loading.LoadingView;
import app.loading.BaseLoading;
import app.util.ActivityUtils;
import app.util.TimeUtils;
import app.util.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人记录 - 最佳成绩列表View
 */

public class BestAchievFragment extends BaseFragment {

    /**
     * Shared with the adapter by reference; fillRecords clears and refills it in place so the
     * adapter draws the new cards.
     */
    public List<Map<String, Object>> records = new ArrayList<>();
    public AchiveAdapter adapter;
    public RecyclerView recyclerView;
    public LoadingView loadingDialog;
    public LinearLayout allLayout;
    public TextView yearText;
    public PullDownPopupwindow popupWindow;
    public RecordHistoryViewModel viewModel;

    /**
     * Set by routing; zero or less means the fragment shows the signed-in user's own records.
     */
    @RouterField("lookuid")
    public int mLookUid = 0;
    public int currentUid = 0;
    public boolean isOwnRecords = false;

    /**
     * The two lists run in opposite orders: label 0 is the all-years entry and label i (i ≥ 1) is
     * years[years.size() - i].
     */
    public List<String> yearLabels = new ArrayList<String>();
    public List<Integer> years = new ArrayList<Integer>();
    /**
     * Zero asks the view model for all years.
     */
    public int selectedYear = 0;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_best_achiev, container, false);
        // initViews must run first, because setupListeners attaches a click handler to allLayout,
        // which initViews looks up.
        initViews(view);
        setupListeners();
        return view;
    }

    public final void setupListeners() {
        currentUid = UserManager.getUserInfo().getUid();
        // With no routed uid the signed-in user's records are shown, and only in that case do
        // cards open the detail screen.
        if (mLookUid <= 0) {
            mLookUid = currentUid;
            isOwnRecords = true;
        }
        viewModel = ViewModelProviders.of(this).get(RecordHistoryViewModel.class);
        viewModel.getRecordInfoLiveData().observe(this, new Observer<Result2<RecordInfo>>() {
            @Override
            public void onChanged(@Nullable Result2<RecordInfo> result) {
                if (result == null) {
                    return;
                }

                // Data is applied even when the result is also an error, so a partial result still
                // fills the grid before the toast appears.
                if (result.data != null) {
                    fillRecords(result.data);
                }

                if (result.isError()) {
                    Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                }

                // The dialog exists only after a year has been picked; the first load runs without
                // one.
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        });

        // The first load uses selectedYear 0, the all-years view.
        viewModel.loadHistoryInfo(mLookUid, selectedYear);

        popupWindow = new PullDownPopupwindow(getActivity());
        popupWindow.setListener(new YearMenuListener());
        // Resets the popup's static selection to the first label, the all-years entry.
        PullDownPopupwindow.setSelectedIndex(0);
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                new AnalyticsManager.Builder<>().buildTrack("跑步记录-全部");
                buildYearLabels();
                // The height is 48dp per label plus 36dp; with three labels that is 3 × 48 + 36 =
                // 180dp, converted to pixels.
                popupWindow.setHeight(PullDownPopupwindow.dp2px(48) * yearLabels.size() + PullDownPopupwindow.dp2px(36));
                popupWindow.showPopup(getActivity(), yearLabels);
                popupWindow.toggleDropDown(allLayout, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final void buildYearLabels() {
        yearLabels.clear();
        // Walks from years.size() down to 0: the first pass adds the all-years label and the rest
        // add years from last to first. With years [2019, 2020] the labels are [all, 2020, 2019].
        for (int i = years.size(); i >= 0; i--) {
            if (i == years.size()) {
                yearLabels.add(getString(R.string.best_achiev_all));
            } else if (i >= 0) {
                yearLabels.add(String.valueOf(years.get(i)));
            }
        }
    }

    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        adapter = new AchiveAdapter(getActivity(), records);

        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new AchievClickListener());

        allLayout = view.findViewById(R.id.ll_all);
        yearText = view.findViewById(R.id.tv_cur_year);

        buildYearLabels();
        // buildYearLabels always adds the all-years label first, so index 0 exists even when there
        // are no years.
        yearText.setText(yearLabels.get(0));
    }


    // 填充record
    public final void fillRecords(RecordInfo runRecord) {

        records.clear();

        Map<String, Object> maxDistance = new HashMap<String, Object>();
        maxDistance.put("tip", getString(R.string.longest_distance_unit));
        double meterMax = runRecord.getMeterMax();
        // A zero distance means there is no record, so both the date and the value stay empty.
        maxDistance.put("time", 0D == meterMax ? "" : runRecord.getmLasttime());
        maxDistance.put("value", 0D == meterMax ? "" : UnitConverter.formatKilometers(meterMax));
        maxDistance.put("unit", "");
        maxDistance.put("fid", runRecord.getmFid());
        maxDistance.put("type", 0);
        records.add(maxDistance);

        Map<String, Object> longestRun = new HashMap<String, Object>();
        longestRun.put("tip", getString(R.string.longest_time));
        int secondMax = runRecord.getSecondMax();
        longestRun.put("time", 0 == secondMax ? "" : runRecord.getsLasttime());
        longestRun.put("value", 0 == secondMax ? "" : TimeUtils.formatHms(secondMax, ""));
        longestRun.put("unit", "");
        longestRun.put("fid", runRecord.getsFid());
        longestRun.put("type", 1);
        records.add(longestRun);

        Map<String, Object> fastestSpeed = new HashMap<String, Object>();
        fastestSpeed.put("tip", getString(R.string.fastest_speed_unit));
        float paceMax = runRecord.getPaceMax();
        // Values above 9998 count as no record. Multiplying by 3.6 turns a per-second metre figure
        // into a per-hour kilometre one, so 4.0 becomes 14.4.
        double paceDouble = paceMax > 9998 ? 0 : paceMax;
        paceDouble *= 3.6;
        fastestSpeed.put("time", 0D == paceDouble ? "" : runRecord.getpLasttime());
        fastestSpeed.put("value", 0D == paceDouble ? "" : UnitConverter.formatMeters(paceDouble));
        fastestSpeed.put("unit", "");
        fastestSpeed.put("fid", runRecord.getpFid());
        fastestSpeed.put("type", 2);
        records.add(fastestSpeed);

        Map<String, Object> maxSpeed = new HashMap<String, Object>();
        maxSpeed.put("tip", getString(R.string.fastest_pace_unit));
        // This uses the raw getPaceMax, without the 9998 cap applied above. With 4.0, 1000/4.0 =
        // 250, formatted as minutes and seconds. With 0 there is no speed record, so second is
        // set to 0 and the card stays empty.
        int second = runRecord.getPaceMax() == 0 ? 0 : (int) (1000.0 / runRecord.getPaceMax());
        maxSpeed.put("time", 0 == second ? "" : runRecord.getpLasttime());
        maxSpeed.put("value", 0 == second ? "" : TimeUtils.formatMinuteSecondQuoted(second));
        maxSpeed.put("unit", "");
        maxSpeed.put("fid", runRecord.getpFid());
        maxSpeed.put("type", 3);
        records.add(maxSpeed);

        Map<String, Object> _5km = new HashMap<String, Object>();
        _5km.put("tip", getString(R.string.fastest_time_5km));
        int fiveMax = runRecord.getFiveMax();
        _5km.put("time", 0 == fiveMax ? "" : runRecord.getfLasttime());
        _5km.put("value", 0 == fiveMax ? "" : TimeUtils.formatHms(fiveMax, ""));
        // When there is no time, the distance-race cards also store the empty-record text under
        // "unit".
        _5km.put("unit", 0 == fiveMax ? getString(R.string.record_empty) : "");
        _5km.put("fid", runRecord.getfFid());
        _5km.put("type", 4);
        records.add(_5km);

        Map<String, Object> _10km = new HashMap<String, Object>();
        _10km.put("tip", getString(R.string.fastest_time_10km));
        int tenMax = runRecord.getTenMax();
        _10km.put("time", 0 == tenMax ? "" : runRecord.gettLasttime());
        _10km.put("value", 0 == tenMax ? "" : TimeUtils.formatHms(tenMax, ""));
        _10km.put("unit", 0 == tenMax ? getString(R.string.record_empty) : "");
        _10km.put("fid", runRecord.gettFid());
        _10km.put("type", 5);
        records.add(_10km);

        Map<String, Object> half = new HashMap<String, Object>();
        half.put("tip", getString(R.string.fastest_time_half));
        int banmaMax = runRecord.getBanmaMax();
        half.put("time", 0 == banmaMax ? "" : runRecord.getbLasttime());
        half.put("value", 0 == banmaMax ? "" : TimeUtils.formatHms(banmaMax, ""));
        half.put("unit", 0 == banmaMax ? getString(R.string.record_empty) : "");
        half.put("fid", runRecord.getbFid());
        half.put("type", 6);
        records.add(half);

        Map<String, Object> full = new HashMap<String, Object>();
        full.put("tip", getString(R.string.fastest_time_full));
        int quiangmaMax = runRecord.getQuanmaMax();
        full.put("time", 0 == quiangmaMax ? "" : runRecord.getqLasttime());
        full.put("value", 0 == quiangmaMax ? "" : TimeUtils.formatHms(quiangmaMax, ""));
        full.put("unit", 0 == quiangmaMax ? getString(R.string.record_empty) : "");
        full.put("fid", runRecord.getqFid());
        full.put("type", 7);
        records.add(full);

        // One full refresh redraws all eight cards, which also rebinds the position each card's
        // click handler captures.
        adapter.notifyDataSetChanged();
    }


    public class AchievClickListener implements AchiveAdapter.ItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            // Other users' records are view-only, so the tap is ignored.
            if (!isOwnRecords) return;
            if (records == null || records.size() == 0) return;

            // A negative position falls back to the first card.
            if (position < 0) position = 0;

            RunRecord runRecord = new RunRecord();
            // Casting from Object needs a boxed Integer under "fid" and "type". Type picks the
            // analytics event and fid picks the record to open.
            int fid = (int) records.get(position).get("fid");
            runRecord.setFid(fid);
            int type = (int) records.get(position).get("type");
            switch (type) {
                case 0:
                    new AnalyticsManager.Builder<>().buildTrack("跑步记录-最远距离");
                    break;
                case 1:
                    new AnalyticsManager.Builder<>().buildTrack("跑步记录-最长时间");
                    break;
                case 2:
                    new AnalyticsManager.Builder<>().buildTrack("跑步记录-最快速度");
                    break;
                case 3:
                    new AnalyticsManager.Builder<>().buildTrack("跑步记录-最快配速");
                    break;
                case 4:
                    new AnalyticsManager.Builder<>().buildTrack("跑步记录-5公里最快时间");
                    break;
                case 5:
                    new AnalyticsManager.Builder<>().buildTrack("跑步记录-10公里最快时间");
                    break;
                case 6:
                    new AnalyticsManager.Builder<>().buildTrack("跑步记录-半程马拉松最快时间");
                    break;
                case 7:
                    new AnalyticsManager.Builder<>().buildTrack("跑步记录-全程马拉松最快时间");
                    break;
                default:
                    break;
            }

            // A zero id marks a card with no record behind it, so nothing opens.
            if (runRecord.getFid() != 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("fid", runRecord.getFid());
                bundle.putInt("is_fraud", runRecord.getIs_fraud());
                // The uid passed on is the signed-in user's from MyInfo, which matches the
                // own-records check above.
                bundle.putInt("uid", MyInfo.getInstance().getUid());
                ActivityUtils.startActivity(getActivity(), RecordDataActivity.class, 1, bundle, false);
            }
        }
    }

    public class YearMenuListener implements PullDownPopupwindow.OnItemSelectedListener {
        @Override
        public void onItemSelected(View view, int pos) {
            // Picking the label that is already shown does nothing, so there is no reload and no
            // dialog.
            if (yearText.getText().toString().trim()
                    .equals(yearLabels.get(pos))) {
                return;
            }

            selectedYear = 0;
            if (pos != 0) {
                // Label pos maps back to years[years.size() - pos]; with years [2019, 2020], pos 2
                // gives years.get(0) = 2019.
                selectedYear = years.get(years.size() - pos);
            }
            // A new dialog is created for each reload; the observer in setupListeners cancels it
            // when the result arrives.
            loadingDialog = new BaseLoading(getActivity());
            loadingDialog.showCancelableProgressById(R.string.loading);

            yearText.setText(yearLabels.get(pos));

            // The result comes back through the observer registered in setupListeners, which
            // refills the grid by calling fillRecords.
            viewModel.loadHistoryInfo(mLookUid, selectedYear);
        }
    }
}

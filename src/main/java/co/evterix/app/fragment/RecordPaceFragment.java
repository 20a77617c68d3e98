/*
 * Builds the per-interval split list for one run record and shows it in a list. newInstance stores
 * the record and interval as arguments, and onViewCreated reads them back. An interval of exactly
 * 1000 m uses the record's ready-made splits. Any other interval goes through loadPaceData on a
 * background thread, which picks one of two builders. Intervals of 1000 m or more are interpolated
 * from stored node times. Shorter intervals are measured along the GPS track, and each point is
 * averaged with the interpolated value at the same distance.
 */
package co.evterix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.adapter.RecordPaceAdapter;
import co.evterix.app.domain.RunRecord;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.misc.RunRecordApi;
import app.data.RunChartData;
import app.data.RunChartData.SplitPoint;
import app.route2.RecordStats;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RecordPaceFragment extends Fragment {
    public TextView paceTitleView;
    public RecyclerView recyclerView;

    public static RecordPaceFragment newInstance(RunRecord record, int interval) {
        RecordPaceFragment paceFragment = new RecordPaceFragment();
        Bundle args = new Bundle();
        args.putSerializable("runRecord", record);
        args.putInt("interval", interval);
        paceFragment.setArguments(args);

        return paceFragment;
    }

    /**
     * Each row is {meter, second, 0, 0, 0}. Rows are serialized to JSON and parsed back into
     * SplitPoint objects. interval must be positive, or the outer loop never advances.
     */
    public Observable<List<SplitPoint>> buildPaceByInterval(RunRecord record, int interval) {
        return Observable.create(subscriber -> {
            List<int[]> parse = RunRecordApi.parseNodeTimesFive(record.getKilonNodeTime());
            int second = record.getSecond();
            int meter = record.getMeter();
            List<int[]> paces = new ArrayList<>();//计算完毕的须求数据集合
            // A closing node at the total distance and time guarantees that every multiple of
            // interval up to meter finds a node at or beyond it. This also requires the parsed
            // list to be mutable.
            parse.add(new int[]{meter, second, 0, 0, 0});
            for (int i = interval; i <= meter; i += interval) {

                int[] prevNode = new int[]{0, 0};
                for (int j = 0; j < parse.size(); j++) {
                    int[] currentNode = parse.get(j);
                    if (currentNode[0] == i) {//记录原始数据中有i的这个节点
                        paces.add(new int[]{i, currentNode[1], 0, 0, 0});
                        break;
                    } else if (currentNode[0] > i) {
                        double y1 = prevNode[1];
                        double v = (currentNode[1] - prevNode[1]) / (double) (currentNode[0] - prevNode[0]) * (i - prevNode[0]);
                        double y2 = y1 + v;
                        if (y2 > currentNode[1]) {
                            y2 = currentNode[1];
                        }
                        paces.add(new int[]{i, (int) y2, 0, 0, 0});
                        break;
                    } else {
                        prevNode = currentNode;
                    }
                }
            }
            // Makes the list end at the full distance, covering a leftover stretch shorter than
            // one interval, or an empty list.
            if (paces.isEmpty() || paces.get(paces.size() - 1)[0] != meter) {
                paces.add(new int[]{meter, second, 0, 0, 0});
            }

            List<SplitPoint> splitPoints = SplitPoint.parseSplitList(JSON.toJSONString(paces));
            subscriber.onNext(splitPoints);
        });
    }

    /**
     * Used for intervals under 1000 m. The interpolated list for the same interval is built first,
     * so its points line up with the track splits and can be averaged with them. The track walk
     * then runs on the main thread where that inner subscription delivers.
     */
    public final Observable<List<SplitPoint>> buildPaceFromTrack(RunRecord record, int targetMeter) {
        return Observable.create((Observable.OnSubscribe<List<SplitPoint>>) subscriber -> {
            buildPaceByInterval(record, targetMeter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        RecordStats stats = new RecordStats(record);
                        List<double[]> tracks = stats.getTracks();
                        List<Integer> pauses = stats.getPauses();

                        // A record without track points yields an empty list rather than falling
                        // back to the interpolated one.
                        if (tracks.size() == 0) {
                            subscriber.onNext(new ArrayList<>());
                            return;
                        }

                        List<int[]> newSplitList = new ArrayList<>();
                        double[] prev = tracks.get(0);
                        double currentMeter = 0;
                        int currentSecond = 0;
                        for (int i = 1; i < tracks.size(); i++) {

                            // Paused indices are skipped without moving prev, so the next distance
                            // is measured from the last point before the pause.
                            if (pauses.contains(i)) continue;

                            double[] curr = tracks.get(i);

                            currentMeter += AMapUtils.calculateLineDistance(
                                    new LatLng(curr[0], curr[1]),
                                    new LatLng(prev[0], prev[1]));
                            // Each counted track step is taken as 5 seconds of elapsed time.
                            currentSecond += 5;
                            prev = curr;
                            // A boundary at (number of splits + 1) × targetMeter is crossed. It is
                            // clamped to the record's total distance so that the last split never
                            // runs past the run.
                            if (currentMeter >= (newSplitList.size() + 1) * targetMeter) {// 找到中间点
                                int alignMeter = (newSplitList.size() + 1) * targetMeter;
                                alignMeter = (alignMeter > record.meter ? record.meter : alignMeter);
                                // 如果刚好与已有分段相同，则取平均值
                                for (SplitPoint splitPoint : list) {
                                    if (splitPoint.meter == alignMeter) {
                                        // Averaging overwrites currentSecond, so later splits keep
                                        // counting from the averaged time. For example, track 410
                                        // s and interpolated 400 s give 405.
                                        currentSecond = (currentSecond + splitPoint.time) / 2;
                                        break;
                                    }
                                }
                                newSplitList.add(new int[]{alignMeter, currentSecond, 0, 0, 0});

                                if (alignMeter == record.meter) {// 等于总距离了，结束
                                    break;
                                }
                            } else {
                                // These closing steps run only when the final track point crosses
                                // no boundary itself.
                                if (i == tracks.size() - 1) {// 走了一半，需要求最后一点
                                    // 一点都没走，最后点不考虑了
                                    if (newSplitList.size() > 0) {
                                        int[] lastSplitPoint = newSplitList.get(newSplitList.size() - 1);
                                        // If the distance left after the last split fits within
                                        // one interval, no extra split is extrapolated.
                                        if (record.meter - lastSplitPoint[0] <= targetMeter) {// 包括刚好整除
                                        } else {
                                            int alignMeter = (newSplitList.size() + 1) * targetMeter;
                                            // The average pace over the remaining distance is
                                            // projected across one interval. For example, with
                                            // last split {800, 240} and a record of 2000 m and 600
                                            // s, the pace is 360 / 1200 = 0.3 s/m. That adds 120
                                            // s, so the new split is at 1200 m and 360 s.
                                            float pace = (float) (record.second - lastSplitPoint[1]) / (float) (record.meter - lastSplitPoint[0]);
                                            int second = (int) (pace * targetMeter);
                                            second = lastSplitPoint[1] + second;

                                            // 如果刚好与已有分段相同，则取平均值
                                            for (SplitPoint splitPoint : list) {
                                                if (splitPoint.meter == alignMeter) {
                                                    second = (second + splitPoint.time) / 2;
                                                    break;
                                                }
                                            }

                                            newSplitList.add(new int[]{alignMeter, second, 0, 0, 0});
                                        }
                                    }

                                    // 尾巴
                                    if (record.meter % targetMeter > 10) {
                                        // Leftovers of 10 m or less are dropped rather than shown
                                        // as a separate tail split.
                                        newSplitList.add(new int[]{record.meter, record.second, 0, 0, 0});
                                    }
                                }
                            }
                        }

                        List<SplitPoint> splitPoints = SplitPoint.parseSplitList(JSON.toJSONString(newSplitList));
                        subscriber.onNext(splitPoints);
                    });
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_record_pace, container, false);

        paceTitleView = rootView.findViewById(R.id.tv_pace_title);
        recyclerView = rootView.findViewById(co.evterix.bet.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        RunRecord runRecord = (RunRecord) arguments.getSerializable("runRecord");
        if (runRecord == null) {
            return;
        }

        int interval = arguments.getInt("interval");
        // Exactly 1000 m skips the title change and the background work. Other intervals are
        // computed off the main thread, and only that path dismisses the host's progress dialog.
        if (interval == 1000) {
            List<SplitPoint> splitPoints = RunChartData.parseSplits(runRecord);
            recyclerView.setAdapter(new RecordPaceAdapter(getContext(), splitPoints, interval));
        } else {
            paceTitleView.setText("圈速");
            loadPaceData(runRecord, interval)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(splitPoints -> {
                        recyclerView.setAdapter(new RecordPaceAdapter(getContext(), splitPoints, interval));
                        if (getActivity() instanceof AppCompactBaseActivity) {
                            ((AppCompactBaseActivity) getActivity()).dismissProgressDialog();
                        }
                    });
        }
    }

    public final Observable<List<SplitPoint>> loadPaceData(RunRecord runRecord, int interval) {
        // 1000 m and above interpolates the stored node times; shorter intervals need the raw
        // track. Scheduling is left to the caller.
        return interval >= 1000 ? buildPaceByInterval(runRecord, interval) : buildPaceFromTrack(runRecord, interval);
    }
}

/*
 * Draws one period's per-capita average as an animated bar chart, with labelled y-axis steps, a
 * date line and a headline value. The host passes crew, node, period and type as arguments.
 * onViewCreated binds the views and asks the presenter for data once per view, with type choosing
 * which fetch runs. Results arrive through the view callbacks: onAvgLoaded plots distance bars
 * scaled up from zero, and onAvgFailed plots pace bars where smaller values give taller bars. Each
 * callback first rebuilds the result's dividing list and then derives bar heights from it on a 0
 * to 100 scale.
 */
package co.evterix.crew.ui.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import crew.statistics.presenter.AvgStatisticsContract;
import crew.statistics.presenter.AvgStatisticsPresenter;
import app.crew.member.statistics.AvgStatisticsView;
import app.crew.util.CrewFormatter;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.statistics.AvgStatisticsInfo;
import co.evterix.crew.bean.crew.statistics.BarInfo;
import co.evterix.crew.util.animation.barChart.BarChartImageView;
import co.evterix.crew.util.animation.barChart.BarChartLinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 平均分析类
 */
public class AvgAnalyseFragment extends Fragment implements AvgStatisticsView{

    public BarChartImageView barChartView;
    public BarChartLinearLayout describeLayout;
    public TextView speedView;
    public TextView timeView;
    public TextView unitView;
    public TextView tagView;

    public int crewId;
    public int nodeId;
    public String cycle;
    public int type;

    public AvgStatisticsContract presenter;
    public View rootView;
    public boolean needsLoad;

    /**
     * Packs the four values under the keys that onViewCreated reads back; type 1 or 2 selects the
     * fetch in loadData.
     */
    public static AvgAnalyseFragment newInstance(int crewId, int nodeId, String cycle, int type){
        Bundle bundle = new Bundle();
        bundle.putInt("crewid", crewId);
        bundle.putInt("nodeid", nodeId);
        bundle.putString("cycle", cycle);
        bundle.putInt("type", type);
        AvgAnalyseFragment fragment = new AvgAnalyseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_avg_analyse, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set when the fragment instance is created and again when its view is destroyed. Data
        // therefore loads once per view, not again on hide/show.
        needsLoad = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must be set before bindViews, which looks up every widget through it.
        rootView = view;
        presenter = new AvgStatisticsPresenter(this);
        // 获取各种数据
        crewId = getArguments().getInt("crewid");
        nodeId = getArguments().getInt("nodeid");
        cycle = getArguments().getString("cycle");
        type = getArguments().getInt("type");
        // 绑定控件
        bindViews();
        // bindViews has already run, so the callbacks that loadData triggers find their widgets.
        if(needsLoad){
            loadData();
            needsLoad = false;
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 加载数据
     */
    public final void loadData(){
        // Type 1 calls fetchAvgStatistics and type 2 calls fetchAvgStatisticsDetail; any other
        // type loads nothing and leaves the chart empty.
        switch (type){
            case 1:
                presenter.fetchAvgStatistics(crewId, nodeId, cycle);
                break;
            case 2:
                presenter.fetchAvgStatisticsDetail(crewId, nodeId, cycle);
                break;
        }
    }

    /**
     * 绑定控件
     */
    public final void bindViews(){
        // 柱状图控件
        barChartView = rootView.findViewById(R.id.iv_bar_chart);
        // y轴控件
        describeLayout = rootView.findViewById(R.id.bar_chart);
        // 人均数值
        speedView = rootView.findViewById(R.id.tv_speed);
        // 日期
        timeView = rootView.findViewById(R.id.tv_time);
        // 距离单位
        unitView = rootView.findViewById(R.id.tv_distance_unit);
        //距离标识
        tagView = rootView.findViewById(R.id.tv_tag);
    }

    @Override
    public void onAvgLoaded(AvgStatisticsInfo result) {
        // Needs at least one bar, because the last entry's value is read for the top tip below.
        int len = result.getChartData().size();
        String[] xData = new String[len];
        float[] yData = new float[len];
        // Sized from the dividing list the result arrives with, but setupDistanceDividing fills
        // five slots, so that list must hold at least four entries.
        String[] descData = new String[result.getDividing().size()+1];

        // Must run before computeBarHeights, which reads the dividing list this call replaces.
        setupDistanceDividing(result, descData);

        fillBarLabels(result.getChartData(), xData);
        // Bars are scaled against the top step, so a bar equal to it reaches 100, the same value
        // passed to setMax_height below.
        computeBarHeights(result.getChartData(), result.getDividing(), yData);
        // 设置y轴说明
        describeLayout.setDescribe_y(descData);
        // 设置x轴说明数组
        barChartView.setDescribe_x(xData);
        // 设置最大值
        barChartView.setMax_height(100);
        // 设置数据列表
        barChartView.setValues(yData, false);
        // 设置顶部提示框内容
        barChartView.setShowContent(CrewFormatter.formatKm((long)result.getChartData().get(result.getChartData().size()-1).getValue()));
        // 开始动画
        barChartView.startAnimation();
        // 日期
        if("week".equals(cycle)){
            // A week shows its start and end as month-day; any other cycle is treated as a month
            // and shows only the start month.
            timeView.setText(CrewFormatter.formatMonthDay(result.getCycleStartTime())+"-"+CrewFormatter.formatMonthDay(result.getCycleEndTime()));
        }else {// month
            timeView.setText(CrewFormatter.formatMonth(result.getCycleStartTime()));
        }

        // The distance unit and tag are shown here and hidden by onAvgFailed, since one layout
        // serves both chart kinds.
        unitView.setVisibility(View.VISIBLE);
        speedView.setText( CrewFormatter.formatKm((long)result.getAvgValue()));
        tagView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAvgFailed(AvgStatisticsInfo result) {
        // Same sizing rules as onAvgLoaded: at least one bar, and an incoming dividing list of at
        // least four entries.
        int len = result.getChartData().size();
        String[] xData = new String[len];
        float[] yData = new float[len];
        String[] descData = new String[result.getDividing().size()+1];

        setupPaceDividing(result, descData);

        fillBarLabels(result.getChartData(), xData);
        computeOffsetBarHeights(result.getChartData(), result.getDividing(), yData);
        // 设置y轴说明
        describeLayout.setDescribe_y(descData);
        // 设置x轴说明数组 日期缩写
        barChartView.setDescribe_x(xData);
        // 设置最大值
        barChartView.setMax_height(100);
        // 设置数据列表
        barChartView.setValues(yData, false);
        // 设置顶部提示框内容
        int lastDayPace = (int)result.getChartData().get(result.getChartData().size()-1).getValue();
        // Zero and 99999999 or more count as no pace, so the tip then shows a zero pace.
        if(lastDayPace>=99999999 || lastDayPace==0){
            barChartView.setShowContent(CrewFormatter.formatPace(0));
        } else {
            barChartView.setShowContent(CrewFormatter.formatPace(lastDayPace));
        }
        // 开始动画
        barChartView.startAnimation();
        // 日期
        if("week".equals(cycle)){
            timeView.setText(CrewFormatter.formatMonthDay(result.getCycleStartTime())+"-"+CrewFormatter.formatMonthDay(result.getCycleEndTime()));
        }else {// month
            timeView.setText(CrewFormatter.formatMonth(result.getCycleStartTime()));
        }

        unitView.setVisibility(View.GONE);
        speedView.setText( CrewFormatter.formatPace(result.getAvgValue()));
        tagView.setVisibility(View.GONE);
    }

    /**
     * 设置里程的分度值
     */
    public final void setupDistanceDividing(AvgStatisticsInfo result, String[] descData){
        int unit = 10000; // 基本单位换算
        int startPosition = 0; //内容起始坐标

        int max = startPosition;
        List<Integer> values = new ArrayList<>();
        for (BarInfo info : result.getChartData()){
            values.add((int)info.getValue());
        }
        int m = maxValue(values);

        if (m != -1) {
            // Trace: a largest bar of 23456 gives max (2+1)*10000 = 30000, an interval of 30000/4
            // = 7500, and steps 7500, 15000, 22500 and 30000. For any largest value of 0 or more,
            // the top step lies above it.
            max = (m / unit + 1) * unit;
        } else {
            // maxValue returns -1 for an empty chart, which falls back to a single 10000 range.
            max = unit;
        }

        int intervalNumber = 4;
        int unitInterval = (max - startPosition) / intervalNumber;
        List<Integer> dividing = new ArrayList<>();
        // Built bottom to top and ending with max, which computeBarHeights uses as full height.
        dividing.add(max - (intervalNumber - 1) * unitInterval);
        dividing.add(max - (intervalNumber - 2) * unitInterval);
        dividing.add(max - (intervalNumber - 3) * unitInterval);
        dividing.add(max);
        result.setDividing(dividing);

        // 最大
        descData[0] = ""+CrewFormatter.formatKm(max);
        // 中间
        descData[1] = ""+CrewFormatter.formatKm(max - (intervalNumber - 3) * unitInterval);
        descData[2] = ""+CrewFormatter.formatKm(max - (intervalNumber - 2) * unitInterval);
        descData[3] = ""+CrewFormatter.formatKm(max - (intervalNumber - 1) * unitInterval);
        // Slot 4 is the fixed zero baseline; with max 30000 the five labels are 30000, 22500,
        // 15000 and 7500 formatted, then 0.
        descData[4] = "0";
    }

    /**
     * 设置配速的分度值
     */
    public final void setupPaceDividing(AvgStatisticsInfo result, String[] descData){
        int unit = 60; // 基本单位换算
        List<Integer> values = new ArrayList<>();
        for (BarInfo info : result.getChartData()){
            // Zero and 99999999 or more mark days without a pace and are kept out of the range;
            // the empty branch just skips them.
            if((info.getValue()==0) || (info.getValue()>=99999999)){

            } else {
                values.add((int)info.getValue());
            }
        }

        int m = maxValue(values);
        int n = minValue(values);

        int max;
        int min;
        if (m != -1) {
            // Trace: paces 300, 345 and 410 give max (6+1)*60 = 420 and min 5*60 = 300. Both are
            // multiples of 60, so the gap always splits into three whole intervals, here 40.
            max = ((m / unit) + 1) * unit;
            min = (n / unit) * unit;
        } else {
            // With no valid pace the range falls back to 240 to 420.
            max =  7 * unit;
            min =  4 * unit;
        }

        int intervalNumber = 3;
        int unitInterval = (max - min) / intervalNumber;
        List<Integer> dividing = new ArrayList<>();
        // Stored largest first, unlike the distance list. computeOffsetBarHeights relies on index
        // 0 being max, and on the last two entries being min plus one interval and min.
        dividing.add(max);
        dividing.add(max - unitInterval);
        dividing.add(min + unitInterval);
        dividing.add(min);
        result.setDividing(dividing);

        // Slot 0 gets the smallest pace because smaller paces draw taller bars; for 300 to 420 the
        // labels are 300, 340, 380 and 420 formatted, then 0.
        descData[0] = ""+CrewFormatter.formatPace(min);
        descData[1] = ""+CrewFormatter.formatPace(min + unitInterval);
        descData[2] = ""+CrewFormatter.formatPace(max - unitInterval);
        descData[3] = ""+CrewFormatter.formatPace(max);
        descData[4] = "0";
    }

    /**
     * 计算柱状图配速类型的高度
     */
    public final void computeOffsetBarHeights(List<BarInfo> data, List<Integer> dividing, float[] result){
        // With fewer than four steps, every height stays at its default of 0.
        if(dividing.size()<4){
            return;
        }
        // height is one interval: with steps 420, 380, 340 and 300 it is 40, so bottom = 160 and
        // offsetBase = 460.
        int height = dividing.get(dividing.size()-2) - dividing.get(dividing.size()-1);
        int bottom = height * dividing.size();
        int offsetBase = height + dividing.get(0);

        for (int i=0; i<data.size(); i++){
            // Trace with offsetBase 460 and bottom 160: pace 300 gives 100, 345 gives 71.875 and
            // 410 gives 31.25, while zero and the 99999999 marker stay at 0.
            if((data.get(i).getValue()>=99999999) || (data.get(i).getValue()==0)){
                result[i] = 0;
            } else {
                result[i] = 100f*(offsetBase - data.get(i).getValue())/bottom; // 画布高度为100，配速越快柱越高
            }
        }
    }

    /**
     * 计算柱状图距离类型的高度
     */
    public final void computeBarHeights(List<BarInfo> data, List<Integer> dividing, float[] result){
        if(dividing.size()<4){
            return;
        }
        // bottom is the last step, the top of the distance range; a value of 23456 against 30000
        // gives about 78.19.
        int bottom = dividing.get(dividing.size()-1);

        for (int i=0; i<data.size(); i++){
            result[i] = 100f*(data.get(i).getValue())/bottom;
        }
    }

    /**
     * 填充柱状图底部数据标签
     */
    public final void fillBarLabels(List<BarInfo> data, String[] xData){
        for (int i=0; i<data.size(); i++){
            // String concatenation turns each label, whatever its type, into text.
            xData[i] = ""+data.get(i).getLabel();
        }
    }

    /**
     * Returns -1 for an empty list, which both dividing setups read as no data.
     */
    public final int maxValue(List<Integer> list) {
        if (list.size() > 0) {
            int max = list.get(0);
            for (Integer i : list) {
                if (i > max) {
                    max = i;
                }
            }
            return max;
        } else {
            return -1;
        }
    }

    public final int minValue(List<Integer> list) {
        if (list.size() > 0) {
            int min = list.get(0);
            for (Integer i : list) {
                if (i < min) {
                    min = i;
                }
            }
            return min;
        } else {
            return -1;
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** The statistics presenter shows no loader, so these have nothing to do. */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needsLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host's showFragment switches fragments by hide and show, so each switch reaches the
        // analytics helper through here.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports each resume to the analytics helper.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
}

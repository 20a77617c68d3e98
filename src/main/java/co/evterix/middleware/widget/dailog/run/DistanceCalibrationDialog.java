/*
 * Lets the user correct a run distance on a wheel of values within ten percent of a starting meter
 * count, then reports the chosen meters to a listener. newInstance stores the meters in the
 * arguments. onCreateView removes the title and binds the views, onViewCreated builds the wheel
 * through initPicker, and onActivityCreated makes the window transparent and full screen. On
 * confirm, the selected label is turned back into meters through mDistances.
 */
package co.evterix.middleware.widget.dailog.run;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.widget.dialog.JRNumberPicker;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import app.util.ResourceUtils;
import app.util.SportFormat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DistanceCalibrationDialog extends DialogFragment {

    @BindView(R2.id.picker_distance)
    public JRNumberPicker          picker_distance;

    /**
     * Holds the labels in wheel order, so picker value n maps to mDistances.get(n).
     */
    public List<String> mDistances;
    /**
     * Stays -1 until initPicker first reaches the starting meter or a confirm stores the picker
     * value. Once it is set, later initPicker runs reuse it instead of centering the wheel again.
     */
    public int          index = -1;

    public DistanceChangeListener listener;

    public static DistanceCalibrationDialog newInstance(int meter){
        DistanceCalibrationDialog dialog = new DistanceCalibrationDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("meter", meter);

        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Finds NumberPicker's private mSelectionDivider field through reflection and replaces it with
     * a transparent drawable, so no divider lines are drawn. If the field is absent, the loop ends
     * with no change, and access failures are ignored.
     */
    public final void clearSelectionDivider(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException
                        | Resources.NotFoundException | IllegalAccessException e) {
                }
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @OnClick(R2.id.btn_cancel)
    public void onCancelClick(){
        dismiss();
    }

    @OnClick(R2.id.btn_confirm)
    public void onConfirmClick(){
        if(listener == null){
            dismiss();
        }else{
            index = picker_distance.getValue();

            // The label is parsed back by removing the km suffix and multiplying by 1000, so a
            // label reading 4.5km gives 4500 meters. The cast to int drops any fraction.
            int meter = (int) (Double.parseDouble(mDistances.get(picker_distance.getValue()).replace("km", "").trim()) * 1000);

            // Results under 100 meters are raised to 100, which matches the floor initPicker uses
            // when it adds labels.
            meter = meter < 100 ? 100 : meter;

            listener.onDistanceChanged(meter);

            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Window window = getDialog().getWindow();

        if(window != null){
            window.setWindowAnimations(R.style.OutdoorRunCalibrationDialogWindowAnim);
            // requestFeature must run before any content is added, which is why it is done here
            // and not in onViewCreated.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        View view = inflater.inflate(R.layout.dialog_distance_calibration, container, false);
        ButterKnife.bind(this, view);
        setCancelable(false);

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCancelable(false);

        initPicker();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void initPicker(){
        Bundle bundle = getArguments();

        if(bundle == null){
            return;
        }

        int meter = bundle.getInt("meter");
        // The offset is ten percent of meter, rounded down to a multiple of 10. For 5000 it is
        // 500, so the wheel runs from 4500 to 5500. For 1234, 123.4 becomes 123 and then 120, so
        // the range is 1114 to 1354.
        int offset = (int) (meter * 0.1) / 10 * 10;
        int start  = meter - offset;
        int end    = meter + offset;

        picker_distance.setTextColor(ResourceUtils.getColor(R.color.TextPrimaryInverse));
        picker_distance.setTextSize(24);
        picker_distance.setPaintColor(ResourceUtils.getColor(R.color.TextPrimaryInverse));
        picker_distance.setDividerStyle(0, 0);
        picker_distance.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        mDistances = new ArrayList<>();
        // The loop steps by 10 meters. j counts only the labels actually added, so values under
        // 100 are skipped and do not shift positions. For 5000 the wheel holds 101 labels, and
        // meter falls at index 50.
        for(int i=start,j=0;i<=end;i+=10){
            if (index == -1 && i == meter) {
                index = j;
            }
            if(i >= 100){
                mDistances.add(SportFormat.formatSeconds(i) + "km");
                j++;
            }
        }

        String[] distances = new String[mDistances.size()];
        mDistances.toArray(distances);
        picker_distance.setDisplayedValues(distances);

        clearSelectionDivider(picker_distance);

        picker_distance.setMinValue(0);
        picker_distance.setMaxValue(distances.length - 1);
        try {
            // A stored index past the last label is clamped to the last position. Failures from
            // setValue or setWrapSelectorWheel are only logged.
            if (index > distances.length - 1) {
                index = distances.length - 1;
            }
            picker_distance.setValue(index);
            picker_distance.setWrapSelectorWheel(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        picker_distance.invalidate();
    }

    public void setListener(DistanceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Receives the confirmed distance in meters, which is never below 100.
     */
    public interface DistanceChangeListener {
        void onDistanceChanged(int meter);
    }
}

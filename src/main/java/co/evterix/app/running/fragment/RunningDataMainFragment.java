/*
 * Shows one running record in four value slots, and a target type passed in through the fragment
 * arguments decides which value gets the large slot. newInstance stores the type, onViewCreated
 * reads it back into targetType through initUnitTexts and writes the fixed unit labels, and
 * bindRunItem then fills the values from each RunItem in the matching order. Type 0 puts distance
 * first, type 1 time and type 2 calories, while pace keeps the first small slot in all three.
 * setActive recolours only the four value views, never the unit labels.
 */
package co.evterix.app.running.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.bean.RunItem;

import app.util.ResourceUtils;

import java.util.Arrays;

public class RunningDataMainFragment extends BaseRunningDataFragment {

    @BindView(R.id.tv_running_main)
    public TextView tv_running_main;
    @BindView(R.id.tv_running_main_unit)
    public TextView tv_running_main_unit;
    @BindView(R.id.tv_running_data1)
    public TextView tv_running_data1;
    @BindView(R.id.tv_running_data1_unit)
    public TextView tv_running_data1_unit;
    @BindView(R.id.tv_running_data2)
    public TextView tv_running_data2;
    @BindView(R.id.tv_running_data2_unit)
    public TextView tv_running_data2_unit;
    @BindView(R.id.tv_running_data3)
    public TextView tv_running_data3;
    @BindView(R.id.tv_running_data3_unit)
    public TextView tv_running_data3_unit;

    /**
     * Holds the layout choice. It stays 0 until initUnitTexts copies it from the arguments in
     * onViewCreated.
     */
    public int targetType;

    /**
     * The type goes into the arguments Bundle rather than a field, so it comes back when the
     * fragment is recreated from saved state and initUnitTexts can read it again.
     */
    public static RunningDataMainFragment newInstance(int targetType) {
        RunningDataMainFragment fragment = new RunningDataMainFragment();

        Bundle args = new Bundle();
        args.putInt("targetType", targetType);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must run after onViewCreated, because it writes the bound views and relies on targetType as
     * set by initUnitTexts. A type other than 0, 1 or 2 matches no case and leaves every slot
     * unchanged. Only the time unit label is rewritten here, since it depends on the current
     * value; the other unit labels keep what initUnitTexts set.
     */
    @Override
    public void bindRunItem(RunItem runItem) {
        switch (targetType) {
            case 0: {
                tv_running_main.setText(runItem.getDistanceString());
                tv_running_data1.setText(runItem.getPaceInstantValue());
                tv_running_data2.setText(runItem.getSecondString());
                // The length of the time string picks the label: a value of length 5 keeps the
                // plain time unit, and one of length 7 switches to the hour unit.
                if (runItem.getSecondString().length() > 5) {
                    tv_running_data2_unit.setText(R.string.running_map_time_hour);
                } else {
                    tv_running_data2_unit.setText(R.string.running_map_time);
                }
                tv_running_data3.setText(runItem.getCalorieValue());
                break;
            }
            // Time leads here, so the same length check moves to the main unit label, and distance
            // drops to slot two.
            case 1: {
                tv_running_main.setText(runItem.getSecondString());
                if (runItem.getSecondString().length() > 5) {
                    tv_running_main_unit.setText(R.string.running_map_time_hour);
                } else {
                    tv_running_main_unit.setText(R.string.running_map_time);
                }
                tv_running_data1.setText(runItem.getPaceInstantValue());
                tv_running_data2.setText(runItem.getDistanceString());
                tv_running_data3.setText(runItem.getCalorieValue());
                break;
            }
            // Calories lead, time keeps slot two with the length check, and distance moves to slot
            // three.
            case 2: {
                tv_running_main.setText(runItem.getCalorieValue());
                tv_running_data1.setText(runItem.getPaceInstantValue());
                tv_running_data2.setText(runItem.getSecondString());
                if (runItem.getSecondString().length() > 5) {
                    tv_running_data2_unit.setText(R.string.running_map_time_hour);
                } else {
                    tv_running_data2_unit.setText(R.string.running_map_time);
                }
                tv_running_data3.setText(runItem.getDistanceString());
                break;
            }
        }
    }

    /**
     * Passing true sets the secondary text colour and false the primary one. Null views are
     * skipped, so a call before binding or after the fields are cleared changes nothing instead of
     * throwing.
     */
    @Override
    public void setActive(boolean active) {
        for (TextView view : Arrays.asList(tv_running_main, tv_running_data1, tv_running_data2, tv_running_data3)) {
            if (view == null) {
                continue;
            }
            if (active) {
                view.setTextColor(ResourceUtils.getColor(R.color.RunMainTextSecondary));
            } else {
                view.setTextColor(ResourceUtils.getColor(R.color.RunMainTextPrimary));
            }
        }
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself. It then binds the eight text views by id.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_running_data_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUnitTexts();
    }

    /**
     * With no arguments it returns early, leaving targetType as it was and the layout's own unit
     * texts. A missing key also reads as 0. Each unit goes with the value that bindRunItem writes
     * beside it, and an unknown type sets no unit text.
     */
    public final void initUnitTexts() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        targetType = bundle.getInt("targetType", 0);

        switch (targetType) {
            case 0: {
                tv_running_main_unit.setText(R.string.running_map_km);
                tv_running_data1_unit.setText(R.string.running_map_pace);
                tv_running_data2_unit.setText(R.string.running_map_time);
                tv_running_data3_unit.setText(R.string.running_map_kcal);
                break;
            }
            case 1: {
                tv_running_main_unit.setText(R.string.running_map_time);
                tv_running_data1_unit.setText(R.string.running_map_pace);
                tv_running_data2_unit.setText(R.string.running_map_km);
                tv_running_data3_unit.setText(R.string.running_map_kcal);
                break;
            }
            case 2: {
                tv_running_main_unit.setText(R.string.running_map_kcal);
                tv_running_data1_unit.setText(R.string.running_map_pace);
                tv_running_data2_unit.setText(R.string.running_map_time);
                tv_running_data3_unit.setText(R.string.running_map_km);
                break;
            }
        }
    }

}

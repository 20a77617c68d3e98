/*
 * Energy target picker with the same structure as the distance one, but with its own six presets,
 * layout and stored value. onViewCreated loads the saved energy target from RunSettingStore, and
 * onTargetConfirmed saves the current one. A preset click selects by position in views, and the
 * custom button opens the input screen with type 2 and the current value.
 */
package co.evterix.app.running.fragment.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;

import app.run.settings.RunSettingStore;
import app.util.FontUtil;

import java.util.Arrays;
import java.util.List;

public class EnergyTargetFragment extends BaseTargetFragment {

    @BindViews({R.id.layout_running_select1, R.id.layout_running_select2, R.id.layout_running_select3,
            R.id.layout_running_select4, R.id.layout_running_select5, R.id.layout_running_select6})
    public List<View> views;
    @BindView(R.id.tv_running_target)
    public TextView tv_running_target;

    public RunSettingStore store;

    /**
     * Paired by position with the six bound views, so 350 belongs to the third view.
     */
    @Override
    public List<Integer> createTargets() {
        return Arrays.asList(150, 300, 350, 400, 500, 700);
    }

    /**
     * Shows the raw number with no formatting, so 0 appears as 0.
     */
    @Override
    public void updateTargetText() {
        tv_running_target.setText(String.valueOf(currentTarget));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_target, container, false);
        ButterKnife.bind(this, view);
        // Created here, before onViewCreated reads the saved value from it.
        store = new RunSettingStore();
        tv_running_target.setTypeface(FontUtil.getTypeface());
        return view;
    }

    @OnClick(R.id.btn_custom)
    public void onCustomTargetClick() {
        startInputActivity(2, currentTarget, 0);
    }

    @OnClick({R.id.layout_running_select1, R.id.layout_running_select2, R.id.layout_running_select3,
            R.id.layout_running_select4, R.id.layout_running_select5, R.id.layout_running_select6})
    public void onTargetClick(View v) {
        selectIndex(views.indexOf(v));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setTarget selects the matching preset view, or sets only the text for a custom value; 0
        // clears all selections.
        currentTarget = store.getTargetEnergy();
        setTarget(currentTarget);
    }

    @Override
    public List<View> getViews() {
        return views;
    }

    @Override
    public void onTargetConfirmed() {
        store.setTargetEnergy(getTarget());
    }

}

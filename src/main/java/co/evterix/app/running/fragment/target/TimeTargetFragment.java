/*
 * Lets the user pick a running time target from six presets or a custom entry, and shows it
 * formatted as hours and minutes. The base class is fed by createTargets and getViews.
 * RunSettingStore supplies the saved target when the view is created and receives the chosen one
 * on confirmation.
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

import app.util.TimeUtils;
import app.util.FontUtil;

import java.util.Arrays;
import java.util.List;

public class TimeTargetFragment extends BaseTargetFragment {
    @BindView(R.id.tv_running_target)
    public TextView tv_running_target;

    @BindViews({R.id.tv_running_select1, R.id.tv_running_select2, R.id.tv_running_select3,
            R.id.tv_running_select4, R.id.tv_running_select5, R.id.tv_running_select6
    })
    public List<View> views;

    @Override
    public List<Integer> createTargets() {
        // Six preset values, in the same order as the option views in views, so position n here
        // belongs to the nth option.
        return Arrays.asList(600, 1200, 1800, 2400, 3600, 5400);
    }

    public RunSettingStore presenter;

    @Override
    public void updateTargetText() {
        tv_running_target.setText(TimeUtils.formatHourMinute(currentTarget));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_time_target, container, false);
        ButterKnife.bind(this, rootView);
        ButterKnife.bind(this, rootView);
        presenter = new RunSettingStore();
        tv_running_target.setTypeface(FontUtil.getTypeface());
        return rootView;
    }

    @OnClick(R.id.btn_custom)
    public void onCustomTargetClick() {
        startInputActivity(1, currentTarget, 0);
    }

    @OnClick({R.id.tv_running_select1, R.id.tv_running_select2, R.id.tv_running_select3,
            R.id.tv_running_select4, R.id.tv_running_select5, R.id.tv_running_select6
    })
    public void onTargetClick(View view) {
        // The binding builds views in select1 to select6 order, so the index runs 0 to 5 and
        // matches the preset at that position in createTargets.
        int index = views.indexOf(view);
        selectIndex(index);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment lifecycle runs onCreateView before onViewCreated, so presenter is already
        // set here, and the saved target is loaded before the view first shows it.
        currentTarget = presenter.getTargetTime();
        setTarget(currentTarget);

    }

    @Override
    public List<View> getViews() {
        return views;
    }

    @Override
    public void onTargetConfirmed() {
        // Persists whatever target the base class holds at the moment of confirmation.
        presenter.setTargetTime(getTarget());
    }
}

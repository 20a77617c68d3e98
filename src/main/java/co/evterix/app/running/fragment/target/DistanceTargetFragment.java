/*
 * Distance target picker. Six presets are paired by position with six views, and the chosen value
 * is shown in one text view. onViewCreated loads the saved distance from RunSettingStore, and
 * onTargetConfirmed writes it back. A preset click selects by the view's place in views, and the
 * custom button opens the input screen with type 0 and the current value.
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
import app.util.SportFormat;

import java.util.Arrays;
import java.util.List;

public class DistanceTargetFragment extends BaseTargetFragment {

    @BindViews({R.id.tv_running_select1, R.id.tv_running_select2, R.id.tv_running_select3,
            R.id.layout_running_select4, R.id.layout_running_select5, R.id.layout_running_select6})
    public List<View> views;
    @BindView(R.id.tv_running_target)
    public TextView tv_running_target;

    public RunSettingStore store;

    /**
     * Order matters: the value at position i belongs to the view at position i in views.
     */
    @Override
    public List<Integer> createTargets() {
        return Arrays.asList(3000, 5000, 10000, 5200, 21097, 42195);
    }

    /**
     * 42195 and 21097 are shown as 42.195 and 21.097. Every other value, presets included, goes
     * through SportFormat.formatSeconds.
     */
    @Override
    public void updateTargetText() {
        String target;
        int distance = currentTarget;
        // 全马、半马显示精确公里数
        if (distance == 42195) {
            target = String.valueOf(42.195);
        } else if (distance == 21097) {
            target = String.valueOf(21.097);
        } else {
            target = SportFormat.formatSeconds(distance);
        }
        tv_running_target.setText(target);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distance_target, container, false);
        ButterKnife.bind(this, view);
        // The store is created here so that onViewCreated, which runs after this method returns,
        // can read the saved distance.
        store = new RunSettingStore();
        tv_running_target.setTypeface(FontUtil.getTypeface());
        return view;
    }

    @OnClick(R.id.btn_custom)
    public void onCustomTargetClick() {
        startInputActivity(0, currentTarget, 0);
    }

    @OnClick({R.id.tv_running_select1, R.id.tv_running_select2, R.id.tv_running_select3,
            R.id.layout_running_select4, R.id.layout_running_select5, R.id.layout_running_select6})
    public void onTargetClick(View v) {
        selectIndex(views.indexOf(v));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routing the stored value through setTarget selects the matching preset view, or sets
        // only the text for a custom value.
        currentTarget = store.getTargetDistance();
        setTarget(currentTarget);
    }

    @Override
    public List<View> getViews() {
        return views;
    }

    @Override
    public void onTargetConfirmed() {
        store.setTargetDistance(getTarget());
    }

}

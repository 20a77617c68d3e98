/*
 * Holds the shared state of a target picker: preset values from the subclass, the value now
 * chosen, and a row of preset views that mirrors it. A choice arrives from a preset click through
 * selectIndex, from the custom input screen's result, or from a reset posted through
 * targetLiveData. Each path sets currentTarget, redraws the text through updateTargetText and may
 * tell the listener. Subclasses supply presets, views and text, and save the value in
 * onTargetConfirmed. The remaining overrides call super and then pass the event to the SensorsData
 * analytics helper.
 */
package co.evterix.app.running.fragment.target;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import co.evterix.app.running.activity.InputTargetActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 目标Fragment
 */

public abstract class BaseTargetFragment extends Fragment {

    /**
     * The chosen value. It may be a preset or any custom number, and 0 means no target.
     */
    public int currentTarget;
    public List<Integer> targets;
    public OnTargetSelectedListener listener;
    /**
     * The fragment itself is the lifecycle owner, so onResetRequested runs on the main thread, and
     * only while the fragment is at least started.
     */
    public MutableLiveData<Integer> targetLiveData;

    /**
     * createTargets runs inside this constructor, before subclass fields are set. Overrides must
     * therefore only build a list and must not read instance state.
     */
    public BaseTargetFragment() {
        targets = createTargets();
        targetLiveData = new MutableLiveData<>();
        targetLiveData.observe(this, integer -> onResetRequested());
    }

    public abstract List<Integer> createTargets();

    public abstract List<View> getViews();

    public abstract void updateTargetText();

    public void onTargetConfirmed() {
        // do nothing
    }

    /**
     * index must be valid for both getViews() and targets, which are paired by position; -1
     * throws. Clearing every view first leaves exactly one selected. The listener is told even
     * when the same preset is picked again.
     */
    public void selectIndex(int index) {
        List<View> views = getViews();
        for (View v : views) {
            v.setSelected(false);
        }
        views.get(index).setSelected(true);

        currentTarget = targets.get(index);
        updateTargetText();

        if (listener != null) {
            listener.onTargetSelected();
        }
    }

    /**
     * Example with the distance presets: 5000 sits at index 1 and goes through selectIndex. 8000
     * is not a preset, so only the value and the text change and the previous selection stays as
     * it was. 0 clears every selection and does not notify the listener.
     */
    @CallSuper
    public void setTarget(int target) {
        if (targets.indexOf(target) >= 0) {
            selectIndex(targets.indexOf(target));
        } else {
            currentTarget = target;
            updateTargetText();
            if (target == 0) {
                List<View> views = getViews();
                for (View v : views) {
                    v.setSelected(false);
                }
            }
            if (listener != null && target > 0) {
                listener.onTargetSelected();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries data is used. A missing target extra reads as 0, which
        // setTarget treats as clearing the target.
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.getIntExtra("type", 0);
            int target = data.getIntExtra("target", 0);
            setTarget(target);
        }
    }

    /**
     * postValue delivers on the main thread, so this can be called from any thread. The observer
     * ignores the posted 0 and calls onResetRequested.
     */
    public void resetTarget() {
        targetLiveData.postValue(0);
    }

    public int getTarget() {
        return currentTarget;
    }

    public void onResetRequested() {
        // 默认将目标重置为 0
        setTarget(0);
    }

    public void startInputActivity(int type, int target, int tempo) {
        InputTargetActivity.start(this, type, target, tempo);
    }

    public void setListener(OnTargetSelectedListener listener) {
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface OnTargetSelectedListener {
        void onTargetSelected();
    }

}

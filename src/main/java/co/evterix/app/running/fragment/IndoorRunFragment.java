/*
 * Shows the indoor running screen. onCreateView inflates the layout and binds iv_running_bg,
 * heartView and the tv_running_phone click through ButterKnife. onViewCreated then picks the
 * background image from the gender stored in MyInfo. Tapping the phone text opens the phone tips
 * screen with a bottom-in transition. The remaining overrides only forward lifecycle and
 * visibility events to SensorsData tracking.
 */
package co.evterix.app.running.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.db.MyInfo;
import co.evterix.middleware.widget.run.RunHeartView;

import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 室内跑步界面
 */
public class IndoorRunFragment extends Fragment {

    @BindView(R.id.iv_running_bg)
    public ImageView iv_running_bg;

    @BindView(R.id.heartView)
    public RunHeartView heartView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_indoor_run, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.tv_running_phone)
    public void onPhoneClick() {
        // Started from this fragment, so the tips screen is launched through the fragment rather
        // than through the activity directly.
        GActivityCenter.WarePhoneTipsActivity().transitionBottomIn().start(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to run after onCreateView, because updateBackground writes to iv_running_bg, which
        // the binding fills in.
        updateBackground();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * Gender 2 selects the female image; any other value, including 0, falls back to the male
     * image.
     */
    public final void updateBackground() {
        int gender = MyInfo.getInstance().gender;
        if (gender == 2) { // 女跑者背景
            iv_running_bg.setImageResource(R.drawable.img_indoor_run_female);

        } else {
            iv_running_bg.setImageResource(R.drawable.img_indoor_run_male);
        }
    }

    /**
     * These overrides call the framework method first, then report the event to SensorsData.
     */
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
}

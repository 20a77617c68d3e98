/*
 * Provides the shared base for rank-list fragments: it inflates the fragment_rank_show layout,
 * keeps the created root view in fragmentView for subclasses to search, and forwards resume,
 * hidden-state and visibility-hint changes to SensorsDataAutoTrackHelper after the framework call.
 * Subclasses supply loadRankData to fetch their list.
 */
package co.evterix.crew.ui.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.evterix.crew.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class RankBaseFragment extends Fragment {
    /**
     * Set only in onViewCreated, so it is null before that callback; subclass code that calls
     * findViewById on it must run after super.onViewCreated.
     */
    public View fragmentView;


    /**
     * 加载排行数据
     */
    public abstract void loadRankData();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_show,null);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before the tracking call so the root is already available to subclasses that
        // continue after super.onViewCreated.
        fragmentView = view;
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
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
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}

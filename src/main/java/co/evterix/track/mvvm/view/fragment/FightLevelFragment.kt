/*
 * Shows the fight-level page by inflating fragment_track_fight and holds no data or listeners of
 * its own. Each lifecycle override calls the superclass first; all but onDestroyView then report
 * the event to the SensorsData auto-track helper so the page is tracked.
 */
package co.evterix.track.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import co.evterix.track.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FightLevelFragment : Fragment() {
    companion object {
        fun newInstance(): FightLevelFragment {
            return FightLevelFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_track_fight,container,false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Paired with onHiddenChanged and onResume so visibility changes from show/hide and from
     * user-visible hints are both reported.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

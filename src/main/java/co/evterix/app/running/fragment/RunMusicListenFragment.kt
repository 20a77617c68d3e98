/*
 * Inflates run_music_xmly_listenlist_layout and reports lifecycle and visibility changes to
 * SensorsDataAutoTrackHelper. It holds no state or logic of its own.
 */
package co.evterix.app.running.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.evterix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RunMusicListenFragment : Fragment() {

    companion object {}

    //fragment被创建的时候调用，fragment的生命周期方法
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    //fragment创建View的时候调用，fragment的生命周期方法
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.run_music_xmly_listenlist_layout, container, false)
    }

    //fragment销毁的时候调用，fragment的生命周期方法
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each tracking call comes after super, so the helper is told about the change once the
        // framework has applied it.
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This fires when a transaction shows or hides the fragment, not on pause, and the helper
     * receives the new hidden flag.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Visibility hints arrive separately from onResume, so both paths are reported to the helper.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}

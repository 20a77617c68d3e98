/*
 * Builds a trend screen with three tabs. A pager holds three PPScaleTrendTypeFragment pages,
 * created with type codes 1, 2 and 3, and a tab layout moves that pager when a tab is selected.
 * The three pages are created lazily, once for each host fragment, and are reused whenever the
 * view is rebuilt. The page list, adapter and tabs are rebuilt in every onViewCreated.
 */
package co.evterix.ppscale.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import co.evterix.app.widget.PriradexTabLayout
import co.evterix.app.widget.adapter.FragmentAdapter
import co.evterix.ppscale.R
import co.evterix.ppscale.widget.ParentViewPager
import com.google.android.material.tabs.TabLayout

class PPScaleTrendFragment : Fragment() {

    companion object {
        fun newInstance(): PPScaleTrendFragment {
            return PPScaleTrendFragment()
        }
    }

    /**
     * Titles pair with pages by index, so this order must match the order in which the fragments
     * are added in onViewCreated.
     */
    private val tabTitles = arrayOf("按日", "按周", "按月")

    lateinit var mAdapter: FragmentAdapter

    /**
     * Lazy creation keeps one page instance per host fragment across view recreation; the argument
     * is the type code handed to the page.
     */
    val dayFragment by lazy {
        PPScaleTrendTypeFragment.newInstance(1)
    }
    val weekFragment by lazy {
        PPScaleTrendTypeFragment.newInstance(2)
    }
    val monthFragment by lazy {
        PPScaleTrendTypeFragment.newInstance(3)
    }
    private val fragments = ArrayList<Fragment>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ppscale_trend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every onViewCreated, so the list is cleared first and holds the three lazy
        // instances once even after the view is recreated.
        fragments.clear()
        fragments.add(dayFragment)
        fragments.add(weekFragment)
        fragments.add(monthFragment)

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mAdapter = FragmentAdapter(childFragmentManager).apply {
            setFragments(fragments)
        }
        // The same id is looked up both as ParentViewPager and as ViewPager, so the layout's view
        // must be a ParentViewPager that is a ViewPager.
        requireView().findViewById<ParentViewPager>(R.id.view_pager).scanScroll = false
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = mAdapter

        val tabLayout: PriradexTabLayout = requireView().findViewById(R.id.tab_layout)
        // Each title gets a tab with a notice badge, and the badge is hidden at once with GONE.
        for (i in tabTitles.indices) {
            tabLayout.addNoticeTab(tabTitles[i]);
            tabLayout.setNoticeVisibility(i, View.GONE);
        }
        // Selecting a tab moves the pager to that index; this listener is the only link between
        // tabs and pager added here.
        tabLayout.addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(
                requireView().findViewById<ParentViewPager>(
                    R.id.view_pager
                )
            )
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Pages over a fixed list of topic fragments with FragmentPagerAdapter and returns the stored
 * instances as pages. hasType4Fragment reports whether any page has topicTypeId 4.
 */
package co.evterix.topic.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import co.evterix.topic.fragment.TopicFragmentV2

class TopicTypeFragmentAdapterV2(val fragments: List<TopicFragmentV2>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    fun hasType4Fragment(): Boolean {
        return fragments.find { it.topicTypeId == 4 } != null
    }

    override fun getCount(): Int {
         return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}

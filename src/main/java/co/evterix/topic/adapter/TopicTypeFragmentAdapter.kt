/*
 * Pages over topic fragments with ViewPager2, and fragments must be assigned before the pager asks
 * for pages. createFragment returns the stored instance. Ids come from each fragment's hashCode,
 * so containsItem can tell which pages remain after the list changes.
 */
package co.evterix.topic.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.evterix.topic.fragment.TopicFragmentV2

class TopicTypeFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    lateinit var fragments: MutableList<TopicFragmentV2>

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.any { it.hashCode().toLong() == itemId }
    }
}

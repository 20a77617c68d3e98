/*
 * An empty tab setup that leaves every tab without text or icon when a TabLayoutMediator builds
 * the tabs.
 */
package co.evterix.member.mvvm.view.activity

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object DefaultTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
}

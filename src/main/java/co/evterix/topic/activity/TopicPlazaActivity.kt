/*
 * Shows topic categories as tabs over a swipeable pager and opens a search screen from a search
 * row. A view model supplies the category list through LiveData. The first successful result
 * builds one fragment and one tab label per category. A success that arrives after a follow_topic
 * event has set needRefresh only adds or removes the type 4 entry and then relabels the tabs.
 * Views and observers are wired in onCreate before the first load is requested.
 */
package co.evterix.topic.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.widget.swipeback.LoopViewPager
import co.evterix.feed.R
import co.evterix.topic.adapter.TopicTypeFragmentAdapterV2
import co.evterix.topic.bean.FollowTopicEvent
import co.evterix.topic.bean.TopicType
import co.evterix.topic.fragment.TopicFragmentV2
import co.evterix.topic.viewmodel.TopicViewModelV2

import com.google.android.material.tabs.TabLayout
import com.torvador.RouterActivity
import com.jeremyliao.liveeventbus.LiveEventBus

import app.net.result.Result2

/**
 * 话题主页面
 */

@RouterActivity("topic_plaza")
class TopicPlazaActivity : AppCompactBaseActivity() {

    private lateinit var topicViewModelV2: TopicViewModelV2
    private lateinit var topicTypeFragmentAdapter: TopicTypeFragmentAdapterV2
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager2: LoopViewPager
    private lateinit var searchLayout: LinearLayout
    /**
     * Set only by a follow_topic event; once true, every onResume reloads and every successful
     * result takes the incremental branch instead of the initial build.
     */
    private var needRefresh = false
    /**
     * Parallel to fragments: entry i labels the tab of fragment i, so each insert or remove
     * changes both lists at the same index.
     */
    private var topicTypes = mutableListOf<TopicType>()
    private var fragments = mutableListOf<TopicFragmentV2>()


    private fun observeData() {
        topicViewModelV2.topicTypeLiveData().observe(this, Observer { result ->
            when (result) {
                is Result2.Success -> {
                    if (needRefresh) {
                        // Type 4 tab is inserted or removed depending on whether the server still returns it
                        val topicType = result.data?.firstOrNull { it.topicType == 4 }
                        if (topicType != null) {
                            if (!topicTypeFragmentAdapter.hasType4Fragment()) {
                                // Inserted directly after the first tab, so tabs [A, B] become [A,
                                // T4, B].
                                topicTypes.add(1, topicType)
                                fragments.add(1, TopicFragmentV2.newInstance(topicType))
                            }
                        } else {
                            if (topicTypeFragmentAdapter.hasType4Fragment()) {
                                // Matches on the fragment's topicTypeId, and the same index is
                                // valid in topicTypes because both lists are always edited
                                // together.
                                for (index in 0 until fragments.size) {
                                    if (fragments[index].topicTypeId == 4) {
                                        topicTypes.removeAt(index)
                                        fragments.removeAt(index)
                                        break
                                    }
                                }
                            }
                        }
                        topicTypeFragmentAdapter.notifyDataSetChanged()
                        // setupWithViewPager rebuilds the tabs when the adapter changes, which
                        // drops their custom views, so each label is applied again here.
                        for (tabIndex in 0 until topicTypeFragmentAdapter.count) {
                            tabLayout.getTabAt(tabIndex)?.let {
                                updateTabView(it, topicTypes[tabIndex])
                            }
                        }
                    } else {
                        // Type 3 categories get no tab; for server types [1, 3, 4], tabs are
                        // created for 1 and 4 only.
                        result.data?.filter { it.topicType != 3 }?.forEach {
                            val fragment = TopicFragmentV2.newInstance(it)
                            fragments.add(fragment)
                            topicTypes.add(it)
                        }
                        // Keeps every page alive off screen, so switching tabs does not recreate
                        // fragment views.
                        viewPager2.offscreenPageLimit = fragments.size
                        topicTypeFragmentAdapter = TopicTypeFragmentAdapterV2(fragments, supportFragmentManager)
                        viewPager2.adapter = topicTypeFragmentAdapter
                        // Creates one tab per adapter page; the loop below then replaces each
                        // tab's default view with the custom label layout.
                        tabLayout.setupWithViewPager(viewPager2)
                        for (tabIndex in 0 until topicTypeFragmentAdapter.count) {
                            tabLayout.getTabAt(tabIndex)?.let {
                                updateTabView(it, topicTypes[tabIndex])
                            }
                        }
                    }
                }
                is Result2.Error -> {
                    showToast(result.exceptionInfo.message)
                }
            }
        })
        // The event payload is ignored; the list is reloaded on the next onResume rather than
        // immediately.
        LiveEventBus.get("follow_topic", FollowTopicEvent::class.java).observe(this, Observer {
            needRefresh = true
        })

    }


    private fun initListener() {
        searchLayout.setOnClickListener {
            val intent = Intent(this@TopicPlazaActivity, TopicSearchActivity::class.java)
            // Pairs the search row with its transition name, which onCreate sets to "search", so
            // the row animates into the search screen.
            val pair = Pair.create<View, String>(searchLayout, ViewCompat.getTransitionName(searchLayout))
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@TopicPlazaActivity, pair)
            ContextCompat.startActivity(this@TopicPlazaActivity, intent, options.toBundle())
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_plaza)
        topicViewModelV2 = ViewModelProvider(this).get(TopicViewModelV2::class.java)
        title = "话题广场"
        tabLayout = findViewById(R.id.tabs)
        viewPager2 = findViewById(R.id.viewPager)
        searchLayout = findViewById(R.id.ll_search)
        initListener()
        observeData()
        ViewCompat.setTransitionName(searchLayout, "search")
        topicViewModelV2.loadTopicTypes()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            topicViewModelV2.loadTopicTypes()
        }
    }


    /**
     * Inflates the item layout as the tab view and, when its root is a TextView, shows the
     * category name; a null type leaves the text empty.
     */
    private fun updateTabView(tab: TabLayout.Tab, fundType: TopicType?) {
        tab.setCustomView(R.layout.topic_square_type_adapter_item)
        (tab.customView as? TextView)?.text = fundType?.topicTypeName
    }
}

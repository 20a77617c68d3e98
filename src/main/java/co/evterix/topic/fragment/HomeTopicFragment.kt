/*
 * Extends the topic list fragment with a home-screen header built from three parts: a fixed card
 * row at header slot 0 that opens the plaza and rank-list screens, the week-recommendation view at
 * slot 1 once recommended topics arrive, and a hot-topic title at slot 2 added when a caller asks
 * for it. onViewCreated inflates the views and registers the observer before onResume first
 * fetches recommendations. dataLoaded, which the observer sets, stops later resumes from fetching
 * again. Stay duration is reported to analytics each time the fragment pauses.
 */
package co.evterix.topic.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.feed.R
import co.evterix.topic.activity.TopicPlazaActivity
import co.evterix.topic.activity.TopicRankListActivity
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicType
import co.evterix.topic.widget.TopicWeekRecommendView

import app.net.result.Result2

class HomeTopicFragment : TopicFragmentV2() {

    /**
     * Becomes true on the first result of either kind, success or error; onResume fetches only
     * while it is still false.
     */
    private var dataLoaded = false
    private lateinit var headerView : View
    private lateinit var topicWeekRecommendView: TopicWeekRecommendView

    private lateinit var hotTopicTitle : View

    private lateinit var cardPlaza:LinearLayout
    private lateinit var cardGreatGod:LinearLayout

    override fun onPause() {
        super.onPause()

        AnalyticsManager.trackStayScrreen(HomeTopicFragment::class.java.simpleName, getStayDuration(), "")
    }

    override fun onResume() {
        super.onResume()

        if (!dataLoaded) {
            viewModel.fetchRecommendTopics()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both headers are inflated with recyclerView only as the layout-params parent and are not
        // attached; the adapter attaches them later.
        headerView = LayoutInflater.from(context).inflate(R.layout.hot_topic_header, recyclerView, false)
        hotTopicTitle = LayoutInflater.from(context).inflate(R.layout.home_topic_header_hot, recyclerView, false)

        // Created here but placed in the header only by showRecommendTopics, so it never shows
        // until a non-empty result arrives.
        topicWeekRecommendView = TopicWeekRecommendView(requireContext())

        cardPlaza = headerView.findViewById(R.id.ll_plaza)
        cardGreatGod = headerView.findViewById(R.id.ll_great_god)

        cardPlaza.setOnClickListener {
            AnalyticsManager.feedClick("话题-话题广场")
            startActivity(Intent(context, TopicPlazaActivity::class.java))
        }
        cardGreatGod.setOnClickListener {
            AnalyticsManager.feedClick("话题-话题大神榜")
            startActivity(Intent(context, TopicRankListActivity::class.java))
        }

        // Bound to viewLifecycleOwner, so the observer is dropped with the view and a recreated
        // view registers a fresh one.
        viewModel.recommendTopics().observe(viewLifecycleOwner, Observer {
            dataLoaded = true
            when(it) {
                is Result2.Success -> {
                    val feeds = it.data
                    if (feeds.isNullOrEmpty()) {
                        // Nothing to show for an empty result
                    } else {
                        showRecommendTopics(feeds)
                    }
                }
                is Result2.Error -> {
                    // Errors are ignored here
                }
            }
        })

        // Claims slot 0, so the slots 1 and 2 used by showRecommendTopics and addHotTopicTitle sit
        // below the card row.
        attachHeaderView(headerView)
    }

    private fun showRecommendTopics(feeds : List<SearchedTopic>){
        topicWeekRecommendView.setRecommendTopics(feeds)

        // An index of -1 means the view is not in the header yet; later results only rebind the
        // data and keep a single copy.
        if(mAdapter.headerLayout.indexOfChild(topicWeekRecommendView) == -1){
            mAdapter.addHeaderView(topicWeekRecommendView, 1)
        }
    }

    /**
     * Must run after onViewCreated, because hotTopicTitle is lateinit and assigned there; repeated
     * calls add the title once.
     */
    fun addHotTopicTitle() {
        if(mAdapter.headerLayout.indexOfChild(hotTopicTitle) == -1) {
            mAdapter.addHeaderView(hotTopicTitle, 2)
        }
    }

    private fun attachHeaderView(headerView: View) {
        mAdapter.setHeaderView(headerView, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: TopicType?) = HomeTopicFragment().apply {
            arguments = Bundle().apply {
                putParcelable("topicType", type)
            }
        }
    }
}

/*
 * Shows the user's contribution score and mission list with pull-to-refresh. onCreate sets up the
 * list and inflates a header with the score and a styled reset-time note, then adds the header to
 * the adapter. It observes the view model's contribution LiveData before starting the first load,
 * with the swipe layout shown as refreshing. Every result clears the spinner; success fills the
 * score and replaces the list, and an error shows a toast. onRefresh only reruns the load and
 * relies on the same observer.
 */
package co.evterix.topic.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.net.result.Result2
import app.util.ResourceUtils
import app.util.SpannableBuilder

import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.base.widget.PriradexSwipeLayout
import co.evterix.feed.R
import co.evterix.topic.adapter.TopicContributionAdapter
import co.evterix.topic.viewmodel.TopicViewModelV2

class TopicContributionActivity : AppCompactBaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    lateinit var topicViewModelV2: TopicViewModelV2

    val mAdapter by lazy {
        TopicContributionAdapter()
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var headerView: View
    private lateinit var swipeLayout: PriradexSwipeLayout
    private lateinit var tvContribution: TextView
    private lateinit var tvTime: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_contribution)
        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes, and after recreation the observer below receives the last result again.
        topicViewModelV2 = ViewModelProvider(this)[TopicViewModelV2::class.java]
        title = "我的贡献力"

        recyclerView = findViewById(R.id.recycler_view)
        swipeLayout = findViewById(R.id.swipe_layout)
        recyclerView.setLayoutManager(LinearLayoutManager(this))

        // Inflated with the RecyclerView as parent but not attached, so the adapter can place it
        // as a header.
        headerView = LayoutInflater.from(this)
            .inflate(R.layout.topic_user_contribution_header, recyclerView, false)
        recyclerView.setAdapter(mAdapter)
        tvContribution = headerView.findViewById(R.id.tv_contribution)
        tvTime = headerView.findViewById(R.id.tv_contribution_time)
        swipeLayout.setOnRefreshListener(this)

        tvTime.text = SpannableBuilder.create("注：社区贡献力 ")
            .color(ResourceUtils.getColor(R.color.ButtonDisableTextColor))
            .append("每周日23:59:59 ")
            .color(Color.parseColor("#FFB76B"))
            .append("清零重新计算")
            .color(ResourceUtils.getColor(R.color.ButtonDisableTextColor))
            .build()

        mAdapter.addHeaderView(headerView)

        topicViewModelV2.getContributionLiveData().observe(this, Observer { result ->
            swipeLayout.isRefreshing = false
            when (result) {
                is Result2.Success -> {
                    // A null data or score sets the text to null, which TextView shows as empty.
                    tvContribution.text = result.data?.totalScore?.toString()
                    mAdapter.setNewData(result.data?.missionList)
                }
                is Result2.Error -> {
                    showToast(result.exceptionInfo.message)
                }
            }
        })
        // Set before the first load so the spinner shows until the observer clears it.
        swipeLayout.isRefreshing = true
        topicViewModelV2.loadContribution()
    }

    override fun onRefresh() {
        topicViewModelV2.loadContribution()
    }
}

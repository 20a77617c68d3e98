/*
 * Shows a weekly topic contribution leaderboard for one week picked from a built list of weeks,
 * opened through the router with an optional week_time value in milliseconds. onCreate turns that
 * value into a week index and a title, connects a week picker dialog and swipe refresh to
 * topicViewModel.loadRank, and observes the rank result to fill the list and a header with the
 * current user's rank. weekTime, weekIndex and rankList are shared by these callbacks, the refresh
 * handler and the share menu, which passes the kept ranks and weekTime on as JSON.
 */
package co.evterix.topic.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.misc2.ImageUrls
import app.core.json.GsonHolder
import app.feed.text.TopicWeekUtils
import app.net.result.Result2
import app.util.TimeUtils
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.base.widget.PriradexSwipeLayout
import co.evterix.feed.R
import co.evterix.topic.adapter.TopicGreatGodAdapter
import co.evterix.topic.bean.TopicRank
import co.evterix.topic.bean.TopicRankResult
import co.evterix.topic.bean.TopicWeek
import co.evterix.topic.viewmodel.TopicViewModelV2
import co.evterix.topic.widget.WeekSelectDialog
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

@RouterActivity("topic_history_rank")
class TopicHistoryRankActivity : AppCompactBaseActivity(),
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var swipeLayout: PriradexSwipeLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var weekSelectDialog: WeekSelectDialog

    private lateinit var topicViewModel: TopicViewModelV2
    private lateinit var tvUserRank: TextView
    private lateinit var ivUserAvatar: SimpleDraweeView
    private lateinit var tvUserNick: TextView
    private lateinit var tvSource: TextView

    /**
     * Position in weeks of the week on screen, kept in step with the title so the picker dialog
     * opens on it.
     */
    private var weekIndex = 0
    private var weeks = listOf<TopicWeek>()
    /**
     * Top entries of the last non-empty result, handed to the share screen; it stays empty until
     * such a result arrives, so share does nothing before then.
     */
    private var rankList = listOf<TopicRank>()

    private val mAdapter by lazy { TopicGreatGodAdapter() }

    /**
     * Set by TorvaDor.inject in onCreate; zero means no week was passed. It is later set to the
     * loaded week's Monday, so refresh and share use the same week.
     */
    @RouterField("week_time")
    var weekTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_god_history)
        // Injection has to happen before the week lookup below reads weekTime.
        TorvaDor.inject(this)
        topicViewModel = ViewModelProvider(this).get(
            TopicViewModelV2::class.java
        )

        swipeLayout = findViewById(R.id.swipe_layout)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter

        weeks = TopicWeekUtils.buildWeekList("2020-08-17")
        // Formats weekTime to a date string and compares it with each week's Monday; with no match
        // the index is -1.
        weekIndex = weeks.indexOfFirst {
            val date = TimeUtils.formatDate(weekTime)
            date == it.monday
        }
        // A zero weekTime or no matching week falls back to the first week, title included. The
        // title turns dashes into dots and joins Monday and Sunday with a dash.
        if (weekTime > 0 && weekIndex > -1 && weekIndex < weeks.size) {
            title = weeks[weekIndex].monday.replace("-", ".") + "-" +
                    weeks[weekIndex].sunday.replace("-", ".") + " 期"
        } else {
            weekIndex = 0
            if (weeks.isNotEmpty()) {
                title = weeks[0].monday.replace("-", ".") + "-" +
                        weeks[0].sunday.replace("-", ".") + " 期"
            }
        }

        weekSelectDialog = WeekSelectDialog(weeks, this)
        // Picking a week sets index, title and weekTime together before reloading, so later
        // refreshes and shares refer to the picked week.
        weekSelectDialog.selectListener = { topicWeek, index ->
            weekIndex = index
            title = topicWeek.monday.replace("-", ".") + "-" +
                    topicWeek.sunday.replace("-", ".") + " 期"
            weekTime = TopicWeekUtils.parseDateToMillis(topicWeek.monday)
            swipeLayout.setRefreshing(true)
            topicViewModel.loadRank(weekTime)
        }
        titleView.setOnClickListener {
            weekSelectDialog.showAtIndex(weekIndex)
        }

        val layoutInflater = LayoutInflater.from(this)
        // Inflated once with the list as parent but not attached; it becomes the adapter header
        // only when a result carries user data.
        val header = layoutInflater
            .inflate(R.layout.topic_god_history_header, recyclerView, false)
        tvUserRank = header.findViewById(R.id.tv_rank)
        tvUserNick = header.findViewById(R.id.tv_nick)
        ivUserAvatar = header.findViewById(R.id.iv_avatar)
        tvSource = header.findViewById(R.id.tv_contribution)

        swipeLayout.setOnRefreshListener(this)
        topicViewModel.rankResult().observe(this, Observer<Result2<TopicRankResult>> {
            // Every result stops the spinner, whether it is empty, an error or a success.
            swipeLayout.setRefreshing(false)
            if (it is Result2.Success) {
                val result = it.data
                if (result == null) {
                    showToast("暂无历史数据")
                    return@Observer
                }
                // This local shadows the field. With ten ranks the list shows all ten, but the
                // field keeps five; with three ranks both hold three.
                val rankList = result.rankList
                if (rankList.isNullOrEmpty()) {
                    showToast("暂无历史数据")
                    return@Observer
                }
                // Only the top five ranks are kept for sharing
                this.rankList = rankList.subList(0, minOf(5, rankList.size))
                mAdapter.setNewData(rankList)
                result.userData?.let { userRank ->
                    if (mAdapter.headerLayoutCount == 0) {
                        mAdapter.addHeaderView(header)
                    }
                    updateUserRank(userRank)
                }
            } else if (it is Result2.Error) {
                showToast(it.exceptionInfo.message)
            }
        })

        swipeLayout.setRefreshing(true)
        // With no week passed, the first week's Monday is parsed into weekTime, so onRefresh and
        // share have a value to use.
        if (weekTime != 0L) {
            topicViewModel.loadRank(weekTime)
        } else if (weeks.isNotEmpty()) {
            weekTime = TopicWeekUtils.parseDateToMillis(weeks[0].monday)
            topicViewModel.loadRank(weekTime)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add("share")
            .setIcon(R.drawable.icon_feed_menu_share)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item is matched by its title text, so this must equal the string given to menu.add.
        if (item.title == "share") {
            // When no ranks have loaded, tapping share still consumes the event but starts
            // nothing.
            if (rankList.isNotEmpty()) {
                GActivityCenter.TopicRankShareActivity()
                    .weekTime(weekTime)
                    .shareRank(GsonHolder.gson.toJson(rankList))
                    .start(this)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads the week held in weekTime, which onCreate or the picker has set.
     */
    override fun onRefresh() {
        swipeLayout.setRefreshing(true)
        topicViewModel.loadRank(weekTime)
    }

    @SuppressLint("SetTextI18n")
    fun updateUserRank(rank: TopicRank) {
        Glide.with(this)
            .load(
                ImageUrls.buildSizedUrl(
                    rank.faceUrl,
                    rank.gender,
                    "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"
                )
            ).into(ivUserAvatar)
        tvUserNick.text = rank.nickName
        tvSource.text = "贡献力 ${rank.score}"
        // A rank of -1 is shown as "--". Any other value is shown as its number, so 3 shows "3".
        if (rank.rank == -1) {
            tvUserRank.text = "--"
        } else {
            tvUserRank.text = rank.rank.toString()
        }
    }
}

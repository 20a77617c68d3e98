/*
 * Shows a weekly leaderboard of users ranked by contribution score. It has a list header, a bottom
 * card for the current user and a countdown to the end of the week. onCreate binds the views,
 * starts the countdown, subscribes to the view model's rank result and starts the first load.
 * Pull-to-refresh and the end of the countdown both reload the rank for the current week's start.
 * Each successful result replaces the adapter data and, when user data is present, fills the
 * bottom card through bindUserRank.
 */
package co.evterix.topic.activity

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.widget.ShareDialogV2
import co.evterix.base.widget.PriradexSwipeLayout
import co.evterix.feed.R
import co.evterix.topic.adapter.TopicGreatGodAdapter
import co.evterix.topic.bean.TopicRank
import co.evterix.topic.viewmodel.TopicViewModelV2
import co.evterix.topic.widget.TopicGreatGodDialog

import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.torvador.RouterActivity

import app.api.misc2.ImageUrls
import app.feed.text.TopicWeekUtils
import app.net.result.Result2
import app.share.QqShareTask
import app.share.RouteShareTask
import app.share.WechatMomentsShare
import app.share.WechatShare
import app.share.WeiboShare
import app.util.AppConfig as DevModeUtils
import app.util.ScreenUtils
import app.util.SpannableBuilder
import app.util.TimeUtils
import lib.common.feed.share.ShareHelper

@RouterActivity("topic_rank")
class TopicRankListActivity : AppCompactBaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeLayout: PriradexSwipeLayout
    private lateinit var headerView: View
    private lateinit var tvTopicGreatGod: TextView
    private lateinit var tvTopicGreatGodRule: TextView
    private lateinit var fabTop: FloatingActionButton
    private lateinit var tvTopicHistory: TextView
    private lateinit var topicViewModelV2: TopicViewModelV2
    private lateinit var tvUserRank: TextView
    private lateinit var ivUserAvatar: SimpleDraweeView
    private lateinit var tvUserNick: TextView
    private lateinit var tvUserContribution: TextView
    private lateinit var tvUserDif: TextView
    private lateinit var tvTime: TextView
    private lateinit var countTimer: TopicRankCountTimer
    private lateinit var clBottom: ConstraintLayout
    private lateinit var tvUserRankDesc: TextView

    /**
     * Created lazily on first access in onCreate, so the header view can be added to it before any
     * rank data arrives.
     */
    private val mAdapter by lazy { TopicGreatGodAdapter() }

    /**
     * One evaluator shared by every scroll callback to blend the toolbar colour between
     * transparent and the primary colour.
     */
    private val evaluator by lazy { ArgbEvaluator() }

    /**
     * Running sum of negated scroll deltas, starting at 0 at the top. Scrolling down makes it
     * negative, which is why every check uses its absolute value.
     */
    private var scrollY = 0

    /**
     * Both rule dialogs are built on first tap and then reused, so each layout is inflated at most
     * once per activity instance.
     */
    private var ruleDialog: TopicGreatGodDialog? = null
    private var rankRuleDialog: TopicGreatGodDialog? = null

    private fun shareRank() {
        // The test-server flag picks the web page for every channel except the in-app route share,
        // which uses the app-scheme link.
        val url = if (DevModeUtils.getDevMode().isTestServer) {
            "https://web-test.sportsapp.example/topic-rank"
        } else {
            "https://web.sportsapp.example/topic-rank"
        }
        val shareWechatParams = WechatShare(
                "我正在参加话题大神的评选，一起来参加吧",
                "快来用实际行动上榜，霸占榜单前100名！",
                "https://activity-images.sportsapp.example/dailyImgUrl/9c0721f53897455fbea14f324c29aecb.png",
                url)
        val shareQQParams = QqShareTask(
                "我正在参加话题大神的评选，一起来参加吧",
                "快来用实际行动上榜，霸占榜单前100名！",
                "https://activity-images.sportsapp.example/dailyImgUrl/9c0721f53897455fbea14f324c29aecb.png",
                url)
        val shareFriendsParams = WechatMomentsShare.MomentsShareFactory().createLinkShare(
                "我正在参加话题大神的评选，一起来参加吧",

                "https://activity-images.sportsapp.example/dailyImgUrl/9c0721f53897455fbea14f324c29aecb.png",
                 url)
        // Weibo takes a single text, so the page link is appended to the description instead of
        // being passed separately.
        val shareWeiboParams = WeiboShare(
                "快来用实际行动上榜，霸占榜单前100名！$url",
                "https://activity-images.sportsapp.example/dailyImgUrl/9c0721f53897455fbea14f324c29aecb.png",
                )
        val shareNearByParams = RouteShareTask(
                "我正在参加话题大神的评选，一起来参加吧",
                "",
                "https://activity-images.sportsapp.example/dailyImgUrl/9c0721f53897455fbea14f324c29aecb.png",
                "sportsapp://www.sportsapp.example/topic_rank"
        )


        // The builder gathers each channel's parameters, and ShareHelper shows the resulting
        // dialog.
        val shareDialogBuilder = ShareDialogV2.Builder2()
        shareDialogBuilder.setWeiboParams(shareWeiboParams)
        shareDialogBuilder.setWechatParams(shareWechatParams)
        shareDialogBuilder.setQqParams(shareQQParams)
        shareDialogBuilder.addExtraParams(shareNearByParams)
        shareDialogBuilder.setRallariaEnabled(true)
        shareDialogBuilder.setPicParams(shareFriendsParams)
        shareDialogBuilder.setTitle("话题大神帮")
        shareDialogBuilder.setSourceId("话题大神帮")

        ShareHelper(this, shareDialogBuilder).share()
    }

    /**
     * Must run after onCreate has assigned every lateinit view it touches, or the first access
     * throws.
     */
    private fun initListener() {
        val transparent = ContextCompat.getColor(context, R.color.transparent)
        val targetColor = ContextCompat.getColor(context, R.color.colorPrimary)
        // The toolbar fade runs over this distance in pixels, from fully transparent to fully
        // opaque.
        val scrollHeight = ScreenUtils.dp2px(120F)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Remembers that the opaque state is already applied, so scrolling past the fade range
            // does not reset the colour and alpha on every frame.
            var isOpaque = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollY -= dy
                // The back-to-top button appears only after the list has scrolled at least one
                // full screen height in total.
                if (Math.abs(scrollY) >= ScreenUtils.getScreenHeight(this@TopicRankListActivity)) {
                    if (fabTop.visibility == View.GONE) fabTop.visibility = View.VISIBLE
                } else {
                    if (fabTop.visibility == View.VISIBLE) fabTop.visibility = View.GONE
                }
                if (Math.abs(scrollY) <= 0) {
                    toolbar.setBackgroundColor(transparent)
                    titleView.alpha = 0f
                    isOpaque = false
                } else if (Math.abs(scrollY) in 1..scrollHeight) {
                    val fraction = Math.abs(scrollY).toFloat() / scrollHeight

                    val background = evaluator.evaluate(fraction, transparent, targetColor) as Int
                    toolbar.setBackgroundColor(background)

                    titleView.alpha = fraction
                    isOpaque = false
                } else {
                    // Clearing isOpaque in the other branches lets this block apply the full
                    // colour again after the user scrolls back into the fade range.
                    if (!isOpaque) {
                        toolbar.setBackgroundColor(targetColor)
                        titleView.alpha = 1f
                        isOpaque = true
                    }
                }
            }
        })

        fabTop.setOnClickListener {
            // 返回顶部
            recyclerView.smoothScrollToPosition(0)
        }

        // Logs the analytics event first, then opens the contribution screen.
        clBottom.setOnClickListener {
            AnalyticsManager.feedClick("话题大神榜-我的贡献力")
            startActivity(Intent(this, TopicContributionActivity::class.java))
        }

        tvTopicHistory.setOnClickListener {
            startActivity(Intent(this, TopicHistoryRankActivity::class.java))
        }

        tvTopicGreatGod.setOnClickListener {
            AnalyticsManager.feedClick("话题大神榜-什么是话题大神榜")
            if (ruleDialog == null) {
                ruleDialog = TopicGreatGodDialog(R.layout.topic_great_god_dialog, this)
            }

            ruleDialog?.show()
        }
        tvTopicGreatGodRule.setOnClickListener {
            AnalyticsManager.feedClick("话题大神榜-上榜规则")
            if (rankRuleDialog == null) {
                rankRuleDialog = TopicGreatGodDialog(R.layout.topic_rank_rule_dialog, this)
            }

            rankRuleDialog?.show()
        }
    }

    /**
     * Any result clears the refresh spinner. A null or empty list only shows a toast and leaves
     * the previous list on screen. The bottom card is filled only when userData is present, so
     * otherwise it keeps its earlier state.
     */
    private fun observeViewModel() {
        topicViewModelV2.rankResult().observe(this, Observer {
            swipeLayout.isRefreshing = false
            when (it) {
                is Result2.Success -> {
                    if (it.data?.rankList.isNullOrEmpty()) {
                        showToast("没有查询到数据")
                    } else {
                        mAdapter.setNewData(it.data?.rankList)
                        // The rankList double-bang is reached only after the isNullOrEmpty check
                        // above in this same branch.
                        it.data?.userData?.let { user ->
                            bindUserRank(it.data!!.rankList!!, user)
                        }

                    }
                }

                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_topic_great_god)

        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes while the activity lives.
        topicViewModelV2 = ViewModelProvider(this).get(TopicViewModelV2::class.java)

        title = "话题大神榜"

        recyclerView = findViewById(R.id.recycler_view)
        swipeLayout = findViewById(R.id.swipe_layout)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter

        // The refresh spinner comes to rest 100 dp below the top instead of at the default
        // position.
        swipeLayout.setProgressViewEndTarget(true, ScreenUtils.dp2px(100F))

        // Inflated with the RecyclerView as parent only to get its layout params. It is not
        // attached here; the adapter adds it as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.topic_great_god_header, recyclerView, false)

        tvTopicGreatGod = headerView.findViewById(R.id.tv_topic_great_god)
        tvTopicGreatGodRule = headerView.findViewById(R.id.tv_topic_great_god_rule)
        tvTopicHistory = headerView.findViewById(R.id.tv_topic_history)
        tvTime = headerView.findViewById(R.id.tv_time)
        fabTop = findViewById(R.id.fab_top)

        mAdapter.addHeaderView(headerView)

        tvUserRank = findViewById(R.id.tv_user_rank)
        tvUserNick = findViewById(R.id.tv_user_nick)
        ivUserAvatar = findViewById(R.id.iv_user_avatar)
        tvUserDif = findViewById(R.id.tv_user_dif)
        tvUserContribution = findViewById(R.id.tv_user_contribution)
        clBottom = findViewById(R.id.cl_bottom)
        tvUserRankDesc = findViewById(R.id.tv_user_rank_desc)

        // Milliseconds left until the week ends. The timer below ticks once per second for that
        // span.
        val diffEndTimeMills = TopicWeekUtils.currentWeekEnd - System.currentTimeMillis()

        countTimer = TopicRankCountTimer(tvTime, diffEndTimeMills)
        // When the week ends, the rank reloads with the spinner shown. currentWeekStart is read
        // when the callback runs, not when it is created.
        countTimer.setFinishCallback {
            swipeLayout.isRefreshing = true
            topicViewModelV2.loadRank(TopicWeekUtils.currentWeekStart)
        }
        // Cancelled in onDestroy, so its callbacks stop writing to views after the activity is
        // gone.
        countTimer.start()


        observeViewModel()

        swipeLayout.setOnRefreshListener(this)
        // The spinner is shown for the first load. The observer hides it again when any result
        // arrives.
        swipeLayout.isRefreshing = true
        topicViewModelV2.loadRank(TopicWeekUtils.currentWeekStart)
        // The history link is hidden when buildWeekList returns no weeks.
        tvTopicHistory.visibility = if(TopicWeekUtils.buildWeekList("2020-08-17").isEmpty()) View.GONE else View.VISIBLE
        initListener()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item is identified only by its title. onOptionsItemSelected matches the same string,
        // so both must change together.
        menu.add("share").setIcon(R.drawable.icon_feed_menu_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops onTick and onFinish from running against a destroyed activity.
        countTimer.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.title == "share") {
            shareRank()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the spinner and reloads the current week. The observer clears the spinner.
     */
    override fun onRefresh() {
        swipeLayout.isRefreshing = true
        topicViewModelV2.loadRank(TopicWeekUtils.currentWeekStart)
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserRank(list: List<TopicRank>, rank: TopicRank) {
        ObjectAnimator.ofFloat(clBottom, "translationY", clBottom.translationY, 0F).setDuration(200).start()
        tvUserContribution.text = "贡献力 ${rank.score}"
        tvUserNick.text = rank.nickName

        Glide.with(this)
                .load(ImageUrls.buildSizedUrl(rank.faceUrl, rank.gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"))
                .into(ivUserAvatar)

        if (rank.rank == -1) {
            // An unranked user (rank -1) is compared with the last entry, not the first. For
            // example, if the last score is 500 and the user has 120, the text reads 381 more
            // needed.
            val diff = list.last().score - rank.score + 1

            tvUserDif.text = SpannableBuilder.create("还需 ")
                    .append("$diff")
                    .append(" 贡献力").build()
            // A rank of -1 is shown as beyond the top hundred.
            tvUserRank.text = "100+"
            tvUserRankDesc.text = "我要上榜"
        } else {
            tvUserRank.text = "${rank.rank}"

            // Rank 1 has no one above it, so it gets encouragement text instead of a gap.
            if (rank.rank != 1) {

                // 当前用户前一名的用户对象
                val preTopicRank = list[rank.rank - 2]
                // The +1 gives the score needed to pass the user above, not just tie. With 800
                // above and 750 here, the text shows 51.
                val diff = preTopicRank.score - rank.score + 1

                tvUserDif.text = SpannableBuilder.create("距上一名差 ")
                        .append("$diff")
                        .append(" 贡献力").build()

                tvUserRankDesc.text = "争占鳌头"

            } else {
                tvUserRankDesc.text = "占领榜首啦"
                tvUserDif.text = "请继续保持哟~"
            }
        }
    }

    /**
     * Counts down in 1000 ms steps. Each tick writes the remaining time into the given TextView,
     * and at the end the optional callback runs.
     */
    class TopicRankCountTimer(private val countTime: TextView, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {
        private var finishCallback: (() -> Unit)? = null

        /**
         * Replaces any earlier callback. Passing null means the finish of the countdown does
         * nothing.
         */
        fun setFinishCallback(finishCallback: (() -> Unit)?) {
            this.finishCallback = finishCallback
        }

        override fun onFinish() {
            finishCallback?.invoke()
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 5999 ms left is shown as 5 seconds.
            countTime.text = "距榜单截止还剩 ${TimeUtils.formatDurationChinese(millisUntilFinished / 1000)}"
        }
    }
}

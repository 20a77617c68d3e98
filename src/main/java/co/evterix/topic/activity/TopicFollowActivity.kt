/*
 * Shows a pull-to-refresh list of users for the topic whose id arrives as a route parameter, with
 * a follow button on each row. The activity asks TopicViewModelV2 to load the users, and one
 * LiveData observer turns each result into adapter rows, an empty view or a toast. A separate
 * LiveEventBus subscription on "user_follow" restyles the button of a matching row in place,
 * without reloading the list. The nested adapter binds avatar, nickname and button state, and
 * sends button taps to the user provider.
 */
package co.evterix.topic.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evterix.app.bean.User
import app.model.holder.follow.UserFollowCounts
import app.api.misc2.ImageUrls
import co.evterix.app.listener.FeedUserOnClickListener
import app.provider.ProviderManager
import app.util.ResourceUtils
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.base.coroutine.base.BaseViewModelActivity
import app.net.result.Result2
import co.evterix.feed.R
import co.evterix.topic.viewmodel.TopicViewModelV2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.jeremyliao.liveeventbus.LiveEventBus

@RouterActivity("topic_follow_list")
class TopicFollowActivity : BaseViewModelActivity<TopicViewModelV2>() {

    @JvmField
    @RouterField("topicId")
    var topicId = 0

    override fun getViewModelClass(): Class<TopicViewModelV2> {
        return TopicViewModelV2::class.java
    }

    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned only when a successful result has no users, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emptyView: View

    /**
     * 获取话题ID
     */
    fun getTopicId() = topicId

    /**
     * 创建适配器
     */
    private val mAdapter by lazy { TopicFollowAdapter() }

    /**
     * Activity 创建
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注入路由参数
        TorvaDor.inject(this)
        // 绑定视图
        setContentView(R.layout.topic_follow_activity)
        // 设置标题
        setTitle("共同关注")

        swipeLayout = findViewById(R.id.swipe_layout)
        recyclerView = findViewById(R.id.recycler_view)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // The spinner shows at once because the first load starts below, and every LiveData
        // emission turns it off at the top of the observer.
        swipeLayout.isRefreshing = true
        // A pull reloads the same topic, and the result comes back through the same observer as
        // the first load.
        swipeLayout.setOnRefreshListener {
            viewModel.loadFollowUsers(getTopicId())
        }
        // The route field must already be filled by TorvaDor.inject before this line. Otherwise
        // topicId is still its default 0.
        viewModel.loadFollowUsers(topicId) //话题ID
        viewModel.getFollowUsersLiveData().observe(this, Observer {
            swipeLayout.isRefreshing = false
            when (it) {
                is Result2.Success -> {
                    // A null list and an empty list both count as no users, and each such result
                    // inflates a fresh empty view.
                    if (it.data.isNullOrEmpty()) {
                        emptyView =
                            LayoutInflater.from(context).inflate(R.layout.feed_empty_view, null)
                        val button = emptyView.findViewById<TextView>(R.id.tv_empty)
                        button.text = "暂无用户关注"
                        // Clears earlier rows so a refresh that returns no users leaves no stale
                        // entries behind the empty view.
                        mAdapter.setNewData(null)
                        mAdapter.setEmptyView(emptyView)
                    } else {
                        mAdapter.setNewData(it.data)
                    }
                }
                is Result2.Error -> {
                    // An error keeps whatever rows are already shown and only reports the message.
                    showToast(it.exceptionInfo.message)
                }
                else -> {}
            }
        })
        // 订阅用户关注成功或者关注失败的消息
        // 订阅用户的关注情况
        // 状态跟后台统一：（-1未关注，0单向，1互相）
        LiveEventBus.get("user_follow", UserFollowCounts::class.java)
            .observe(this) { event: UserFollowCounts ->
                val user = mAdapter.data.find { it.uid == event.userId }
                //找到user 判断是否在当前屏幕，更新ui
                user?.let {
                    // The index is needed because getViewByPosition addresses rows by position,
                    // not by user.
                    val indexOf = mAdapter.data.indexOf(user)
                    if (indexOf == -1) return@observe
                    val followButton = mAdapter.getViewByPosition(indexOf, R.id.btn_follow)
                    // followStatus is written only when the row's button is found as a Button, so
                    // model and view change together.
                    if (followButton is Button) {
                        user.followStatus = event.followCount
                        mAdapter.updateFollowButton(followButton, event.followCount)
                    }
                }
            }
    }


    /**
     * 共同关注用户列表适配器
     */
    class TopicFollowAdapter :
        BaseQuickAdapter<User, BaseViewHolder>(R.layout.topic_follow_adapter_item) {

        /* 用户协议 */
        private val userProtocol by lazy { ProviderManager.userProvider() }

        /**
         * Runs for each bound row, so recycled views are fully reset from the item: avatar,
         * nickname and button style.
         */
        override fun convert(holder: BaseViewHolder, item: User, i: Int) {
            // 用户头像
            val faceImageUrl = ImageUrls.buildSizedUrl(
                item.faceurl,
                item.gender,
                "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
            )
            // The URL comes from ImageUrls.buildSizedUrl using the user's face url, gender and a
            // fixed processing spec.
            Glide.with(mContext).load(faceImageUrl).into(holder.getView<ImageView>(R.id.iv_avatar))
            // 用户昵称
            holder.setText(R.id.tv_username, item.nick)

            // 设置按钮状态
            val view = holder.getView<Button>(R.id.btn_follow)
            updateFollowButton(view, item.followStatus)
        }

        /**
         * 单项点击
         */
        override fun onItemClick(holder: BaseViewHolder, item: User, position: Int) {
            // Passes the row user's uid to FeedUserOnClickListener and fires its onClick with the
            // whole row view.
            FeedUserOnClickListener(item.uid).onClick(holder.itemView)
        }

        /**
         * 在 ViewHolder 创建后绑定事件点击
         */
        override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, i: Int) {
            // Registers the button once per holder, so taps on it reach onChildClick instead of
            // onItemClick.
            holder.addOnClickListener(R.id.btn_follow)
        }

        /**
         * 子视图点击
         */
        override fun onChildClick(
            holder: BaseViewHolder,
            item: User,
            position: Int,
            view: View
        ) {
            when (view.id) {
                R.id.btn_follow -> {
                    // 未关注
                    if (item.followStatus == -1) {
                        userProtocol.observeFollowing(item.uid, mContext)
                        AnalyticsManager.Builder(AnalyticsProperty.FOLLOW("话题详情页-共同关注"))
                            .property(
                                "to_uid", item.uid
                            )
                            .buildTrackV2("follow")
                    } else {
                        userProtocol.observeFollowCount(item.uid, mContext)
                    }
                }
            }
        }


        /**
         * Maps a status to text, colour and background. For example, 1 gives the feed_friend text
         * with the grey outline, and 0 uses the same outline with feed_following. Any value other
         * than -1, 0 or 1 leaves the button as it was.
         */
        fun updateFollowButton(btn_follow: Button, followStatus: Int) {
            when (followStatus) {
                -1 -> {
                    btn_follow.setText(R.string.feed_follow)
                    btn_follow.setTextColor(ResourceUtils.getColor(R.color.white))
                    btn_follow.setBackgroundResource(R.drawable.sl_feed_red_round)
                }
                0 -> {
                    btn_follow.setText(R.string.feed_following)
                    btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary))
                    btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp)
                }
                1 -> {
                    btn_follow.setText(R.string.feed_friend)
                    btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary))
                    btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp)
                }
            }
        }
    }
}

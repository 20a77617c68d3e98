/*
 * Shows one shoe comment with its author, images and like state, and reloads it on
 * pull-to-refresh. onCreate checks the routed comment id, asks ShoeCommentViewModel for the detail
 * and refills the header each time commentDetail emits. Event-bus messages close the screen on
 * deletion or switch the like display.
 */
package co.evterix.shoe.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evterix.app.listener.FeedUserOnClickListener
import co.evterix.shoe.R
import co.evterix.shoe.adapter.comment.ShoeCommentDetailAdapter
import co.evterix.shoe.adapter.comment.ShoeCommentDetailHeaderView
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.jeremyliao.liveeventbus.LiveEventBus
import shoe.comment.event.ShoeCommentLikeEvent
import kotlinx.android.synthetic.main.activity_shoe_comment_detail.*

@RouterActivity("ShoeCommentDetailActivity")
class ShoeCommentDetailActivity : BaseShoeViewModelActivity<ShoeCommentViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    @RouterField("comment_id")
    private var commentId: String? = null

    private lateinit var headerView: ShoeCommentDetailHeaderView

    @RouterField("selectedPosition")
    var selectedPosition = 0

    override fun getViewModelClass(): Class<ShoeCommentViewModel> {
        return ShoeCommentViewModel::class.java
    }


    private val adapter by lazy { ShoeCommentDetailAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so viewModel already exists before commentId is read;
        // the null check below must follow this call.
        TorvaDor.inject(this)
        setContentView(R.layout.activity_shoe_comment_detail)
        getSwipeBackLayout().setEnableGesture(false)
        // onCreate finishes and returns before any view setup, so onRefresh is never registered
        // without an id, which is why the later commentId!! calls hold.
        if (commentId == null) {
            showToast("commentId must is not null")
            finish()
            return
        }

        swl.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_blue_bright)
        swl.setOnRefreshListener(this)
        // The spinner stays on from this first load until the first commentDetail value arrives,
        // and each later value clears it again.
        swl.isRefreshing = true

        headerView = ShoeCommentDetailHeaderView(this)
        adapter.addHeaderView(headerView)

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter

        viewModel.getShoeCommentDetail(commentId!!)
        viewModel.commentDetail.observe(this, Observer {
            swl.isRefreshing = false
            //设置评论用户信息
            it.user?.let { user ->
                iv_avatar.bindUser(user, dpToPx(32f).toFloat())
                tv_name.text = user.name
                iv_avatar.setOnClickListener { v -> FeedUserOnClickListener(user.uid).onClick(v) }
                tv_name.setOnClickListener { v -> FeedUserOnClickListener(user.uid).onClick(v) }
            }
            // Images are passed only when the list is non-empty, starting at the routed
            // selectedPosition, which defaults to 0. setDatas runs for every result, including
            // ones without images.
            if (it.commentImgs != null && it.commentImgs!!.isNotEmpty()) {
                headerView.setImages(it.commentImgs, selectedPosition)
            }
            headerView.setDatas(viewModel, it)
        })



        // 删除评论 事件
        LiveEventBus.get("shoe_comment_delete", String::class.java).observe(this, Observer {
            finish()
        })

        // 点赞 事件
        LiveEventBus.get("shoe_comment_like", ShoeCommentLikeEvent::class.java).observe(this, Observer {
            // The header's like display follows every like event received while this screen
            // observes, without reloading the comment.
            if (it.isLike) {
                headerView.showLiked()
            } else {
                headerView.showUnliked()
            }
        })

    }

    override fun onRefresh() {
        viewModel.getShoeCommentDetail(commentId!!)
    }

}

package shoe.adapter.provider

import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.util.ImageLoader
import app.util.TimeUtils
import co.evterix.shoe.R
import co.evterix.shoe.bean.ShoeCommentInfo
import co.evterix.shoe.bean.ShoeCommentPageType
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel
import co.evterix.shoe.utils.ShoeCommentLikeOnClickListener
import co.evterix.shoe.utils.ShoeCommentMoreOnClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.GActivityCenter

/**
 * 跑鞋口碑Provider: one comment with its writer, score, text, time and likes. On the shoe home
 * page the comments come from many shoes, so the comment's shoe is named there; the detail and
 * list pages belong to one shoe and leave it out. A tap opens the comment.
 */
class ShoeCommentItemProvider(
    private val pageType: ShoeCommentPageType,
    private val viewModel: ShoeCommentViewModel
) : BaseItemProvider<ShoeCommentInfo, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.shoe_comment_item
    }

    override fun viewType(): Int {
        return 1006
    }

    override fun convert(helper: BaseViewHolder, data: ShoeCommentInfo, position: Int) {
        ImageLoader.load(data.user?.faceurl ?: "", helper.getView(R.id.iv_avatar))
        helper.setText(R.id.tv_user_name, data.user?.nick ?: "")
        helper.getView<RatingBar>(R.id.rating_comment).rating = data.score
        helper.setText(R.id.tv_comment_content, data.content)
        helper.setText(R.id.tv_time, TimeUtils.formatTimeAgo(data.createtime / 1000))
        helper.setText(R.id.tv_comment_like_count, if (data.totalLike == 0) "" else data.totalLike.toString())
        val shoeName = data.shoeDetail?.shoeName
        helper.setGone(R.id.tv_comment_shoe, pageType == ShoeCommentPageType.PAGE_SHOE_HOME && !shoeName.isNullOrEmpty())
        helper.setText(R.id.tv_comment_shoe, shoeName ?: "")
        val likeView = helper.getView<ImageView>(R.id.btn_like)
        likeView.isSelected = data.userHasLiked == 1
        likeView.setOnClickListener { ShoeCommentLikeOnClickListener(viewModel, data).onClick(it) }
        helper.getView<TextView>(R.id.tv_comment_more).setOnClickListener {
            ShoeCommentMoreOnClickListener(viewModel, data).onClick(it)
        }
    }

    override fun onItemClick(helper: BaseViewHolder, data: ShoeCommentInfo, position: Int) {
        GActivityCenter.ShoeCommentDetailActivity().commentId(data.commentId).start(mContext)
    }
}

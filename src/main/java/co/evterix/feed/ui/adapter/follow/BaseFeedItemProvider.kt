/*
 * Binds the shared parts of a feed list row and reacts to taps and long presses on them. The bind
 * helpers each take a Feed and a BaseViewHolder and set visibility, text and images for one area
 * of the row: author, memo, counters and location, and the embedded record, user, crew or link
 * card. Click handling reads the same row views back and either opens a page by route or intent
 * builder, or calls the host's view model (like, share key, delete). The host supplies the view
 * model, the feed id used in analytics events and whether the feed is visible. Spannables built
 * for the memo and the card are cached in maps the caller passes in, keyed by fid, so a rebind
 * reuses them. Sharing works in two steps: the tapped feed is stored in a companion field, a share
 * key is requested, and a LiveData observer later opens the share dialog for the stored feed.
 */
package co.evterix.feed.ui.adapter.follow

import android.graphics.Color
import android.text.Spannable
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import co.evterix.app.AccountConfig
import co.evterix.app.bean.FeedLink
import co.evterix.app.bean.ImgText
import co.evterix.app.domain.Feed
import co.evterix.app.handler.NotifyParams
import app.feed.host.FeedHost
import app.api.misc2.ImageUrls
import co.evterix.app.lisenter.URLOnClickListener
import co.evterix.app.listener.FeedUserOnClickListener
import app.provider.ProviderManager
import app.clickspan.CrewClickListener
import app.util.ActivityUtils
import app.util.BuildConfigReader
import app.util.ClipboardUtils
import app.util.AppConfig
import app.util.ImageLoader
import app.util.QueryParams
import app.util.ScreenUtils
import app.util.SpannableBuilder
import app.util.TextSpanUtils
import app.util.TimeUtils
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import app.share.ImageFeedShareTask
import app.share.QqShareTask
import app.share.RouteShareTask
import app.share.WechatMomentsShare
import app.share.WechatShare
import app.share.WeiboShare
import app.throttle.RateLimiter
import co.evterix.app.widget.MyMaterialDialog
import co.evterix.app.widget.ShareDialogV2
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.base.widget.VipUserNickNameView
import co.evterix.base.widget.dialog.BasicIOSListDialog
import co.evterix.feed.R
import co.evterix.feed.activity.reply.BaseCommentReplyAdapter
import co.evterix.feed.bean.VisibleTypes
import co.evterix.feed.fragment.NearbyFeedFragment
import co.evterix.feed.ui.listener.FeedForwardCallback
import co.evterix.feed.ui.vh.DialogVH
import co.evterix.feed.widget.FeedReTextView
import co.evterix.feed.widget.FeedTextView
import app.net.result.Result2
import app.feed.text.FeedColors
import app.feed.text.FeedSpans
import app.feed.text.FeedViewHelper
import co.evterix.topic.activity.TopicDetailActivityV3
import co.evterix.topic.fragment.ShoeBrandFeedFragmentV2
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import java.util.concurrent.ConcurrentHashMap

/**
 * Item provider for Feed rows in a multi-type adapter; every action that needs data or navigation
 * goes through the FeedHost given to the constructor.
 */
abstract class BaseFeedItemProvider<F, B : BaseViewHolder>(
    private val feedProvider: FeedHost
) : BaseItemProvider<Feed, BaseViewHolder>() {


    /**
     * Resolved on first use and then kept for this provider; it performs the follow and unfollow
     * calls from the follow button.
     */
    val userProtocol by lazy { ProviderManager.userProvider() }

    companion object {
        /**
         * Lives in the companion, so every provider instance shares it. A share tap writes it, and
         * the share-key observer reads it when a result arrives. The dialog is therefore built for
         * the most recently tapped feed, whichever row or provider registered the observer.
         */
        private var sharingFeed: Feed? = null
    }


    /**
     * Returning true consumes the long press for the header and memo views, so no plain click
     * follows it. Every other view id falls through to the base class.
     */
    override fun onChildLongClick(holder: BaseViewHolder, item: Feed, i: Int, view: View): Boolean {
        when (view.id) {
            R.id.header_view -> {
                // 调试模式下复制fid
                val fid = item.fid
                // Outside debug builds a long press on the header does nothing, but the event is
                // still consumed.
                if (BuildConfigReader.isDebugMode()) {
                    Toast.makeText(mContext, "已复制 fid=$fid", Toast.LENGTH_SHORT).show()
                    ClipboardUtils.copyText(fid.toString() + "")
                }
                return true
            }
            R.id.tv_feed_top_memo, R.id.feed_text_view -> {
                // The memo view is looked up even when the long press came from feed_text_view, so
                // the copy actions always act on the memo text.
                val showContentView = holder.getView<FeedReTextView>(R.id.tv_feed_top_memo)
                val contentStr = showContentView.text.toString()
                // The span under the finger at the time of the long press. It decides whether a
                // second, span-specific copy item is offered.
                val currentClickSpan = showContentView.getCurrentSpan()
                val textList = arrayListOf(
                    mContext.getString(R.string.feed_copy_text)
                )
                //链接要放在加上在第一个，反正文用户自己鉴别
                if (currentClickSpan != null) {
                    if (currentClickSpan is URLSpan) {
                        // Inserted at index 0, so the list reads [copy link, copy text] for a URL
                        // span and [copy selection, copy text] for any other span. With no span it
                        // holds only copy text.
                        textList.add(0, mContext.getString(R.string.copy_link))
                    } else {
                        textList.add(0, mContext.getString(R.string.feed_copy_selection))
                    }
                }
                val items = textList.toTypedArray()

                // The callback tells items apart by comparing the tapped label with the string
                // resources again. Index positions are not used because the list length depends on
                // the span.
                MyMaterialDialog.SafeBuilder(mContext)
                    .items(*items)
                    .itemsCallback { dlg: MaterialDialog, view1: View?, i1: Int, text: CharSequence? ->
                        if (items[i1] == mContext.getString(R.string.feed_copy_text)) {
                            ClipboardUtils.copyText(contentStr)
                            Toast.makeText(
                                dlg.context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT
                            ).show()
                        } else if (items[i1] == mContext.getString(R.string.feed_copy_selection) || items[i1] == mContext.getString(
                                R.string.copy_link
                            )
                        ) {
                            // Copy link and copy selection both copy the clicked span's text, not
                            // the whole memo.
                            ClipboardUtils.copyText(showContentView.getClickSpanText())
                            Toast.makeText(
                                dlg.context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }.show()
                return true
            }
        }
        return super.onChildLongClick(holder, item, i, view)
    }

    /**
     * Ordered checks: the button is hidden when the host reports the feed as not visible or
     * nearbyHideStatus is non-zero, and it is also hidden on the user's own feed. Otherwise it is
     * shown only while followStatus is -1, and its look is taken from followStatus.
     */
    private fun updateFollowButton(feed: Feed, holder: BaseViewHolder) {
        if (!feedProvider.isFeedVisible() || feed.nearbyHideStatus != 0) {
            holder.setGone(R.id.btn_follow_status, false)
        } else if (feed.user.uid == AccountConfig.getInstance().uid) {
            holder.setGone(R.id.btn_follow_status, false)
        } else {
            holder.setGone(R.id.btn_follow_status, feed.user.followStatus == -1)
            val theFollowButton = holder.getView<Button>(R.id.btn_follow_status)
            FeedViewHelper.updateFollowButton(theFollowButton, feed.user.followStatus)
        }
    }

    /**
     * Two groups of view ids. The first group (text, header, images, avatar, nick, cards, comment,
     * share, topic) is blocked for anonymous feeds. The like, more, forward-source and follow ids
     * sit in the else branch and run even when nearbyHideStatus is 1.
     */
    override fun onChildClick(holder: BaseViewHolder, feed: Feed, i: Int, view: View) {
        if (view.id == R.id.time_location_text_view || view.id == R.id.feed_text_view
            || view.id == R.id.header_view || view.id == R.id.rv_imgs
            || view.id == R.id.tv_feed_top_memo || view.id == R.id.iv_feed_avatar || view.id == R.id.tv_feed_nick
            || view.id == R.id.simple_run_style_layout || view.id == R.id.normal_style_layout || view.id == R.id.ll_feed_comment
            || view.id == R.id.btn_share || view.id == R.id.ll_topic
        ) {
            // A value of exactly 1 marks an anonymous feed. Every view in the first group then
            // shows the same tips dialog instead of opening anything.
            if (feed.nearbyHideStatus == 1) {
                MyMaterialDialog.SafeBuilder(mContext)
                    .content("Ta设置了匿名动态，无法追踪到Ta")
                    .title(R.string.tips)
                    .build().show()
            } else {
                when (view.id) {
                    R.id.time_location_text_view -> {
                        val activity2 = mContext.javaClass.simpleName
                        // The area page opens only when both domainId and domainName are present
                        // and the current context's class is not already AmapSolnoLioActivity.
                        // Tapping inside that page therefore does nothing.
                        if (!TextUtils.isEmpty(feed.domainId) && !TextUtils.isEmpty(
                                feed.domainName
                            ) && activity2 != "AmapSolnoLioActivity"
                        ) {
                            // 点击区域跑圈页面
                            GActivityCenter.AmapSolnoLioActivity()
                                .id(feed.domainId)
                                .start(mContext)
                        }
                    }
                    // These views behave like a tap on the whole row and share onItemClick's
                    // anonymous check and analytics.
                    R.id.feed_text_view, R.id.header_view, R.id.rv_imgs, R.id.tv_feed_top_memo -> {
                        onItemClick(holder, feed, i)
                    }
                    R.id.iv_feed_avatar, R.id.tv_feed_nick -> {
                        val analysisPageViewAttrs =
                            AnalyticsProperty.USERPORTRAIT_CLICK(feedProvider.getFeedId())
                        AnalyticsManager.Builder(analysisPageViewAttrs).buildTrackV2("userportrait_click")
                        FeedUserOnClickListener(feed.getUser().uid).onClick(view)
                    }
                    R.id.simple_run_style_layout, R.id.normal_style_layout -> {
                        // Card taps depend on feed.type: 1 and 7 open the record route, 5 opens
                        // the groom user's page, 8 opens the crew, and 9 opens the link URL and
                        // logs an event. Any other type ignores the tap.
                        when (feed.type) {
                            1, 7 -> {
                                val queryParams = QueryParams()
                                queryParams.put("fid", feed.fid)
                                queryParams.put("uid", feed.user.uid)
                                queryParams.put("type", feed.type)
                                TorvaDor.getInstance()
                                    .startActivity(mContext, "priradex://record?" + queryParams.toQueryString())
                            }
                            5 -> {
                                FeedUserOnClickListener(feed.groom.getUid()).onClick(view)
                            }
                            8 -> {
                                val crew = feed.crew
                                CrewClickListener(crew.crewid, crew.nodeId).onClick(view)
                            }
                            9 -> {
                                val link: FeedLink = feed.link
                                URLOnClickListener(link.url, true, "", "Feed").onClick(view)
                                val analysisPageViewAttrs = AnalyticsProperty.FEED_RUNDATA_CLICK(
                                    feedProvider.getFeedId(), "活动链接"
                                )
                                AnalyticsManager.Builder(analysisPageViewAttrs)
                                    .buildTrackV2("feed_rundata_click")
                            }
                        }
                    }
                    R.id.ll_feed_comment -> {
                        // A blocked feed stops here with a toast, so neither the detail page nor
                        // the analytics event follows.
                        if (feed.isBlocked) {
                            Toast.makeText(mContext, "对方已把你拉黑，暂无法操作", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // 点击评论
                        GActivityCenter.FeedDetailActivity()
                            .fid(feed.fid)
                            .isLocateToComment(true)
                            .isShowInput(true)
                            .start(mContext)
                        // Opens the detail page with the comment section in focus and the input
                        // shown, then logs the click with the host's feed id.
                        val analysisPageViewAttrs = AnalyticsProperty.FEED_DETAIL_CLICK(
                            feed.fid, feedProvider.getFeedId(), "点击评论"
                        )
                        AnalyticsManager.Builder(analysisPageViewAttrs).buildTrackV2("feed_detail_click")
                    }
                    R.id.btn_share -> {
                        // 点击分享
                        sharingFeed = feed
                        // The share key is requested on every tap, before the observer check. The
                        // stored sharingFeed and each new LiveData value decide which dialog
                        // appears.
                        feedProvider.getViewModel().getShareKey(feed.fid)
                        // The observer is added once and builds the dialog from the most recently
                        // tapped feed, with the feedId taken from the new result.
                        if (!feedProvider.getViewModel().shareKeyResult.hasActiveObservers()
                            && feedProvider is LifecycleOwner
                        ) {
                            // The cast is guarded by the is check above. When the host is not a
                            // LifecycleOwner, the key is still requested but no observer is added
                            // from here.
                            val feedHost = feedProvider as LifecycleOwner
                            feedProvider.getViewModel().shareKeyResult
                                .observe(feedHost, object : Observer<Result2<String>?> {
                                    override fun onChanged(stringResult2: Result2<String>?) {
                                        if (stringResult2 is Result2.Success<*>) {
                                            val feedId = stringResult2.data as String?
                                            if (feedId != null) {
                                                // Falls back to the feed captured when this observer
                                                // was created only if sharingFeed is null at
                                                // delivery time.
                                                showShareDialog(sharingFeed ?: feed, feedId)
                                            } else {
                                                Toast.makeText(
                                                    mContext, "分享失败", Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        } else if (stringResult2 is Result2.Error) {
                                            Toast.makeText(
                                                mContext,
                                                stringResult2.exceptionInfo.message,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                })
                        }
                    }
                    R.id.ll_topic -> {
                        val yunyingAnalytics = AnalyticsProperty.FEED_TOPIC_CLICK(
                            feedProvider.getFeedId(), feed.getFirstTopic()
                        )
                        AnalyticsManager.Builder(yunyingAnalytics).buildTrackV2("feed_topic_click")
                        // On a topic detail screen a toast is shown instead of stacking another
                        // copy of the same kind of page. The analytics event above is sent in both
                        // cases.
                        if (mContext is TopicDetailActivityV3) {
                            Toast.makeText(mContext, "已在该话题页", Toast.LENGTH_SHORT).show()
                        } else {
                            GActivityCenter.TopicDetailActivityV3()
                                .topicName(feed.getFirstTopic())
                                .start(view.context)
                        }
                    }
                }
            }
        } else {
            when (view.id) {
                R.id.ll_feed_like -> {
                    val likeBtn = holder.getView<Button>(R.id.btn_like)
                    // 点赞
                    if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
                        Toast.makeText(mContext, "你点太快了", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The like button is disabled before the request so a second tap cannot reach
                    // it. The liked flag then picks between cancelLike and like, and only like
                    // passes the host's feed id.
                    likeBtn.isEnabled = false
                    if (feed.isLiked) {
                        feedProvider.getViewModel().cancelLike(feed.fid)
                    } else {
                        feedProvider.getViewModel().like(feed.fid, feedProvider.getFeedId())
                    }
                }
                R.id.iv_item_feed_more -> {
                    // A new listener is created per tap, so it always captures the row's current
                    // feed.
                    MoreOnClickListener(feed).onClick(view)
                }
                R.id.tv_feed_forward -> {
                    // 点击转发来源的品牌用户
                    FeedUserOnClickListener(feed.brandUid).onClick(view)
                }

                R.id.btn_follow_status -> {
                    // May be null when the context has no lifecycle. In that case the follow or
                    // unfollow call is still made, but its result is not observed and no analytics
                    // is sent.
                    val lifecycleOwner = ActivityUtils.getLifecycleOwner(mContext)
                    // followStatus -1 means the button is in its follow state; any other value
                    // takes the second branch.
                    if (feed.user.followStatus == -1) { //关注
                        if (lifecycleOwner != null) {
                            userProtocol.observeFollowing(feed.user.uid, mContext)
                                .observe(lifecycleOwner, Observer { integer: Int? ->
                                    if (integer != null && integer == 0) {
                                        val analysisAttrsFeed =
                                            AnalyticsProperty.FOLLOW(feedProvider.getFeedId())
                                        AnalyticsManager.Builder(analysisAttrsFeed).buildTrackV2("follow")
                                    }
                                })
                        } else {
                            userProtocol.observeFollowing(feed.user.uid, mContext)
                        }
                    } else {
                        if (lifecycleOwner != null) {
                            userProtocol.observeFollowCount(feed.user.uid, mContext)
                                .observe(lifecycleOwner, Observer { integer: Int? ->
                                    if (integer != null && integer == 0) {
                                        val analysisAttrsFeed =
                                            AnalyticsProperty.FOLLOW(feedProvider.getFeedId())
                                        AnalyticsManager.Builder(analysisAttrsFeed).buildTrackV2("follow")
                                    }
                                })
                        } else {
                            userProtocol.observeFollowCount(feed.user.uid, mContext)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the title and memo. The memo spannable is built once per fid and stored in the
     * caller's map; later binds reuse it and only refresh its tag spans.
     */
    fun bindMemoSpannable(feed: Feed, holder: BaseViewHolder, sSpannableMap: ConcurrentHashMap<Long, Spannable>) {
        val memoTextView: FeedReTextView = holder.getView(R.id.tv_feed_top_memo)
        // Caps the memo at 5 lines on every bind, because the view may be recycled from a row that
        // changed it.
        memoTextView.setMaxLines(5) //设置最大显示5行
        val topicWord = "社区关注流"
        // An empty title hides tv_title; otherwise it is shown and filled.
        if (TextUtils.isEmpty(feed.getTitle())) {
            holder.setGone(R.id.tv_title, false)
        } else {
            holder.setGone(R.id.tv_title, true)
            holder.setText(R.id.tv_title, feed.getTitle())
        }
        if (TextUtils.isEmpty(feed.memo)) {
            // The text is cleared before the view is hidden, so a recycled view does not keep an
            // older spannable.
            holder.setText(R.id.tv_feed_top_memo, "")
            holder.setGone(R.id.tv_feed_top_memo, false)
        } else {
            holder.setGone(R.id.tv_feed_top_memo, true)
            val spannable: Spannable?
            //缓存Spannable 避免重复实例化
            if (sSpannableMap.containsKey(feed.fid)) {
                // A cache hit skips FeedSpans.buildContentSpan; only updateTagSpans runs on the
                // stored spannable.
                spannable = sSpannableMap[feed.fid]
                TextSpanUtils.updateTagSpans(spannable, topicWord)
            } else {
                val memo = feed.memo
                // The build uses the memo view's current text size and a flag that is true when
                // this fid is at or below topicInfoLastFid from NotifyParams. For example, with
                // topicInfoLastFid 500, fid 480 passes true and fid 520 passes false.
                spannable = FeedSpans.buildContentSpan(
                    memo, holder.getView<FeedReTextView>(R.id.tv_feed_top_memo).getTextSize(),
                    topicWord, feed.fid <= NotifyParams.getInstance().finalParams2.topicInfoLastFid
                )
                // The non-null assertion means a null result from buildContentSpan throws here
                // instead of being cached.
                sSpannableMap[feed.fid] = spannable!!
            }
            holder.setText(R.id.tv_feed_top_memo, spannable)
        }
    }

    /**
     * Binds the highlighted comment, topic chip, counters, like state, time and location line, and
     * the privacy and share controls. Every branch sets visibility both ways, so a recycled row
     * takes no state from its previous feed.
     */
    fun bindFeedInfo(feed: Feed, holder: BaseViewHolder) {
        if (feed.commentRecordModel != null) {
            // The highlighted comment is shown as nick, a full-width colon, then content.
            holder.setGone(R.id.cl_god_comment, true)
            holder.setText(
                R.id.tv_comment_content,
                feed.commentRecordModel?.nick + "：" + feed.commentRecordModel?.content
            )
        } else {
            holder.setGone(R.id.cl_god_comment, false)
        }
        //动态话题流
        if (feed.topicInfos != null && feed.topicInfos.size > 0) {
            // Only the first topic is shown, even when topicInfos holds several.
            holder.setGone(R.id.ll_topic, true)
            holder.setText(R.id.tv_topic, feed.getFirstTopic())
        } else {
            holder.setGone(R.id.ll_topic, false)
        }

        val likeC = feed.likestotal
        if (likeC > 0) {
            // Counts above 9999 collapse to a short label: 12345 becomes 1W+, while 9999 stays
            // 9999. A count of zero or less leaves the text empty.
            holder.setText(R.id.tv_feed_like_count, if (likeC > 9999) "1W+" else likeC.toString())
        } else {
            holder.setText(R.id.tv_feed_like_count, "")
        }
        val comC = feed.restotal
        if (comC > 0) {
            holder.setText(
                R.id.tv_feed_comment_count,
                if (comC > 9999) "1W" else 0.coerceAtLeast(comC).toString()
            )
        } else {
            holder.setText(R.id.tv_feed_comment_count, "")
        }
        // For fids above this bound the comment and like areas become invisible rather than gone,
        // so they still take up their space in the layout.
        if (feed.fid > 1000000000) {
            holder.setVisible(R.id.ll_feed_comment, false)
            holder.setVisible(R.id.ll_feed_like, false)
        } else {
            holder.setVisible(R.id.ll_feed_comment, true)
            holder.setVisible(R.id.ll_feed_like, true)
        }
        val likeBtn = holder.getView<Button>(R.id.btn_like)
        // The selected state comes from hasliked > 0, while the like click checks isLiked. The two
        // fields are kept separately on Feed.
        likeBtn.setSelected(feed.hasliked > 0)

        //设置距离和时间，设置位置，如果有位置的话
        if (feedProvider is ShoeBrandFeedFragmentV2) {
            holder.setGone(R.id.time_location_layout, false)
        } else if (feedProvider is NearbyFeedFragment) { // 附近页面
            // Nearby rows show distance instead of a place. Anything under 0.1 shows as 0.1km, so
            // 0.03 gives 0.1km. Otherwise one decimal is used, so 2.46 gives 2.5km.
            if (feed.distance < 0.1) {
                holder.setText(R.id.time_location_text_view, "0.1km")
            } else {
                val distanceTextValue = "%.1f".format(feed.distance)
                holder.setText(R.id.time_location_text_view, distanceTextValue + "km")
            }
            // The time is always followed by a separator in this branch, because a distance is
            // always shown after it.
            holder.setText(R.id.time, TimeUtils.formatTimeAgo(feed.lasttime) + " · ")
            holder.setGone(R.id.time_location_layout, true)
        } else {
            var location: String? = ""
            // Place fallback order: domainName with the route icon, then city, province, country,
            // else empty. The icon is cleared whenever domainName is not used, so a recycled view
            // drops it.
            if (!TextUtils.isEmpty(feed.domainId) && !TextUtils.isEmpty(feed.domainName)) {
                val drawable =
                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.ico_feed_runningroute)
                // Compound drawables need explicit bounds, so the drawable's intrinsic minimum
                // size is set before use.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                (holder.getView(R.id.time_location_text_view) as TextView).setCompoundDrawables(
                    drawable, null, null, null
                )
                location = feed.domainName
            } else {
                (holder.getView(R.id.time_location_text_view) as TextView).setCompoundDrawables(
                    null, null, null, null
                )
                if (!TextUtils.isEmpty(feed.city)) {
                    location = feed.city
                } else if (!TextUtils.isEmpty(feed.province)) {
                    location = feed.province
                } else if (!TextUtils.isEmpty(feed.country)) {
                    location = feed.country
                }
            }
            holder.setText(R.id.time_location_text_view, location)
            // The separator is added only when a place follows. With no location the time stands
            // alone.
            if (location!!.isEmpty()) {
                holder.setText(R.id.time, TimeUtils.formatTimeAgo(feed.lasttime))
            } else {
                holder.setText(R.id.time, TimeUtils.formatTimeAgo(feed.lasttime) + " · ")
            }
            holder.setGone(R.id.time_location_layout, true)
        }

        // Visible type 1 shows share and hides the privacy label. Type 2 hides share and shows the
        // label only on the user's own feed. Type 3 hides share and always shows the label. Any
        // other value changes neither view.
        when (feed.getVisibleType()) {
            1 -> {
                holder.setGone(R.id.tv_privacy, false)
                holder.setGone(R.id.btn_share, true)
            }
            2 -> {
                holder.setGone(R.id.btn_share, false)
                if (feed.user.uid == AccountConfig.getInstance().uid) {
                    holder.setText(R.id.tv_privacy, VisibleTypes.getTextId(feed.getVisibleType()))
                    holder.setGone(R.id.tv_privacy, true)
                } else {
                    holder.setGone(R.id.tv_privacy, false)
                }
            }
            3 -> {
                holder.setGone(R.id.btn_share, false)
                holder.setGone(R.id.tv_privacy, true)
                holder.setText(R.id.tv_privacy, VisibleTypes.getTextId(feed.getVisibleType()))
            }
        }
    }


    /**
     * Builds every share channel from one feed and the key returned by the server, then shows the
     * dialog. The key only fills the id parameter of the detail URL.
     */
    private fun showShareDialog(feed: Feed, feedId: String) {
        val url: String
        val devMode = AppConfig.getDevMode()
        // The host comes from the app's dev mode: the test host is used when isTestServer is true,
        // the live host otherwise.
        url = if (devMode.isTestServer) {
            "http://web-test.example/feed-detail?id=$feedId"
        } else {
            "http://web.example/feed-detail?id=$feedId"
        }
        var content: String
        //处理内容
        if (TextUtils.isEmpty(feed.getMemo())) {
            content = feed.user.nick + " 的 @乐动社 动态 "
        } else {
            // Memos are cut at 40 characters before the suffix. A 55-character memo becomes its
            // first 40 characters plus the suffix; a 30-character memo keeps all 30 plus the same
            // suffix.
            if (feed.getMemo().length > 40) {
                content = feed.getMemo().substring(0, 40) + "...戳我看完整动态 "
            } else {
                content = feed.getMemo() + "...戳我看完整动态 "
            }
        }
        var picUrl: String? = null
        var weiboPicUrl: String? = null
        //处理图片
        if (feed.getImgs().size > 0) {
            // The first image is used for the link channels and for the Weibo picture. Without
            // images the link channels get the encoded logo resource, and the Weibo picture stays
            // null.
            picUrl = (feed.getImgs().get(0) as ImgText).imgurl
            weiboPicUrl = picUrl
        } else {
            picUrl = ShareDialogV2.encodeBitmapResource(mContext, R.drawable.logo_non_corner)
        }
        // Only the Weibo text carries the URL inline. The WeChat and QQ tasks get the raw memo and
        // the URL separately.
        content = content + url
        val wechatTitle = feed.user.nick + "的乐动社动态"
        val wechatShare: WechatShare =
            WechatShare(wechatTitle, feed.getMemo(), picUrl, url)
        val qqShare: QqShareTask =
            QqShareTask(wechatTitle, feed.getMemo(), picUrl, url)
        val weChatShareFactory: WechatMomentsShare.MomentsShareFactory =
            WechatMomentsShare.MomentsShareFactory()
        val picShare = weChatShareFactory.createLinkShare(
            wechatTitle, picUrl, url
        )
        val pushShare = WeiboShare(content, weiboPicUrl)
        // The in-app forward task receives a FeedForwardCallback built for this feed and context.
        val routeShareTask: RouteShareTask = RouteShareTask(
            feed.user.uid, feed.fid,
            FeedForwardCallback(mContext, feed)
        )

        val builder = ShareDialogV2.Builder2()
        builder.setWeiboParams(pushShare)
        builder.setWechatParams(wechatShare)
        builder.setQqParams(qqShare)
        builder.addExtraParams(routeShareTask)
        // Brand sharing is turned on for verType 2, and the same value also blocks the image share
        // further down.
        builder.brandShare = feed.user.verType == 2
        builder.setPicParams(picShare)
        builder.setTitle("动态详情")
        // verType 不为 2 且有图片时才添加图片动态分享
        var imgUrl = ""
        // The image share looks for a picture in two places: the first element of imgs, and if
        // there is none, imgtext.imgurl.
        if (feed.getImgs().size > 0) {
            imgUrl = (feed.getImgs().get(0) as ImgText).imgurl
        } else if (feed.imgtext != null && !TextUtils.isEmpty(feed.imgtext.imgurl)) {
            imgUrl = feed.imgtext.imgurl
        }
        if (feed.user.verType != 2 && !TextUtils.isEmpty(imgUrl)) {
            builder.setBrandCodeParams(
                ImageFeedShareTask(
                    imgUrl,
                    feed.fid,
                    feed.memo,
                    feed.user.nick,
                    1000 * feed.lasttime,
                    feed.user.faceurl,
                    feed.user.gender
                )
            )
        }
        builder.build(mContext).show()
    }

    /**
     * Anonymous feeds get a gendered masked nick and a stock avatar. Other feeds bind the real
     * avatar at 50dp and the nick at 16dp, plus the forward line. Both paths end by updating the
     * follow button.
     */
    fun bindUserInfo(feed: Feed, holder: BaseViewHolder) {
        if (feed.nearbyHideStatus == 1) {
            // 匿名动态显示匿名头像和昵称
            val user = feed.user
            // isMale picks the male masked nick and avatar; every other value gets the female
            // ones.
            if (user.isMale) {
                holder.setText(R.id.tv_feed_nick, "男*****")
                holder.getView<VipUserHeadViewV2>(R.id.iv_feed_avatar).avatar
                    .setImageResource(R.drawable.icon_male_anonymous_avatar)
            } else {
                holder.setText(R.id.tv_feed_nick, "女*****")
                holder.getView<VipUserHeadViewV2>(R.id.iv_feed_avatar).avatar
                    .setImageResource(R.drawable.icon_female_anonymous_avatar)
            }
        } else {
            holder.getView<VipUserHeadViewV2>(R.id.iv_feed_avatar)
                .bindUser(feed.user, ScreenUtils.dp2px(50f).toFloat())
            val nickView = holder.getView<VipUserNickNameView>(R.id.tv_feed_nick)
            nickView.setUser(feed.user, ScreenUtils.dp2px(16f))
            // The forward line is built only when brandUid is positive and brandName is not blank.
            // The brand name alone gets the blue color, between the fixed prefix and suffix.
            if (feed.brandUid > 0 && !feed.brandName.isNullOrBlank()) {
                val forwardBuilder = SpannableBuilder.create("转自 ")
                forwardBuilder.append(feed.brandName)
                forwardBuilder.color(Color.parseColor("#3399FF"))
                forwardBuilder.append(" 的动态")
                holder.setText(R.id.tv_feed_forward, forwardBuilder.build())
            }
            // Visibility uses the same test as the text, so the line is hidden in every other
            // case. The anonymous branch never touches this view.
            holder.setGone(R.id.tv_feed_forward, feed.brandUid > 0 && !feed.brandName.isNullOrBlank())
        }
        updateFollowButton(feed, holder)
    }

    /**
     * Fills the embedded card for feed types 1, 5, 7, 8 and 9. Both layouts are hidden first, so a
     * row of any other type shows no card at all.
     */
    fun bindDialogContent(
        feed: Feed,
        holder: BaseViewHolder,
        dialogSpannableMap: ConcurrentHashMap<Long, Spannable>,
    ) {
        holder.setGone(R.id.normal_style_layout, false)
        holder.setGone(R.id.simple_run_style_layout, false)
        when (feed.type) {
            1, 5, 7, 8, 9 -> {
                // The full card is used unless the feed has a run and at least one image. The
                // compact run line is used only when both are present.
                if (feed.run == null || feed.imgs == null || feed.imgs.isEmpty()) {
                    holder.setGone(R.id.normal_style_layout, true)
                    holder.setGone(R.id.simple_run_style_layout, false)
                    // A card with run data gets the secondary text color, the record background
                    // and no arrow. A card without a run gets the primary color, the box
                    // background and the arrow.
                    if (feed.run != null) {
                        holder.setTextColor(
                            R.id.tv_feed_memo, ContextCompat.getColor(
                                holder.itemView.context, R.color.TextSecondary
                            )
                        )
                        holder.setBackgroundRes(R.id.normal_style_layout, R.drawable.bg_feed_record)
                        holder.setGone(R.id.iv_arrow, false)
                    } else {
                        holder.setTextColor(
                            R.id.tv_feed_memo, ContextCompat.getColor(
                                holder.itemView.context, R.color.TextPrimary
                            )
                        )
                        holder.setBackgroundRes(R.id.normal_style_layout, R.drawable.sl_feed_box)
                        holder.setGone(R.id.iv_arrow, true)
                    }
                    // Types 1 and 7 draw into iv_dialog; the other types use iv_dialog_round. The
                    // unused view is hidden so a recycled row does not keep both.
                    val imgView = if (feed.type != 1 && feed.type != 7) {
                        holder.setVisible(R.id.iv_dialog, false)
                        holder.setVisible(R.id.iv_dialog_round, true)
                        holder.getView<SimpleDraweeView>(R.id.iv_dialog_round)
                    } else {
                        holder.setGone(R.id.iv_dialog, true)
                        holder.setVisible(R.id.iv_dialog_round, false)
                        holder.getView<SimpleDraweeView>(R.id.iv_dialog)
                    }
                    // Corner radius and padding are reset on every bind. The type branches below
                    // then add what they need, such as 10dp padding for records or a border for
                    // users.
                    imgView.hierarchy.roundingParams = RoundingParams.fromCornersRadius(5f)
                    imgView.setPadding(0, 0, 0, 0)
                    // The memo is indented 7dp next to the image. Type 1 and 7 cards remove this
                    // padding again.
                    val padding7 = ScreenUtils.dp2px(7f)
                    holder.getView<FeedTextView>(R.id.tv_feed_memo)
                        .setPadding(padding7, 0, 0, 0)
                    when (feed.type) {
                        1, 7 -> {
                            // Type 1 gets the outdoor record drawable and type 7 the indoor one,
                            // inset by 10dp on every side.
                            imgView.setImageResource(if (feed.type == 1) R.drawable.icon_feed_record_outdoor2 else R.drawable.icon_feed_record_indoor2)
                            val padding10 = ScreenUtils.dp2px(10f)
                            imgView.setPadding(padding10, padding10, padding10, padding10)
                            holder.getView<FeedTextView>(R.id.tv_feed_memo).setPadding(0, 0, 0, 0)
                        }
                        5 -> {
                            val groom = feed.groom
                            // The border color comes from the groom's gender: 1 maps to color 1,
                            // and every other value maps to 2.
                            val colorName = FeedColors.getMentionColor(if (groom.gender == 1) 1 else 2)
                            imgView.hierarchy.roundingParams = imgView.hierarchy.roundingParams?.setBorder(colorName, ScreenUtils.dp2px(2f).toFloat())
                            // A default square avatar is loaded first, then the face URL with the
                            // resize and format suffix. The second load replaces the first.
                            ImageLoader.loadInto(
                                "res://drawable-xhdpi/" + R.drawable.avatar_default_square,
                                imgView
                            )
                            ImageLoader.loadInto(
                                groom.getFaceurl() + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90",
                                imgView
                            )
                        }
                        9 -> {
                            imgView.hierarchy.roundingParams = RoundingParams.fromCornersRadius(ScreenUtils.dp2px(5f).toFloat())
                            imgView.setImageURI(
                                ImageUrls.buildThumbUrl(
                                    feed.link.thumb, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
                                )
                            )
                        }
                        8 -> {
                            val crew = feed.crew
                            imgView.hierarchy.roundingParams = RoundingParams.fromCornersRadius(ScreenUtils.dp2px(5f).toFloat())
                            imgView.hierarchy.setPlaceholderImage(R.drawable.pic_feed_default_crew_150x150)
                            // The crew image URL is built and checked before use. When it is
                            // empty, only the placeholder set just above is shown.
                            if (!TextUtils.isEmpty(
                                    ImageUrls.buildThumbUrl(
                                        crew.faceurl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
                                    )
                                )
                            ) {
                                imgView.setImageURI(
                                    ImageUrls.buildThumbUrl(
                                        crew.faceurl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
                                    )
                                )
                            }
                        }
                        else -> {
                            imgView.visibility = View.INVISIBLE
                        }
                    }
                    val spannable: Spannable?
                    if (dialogSpannableMap.containsKey(feed.fid)) {
                        spannable = dialogSpannableMap[feed.fid]
                    } else {
                        spannable = DialogVH.buildSpannable(feed)
                        dialogSpannableMap[feed.fid] = spannable!!
                    }
                    // An empty spannable hides the card text; otherwise the text gets the custom
                    // click color before it is set.
                    if (TextUtils.isEmpty(spannable)) {
                        holder.setGone(R.id.tv_feed_memo, false)
                    } else {
                        holder.setGone(R.id.tv_feed_memo, true)
                        holder.getView<FeedTextView>(R.id.tv_feed_memo)
                            .setUrlColor(FeedColors.getCustomClickTextColor())
                        holder.setText(R.id.tv_feed_memo, spannable)
                    }
                } else {
                    holder.setGone(R.id.normal_style_layout, false)
                    holder.setGone(R.id.simple_run_style_layout, true)
                    val runInfo = feed.run
                    // Compact line: the run's seconds and meters are formatted for this feed type,
                    // and the icon is the outdoor one for type 1 and the indoor one for any other
                    // type.
                    val runDataText = FeedSpans.buildRunDataText(runInfo.second, runInfo.meter, feed.type)
                    holder.setText(R.id.simple_run_style_text_view, runDataText)
                    holder.setImageResource(
                        R.id.run_type_image_view,
                        if (feed.type == 1) R.drawable.icon_feed_record_outdoor else R.drawable.icon_feed_record_indoor
                    )
                }
            }
        }
    }


    /**
     * Also called directly by onChildClick for the text, header, image and memo views, so those
     * taps share this anonymous check, the route and the analytics event.
     */
    override fun onItemClick(holder: BaseViewHolder, feed: Feed, position: Int) {
        if (feed.nearbyHideStatus == 1) {
            MyMaterialDialog.SafeBuilder(mContext)
                .content("Ta设置了匿名动态，无法追踪到Ta")
                .title(R.string.tips)
                .build().show()
        } else {
            val fid = feed.fid
            // Opens the detail page through the priradex feed_item route with the fid as its only
            // parameter. The analytics event then passes an empty source label.
            TorvaDor.getInstance().startActivity(mContext, "priradex://feed_item?fid=$fid")
            val analysisPageViewAttrs = AnalyticsProperty.FEED_DETAIL_CLICK(
                fid, feedProvider.getFeedId(), ""
            )
            AnalyticsManager.Builder(analysisPageViewAttrs).buildTrackV2("feed_detail_click")
        }
    }


    /**
     * Reads fid and uid when it is created; they decide between the owner's delete menu and the
     * report menu for everyone else.
     */
    inner class MoreOnClickListener(
        private val feed: Feed,
    ) : View.OnClickListener {
        private val fid = feed.getFid()
        private val uid = feed.user.getUid()

        override fun onClick(v: View) {
            // The feed's author is compared with the logged-in uid from AccountConfig.
            if (uid == AccountConfig.getInstance().uid) { // 当前用户的动态
                val iosListDialog = BasicIOSListDialog.Builder2(mContext)
                iosListDialog.setDeleteText(mContext.getString(R.string.delete))
                // Delete needs two steps: the list item opens a confirm dialog, and only its
                // positive button starts the deletion.
                iosListDialog.setDeleteListener { dialog, listDialog ->
                    MyMaterialDialog.SafeBuilder(mContext)
                        .title(R.string.feed_delete_info)
                        .content(R.string.feed_is_delete_that_info)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .titleColorRes(R.color.priradex_red)
                        .onPositive { dialog1, which ->
                            val loadingProtocol = feedProvider.getFeedParams()
                            // The progress indicator is shown only if the host returns params. The
                            // delete request is sent to the view model either way, and then the
                            // list dialog is closed.
                            loadingProtocol?.showCancelableProgressById(R.string.deleting)
                            feedProvider.getViewModel().deleteFeed(fid)
                            dialog.dismiss()
                        }.show()
                }
                iosListDialog.setConfirmText(mContext.getString(R.string.cancel))
                iosListDialog.show()
            } else { // 其它用户的动态
                val iosListDialog = BasicIOSListDialog.Builder2(mContext)
                // Other users' feeds offer a single item, report.
                iosListDialog.setItemArray(arrayOf(BaseCommentReplyAdapter.MenuLabels.LABEL_REPORT))
                iosListDialog.setItemClickListener { dialog, view, i, s ->
                    val isRecordActivity =
                        feed.type == 1 || feed.type == 7
                    ProviderManager.userProvider()
                        .showDialogCancelable(view.context, uid, 10, feed.fid.toString(), isRecordActivity)
                }
                iosListDialog.setConfirmTextRes(R.string.cancel)
                iosListDialog.show()
            }
        }
    }
}

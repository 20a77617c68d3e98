/*
 * Hosts a two-page pager of share cards, with the invite card at index 0 and the record card at
 * index 1, and a share panel below them. Both card fragments report a visibility value through
 * their share callbacks, and that value shows or hides the panel with an animation. The tab
 * headers and the page callback keep the header styling and the dialog title in step with the
 * current page. When a share starts, the dialog builder's provider captures the current card as an
 * image once, caches it by page index, and attaches it as share parameters and as a save task.
 */
package co.evterix.track.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.widget.BasicShareView
import co.evterix.app.widget.ShareDialogV2
import co.evterix.track.R
import co.evterix.track.adapter.SharePagerAdapter
import co.evterix.track.mvvm.view.fragment.InviteCardFragment
import co.evterix.track.mvvm.view.fragment.RecordCardFragment
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import app.share.SaveImageTask
import app.share.ShareContent.ShareParamsBuilder
import track.ui.TextStyles
import rx.Observable

/**
 * Opened through the router under this name; the RouterField values below are filled by
 * TorvaDor.inject in onCreate, so any code that reads trackId or trackTitle must run after that
 * call.
 */
@RouterActivity("TrackShareActivity")
class TrackShareActivity : AppCompactBaseActivity(), View.OnClickListener {

    /**
     * 轨迹ID
     */
    @JvmField
    @RouterField("trackId")
    var trackId: Int = 0

    /**
     * 轨迹标题
     */
    @JvmField
    @RouterField("trackTitle")
    var trackTitle: String? = null

    /**
     * Created in initView with the injected trackId; the share provider also calls their capture
     * methods when a share starts.
     */
    private lateinit var inviteCardFragment: InviteCardFragment
    private lateinit var recordCardFragment: RecordCardFragment

    private lateinit var pagerAdapter: SharePagerAdapter
    private lateinit var viewPager: ViewPager2

    /**
     * Bottom share panel; the fragments' callbacks drive its visibility, and its button is
     * disabled while the pager is scrolling.
     */
    private lateinit var shareView: BasicShareView
    private lateinit var tvInviteCard: TextView
    private lateinit var viewBgInviteCard: View
    private lateinit var tvRecordCard: TextView
    private lateinit var viewBgRecordCard: TextView

    /**
     * Header decorations: the pair for the selected tab is VISIBLE and the other pair is
     * INVISIBLE, so the hidden pair still takes up its space.
     */
    private lateinit var ivInviteLeft: ImageView
    private lateinit var ivInviteRight: ImageView
    private lateinit var ivRecordLeft: ImageView
    private lateinit var ivRecordRight: ImageView

    /**
     * Loaded once in initView and reused for every show and hide of the share panel.
     */
    private lateinit var showAnim: Animation
    private lateinit var hideAnim: Animation

    /**
     * Indexed by page position to give the dialog its first title; onPageSelected sets the titles
     * after that.
     */
    private val tabTitles = listOf("邀请卡", "战绩卡")

    // ShareDialogV2构建器
    private var shareBuilder: ShareDialogV2.Builder2? = null

    // 图片分享缓存
    private val shareTextCache = mutableMapOf<Int, String?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initView, which passes trackId to the fragments and
        // trackTitle to the dialog builder.
        TorvaDor.inject(this)
        setContentView(R.layout.activity_track_share)
        title = "分享图片"
        TextStyles.applyBlue(titleView)
        initView()
    }

    private fun initView() {
        viewPager = findViewById(R.id.viewPager)
        tvInviteCard = findViewById(R.id.tv_invite_card)
        viewBgInviteCard = findViewById(R.id.view_bg_invite_card)
        viewBgRecordCard = findViewById(R.id.view_bg_record_card)
        tvRecordCard = findViewById(R.id.tv_record_card)
        shareView = findViewById(R.id.shareView)
        ivInviteLeft = findViewById(R.id.iv_invite_left)
        ivInviteRight = findViewById(R.id.iv_invite_right)
        ivRecordLeft = findViewById(R.id.iv_record_left)
        ivRecordRight = findViewById(R.id.iv_record_right)

        inviteCardFragment = InviteCardFragment.newInstance(trackId)
        recordCardFragment = RecordCardFragment.newInstance(trackId)

        showAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_anim_in)
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_anim_out)

        // The callback value is a View visibility constant. The panel is changed and animated only
        // when the value differs from its current visibility, so repeated reports of the same
        // state do not replay the animation. Any value other than VISIBLE uses the hide animation.
        inviteCardFragment.setShareCallback {
            if (shareView.visibility != it) {
                shareView.visibility = it
                shareView.startAnimation(if (it != View.VISIBLE) hideAnim else showAnim)
            }
        }
        // Handled the same way as the invite card, so whichever fragment reports last decides the
        // panel state.
        recordCardFragment.setShareCallback {
            if (shareView.visibility != it) {
                shareView.visibility = it
                shareView.startAnimation(if (it != View.VISIBLE) hideAnim else showAnim)
            }
        }

        val fragments = listOf(inviteCardFragment, recordCardFragment)

        // The list order fixes the page indices: 0 is the invite card and 1 is the record card,
        // and the tab methods and the share provider depend on that.
        pagerAdapter = SharePagerAdapter(this, fragments)
        viewPager.adapter = pagerAdapter

        // Must run after the views are found and the adapter is attached, because it reads
        // viewPager.currentItem, which is 0 at this point, and hands the builder to shareView.
        initShareDialog()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Limits setShareBtnClick(false) to one call per scroll, because a swipe passes
            // through both the dragging and settling states before it returns to idle.
            private var shareBtnDisabled = false
            
            override fun onPageScrollStateChanged(state: Int) {
                // 当滑动状态为空闲时，才启用分享按钮
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    shareBtnDisabled = false
                    shareView.setShareBtnClick(true)
                } else {
                    if (!shareBtnDisabled) {
                        shareBtnDisabled = true
                        shareView.setShareBtnClick(false)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Reads currentItem rather than position; index 0 gives the invite title and any
                // other index gives the record title.
                shareBuilder?.setTitle(if (viewPager.currentItem == 0) "跑道邀请卡" else "跑道战绩卡")
                if (viewPager.currentItem == 0) {
                    // The tab methods also set currentItem, so header clicks and swipes go through
                    // the same styling code.
                    selectInviteTab()
                } else {
                    selectRecordTab()
                }
            }
        })

        tvInviteCard.setOnClickListener(this)
        viewBgInviteCard.setOnClickListener(this)
        viewBgRecordCard.setOnClickListener(this)
        tvRecordCard.setOnClickListener(this)
    }

    private fun initShareDialog() {
        // 初始化 ShareDialogV2 构建器
        shareBuilder = ShareDialogV2.Builder2().apply {
            // currentItem is 0 here, so the first title is the first tabTitles entry.
            setTitle(tabTitles[viewPager.currentItem])
            setSourceId(trackTitle)
            setText("跑道路线分享")
            // The dialog calls this when a share is started. It fills the builder as a side effect
            // and returns a one-item Observable whose value is null.
            setShareCallback(object : ShareDialogV2.Builder2.ParamsProvider<Any?> {
                override fun provide(builder: ShareDialogV2.Builder2): Observable<Any?> {
                    val pos = viewPager.currentItem

                    if (pos == 0) {
                        // 邀请卡
                        val text = shareTextCache[pos]
                        // A capture happens only when this page has no usable cached text, so each
                        // page is captured once unless the capture gave null or blank.
                        if (text.isNullOrBlank()) {
                            val imageBase64 = inviteCardFragment.captureScrollViewAsBase64()
                            shareTextCache[pos] = imageBase64;
                        }

                        val shareContent = shareTextCache[pos]
                        // If the capture gave null, the builder gets no image parameters, but the
                        // provider still returns normally.
                        if (shareContent != null) {
                            builder.withShareParams(ShareParamsBuilder().apply {
                                withImagePath(shareContent)
                            }.build())
                            // The same cached value is passed both as the share image path and to
                            // the save task.
                            builder.addExtraParams(SaveImageTask(shareContent));
                        }

                    } else if (pos == 1) {
                        // 战绩卡
                        val text = shareTextCache[pos]
                        // Follows the invite card flow, but uses the record fragment's own capture
                        // method.
                        if (text.isNullOrBlank()) {
                            val imageBase64 = recordCardFragment.captureScrollBase64()
                            shareTextCache[pos] = imageBase64
                        }

                        val shareContent = shareTextCache[pos]
                        if (shareContent != null) {
                            builder.withShareParams(ShareParamsBuilder().apply {
                                withImagePath(shareContent)
                            }.build())
                            builder.addExtraParams(SaveImageTask(shareContent));
                        }
                    }
                    return Observable.just(null)
                }
            })
        }
        shareView.setBuilder(shareBuilder)
    }

    /**
     * Called from header clicks and from onPageSelected; it highlights the invite header and shows
     * only the invite decorations.
     */
    private fun selectInviteTab() {
        viewPager.currentItem = 0
        TextStyles.applyBlue(tvInviteCard)
        TextStyles.applyBlueFaded(tvRecordCard)
        viewBgInviteCard.setBackgroundResource(R.drawable.icon_title_left_sel)
        viewBgRecordCard.setBackgroundResource(R.drawable.icon_title_right_nor)

        ivInviteLeft.visibility = View.VISIBLE
        ivInviteRight.visibility = View.VISIBLE
        ivRecordLeft.visibility = View.INVISIBLE
        ivRecordRight.visibility = View.INVISIBLE
    }

    /**
     * Mirror of selectInviteTab for page 1, with the highlight and decorations swapped.
     */
    private fun selectRecordTab() {
        viewPager.currentItem = 1
        TextStyles.applyBlueFaded(tvInviteCard)
        TextStyles.applyBlue(tvRecordCard)
        viewBgInviteCard.setBackgroundResource(R.drawable.icon_title_left_nor)
        viewBgRecordCard.setBackgroundResource(R.drawable.icon_title_right_sel)

        ivInviteLeft.visibility = View.INVISIBLE
        ivInviteRight.visibility = View.INVISIBLE
        ivRecordLeft.visibility = View.VISIBLE
        ivRecordRight.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // v is nullable; a null view or an unknown id matches no branch and does nothing.
        when (v?.id) {
            R.id.view_bg_invite_card,
            R.id.tv_invite_card -> {
                selectInviteTab()
            }

            R.id.view_bg_record_card,
            R.id.tv_record_card -> {
                selectRecordTab()
            }
        }
    }
}

/*
 * Shows a full-screen bottom sheet with the current user's track ranking: the rank change, their
 * fastest speed, a hint line and a list of nearby users. onCreate builds all of it in one pass
 * from the constructor arguments. When the context is TrackDetailActivity, onCreate also reads
 * that activity's hintList to choose the hint. The nested MyAdapter draws each nearby user,
 * matches rows to currentUser by uid to highlight the user's own row, and passes row clicks to
 * UserOnClickListener.
 */
package co.evterix.track.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.misc2.ImageUrls
import app.util.ScreenUtils
import app.util.FontUtil
import app.util.SpannableBuilder
import app.util.TimeUtils

import co.evterix.app.lisenter.UserOnClickListener
import co.evterix.track.R
import co.evterix.track.bean.UserRank
import co.evterix.track.mvvm.view.activity.TrackDetailActivity

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import track.ui.TextStyles

class TrackRankDialog(private val mContext: Context, private val currentUser: UserRank, private val nearUserList: List<UserRank>, private val fastSpeed: String) :
    BottomSheetDialog(mContext) {

    /**
     * Assigned only in onCreate, and only when the design_bottom_sheet view is found. It is read
     * right after that to set the peek height and skipCollapsed, so that view must exist by then.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>

    private var championIcon: ImageView? = null

    private var recyclerView: RecyclerView? = null

    private var rankText: TextView? = null

    private var upDownIcon: ImageView? = null

    private var hintText: TextView? = null

    private var closeButton: ImageView? = null

    private var speedText: TextView? = null

    /**
     * Built on first access, which happens when onCreate attaches it to the recycler view. It
     * takes currentUser so that rows can be matched by uid.
     */
    private val myAdapter: MyAdapter by lazy {
        MyAdapter(currentUser)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.track_rank_dialog)
        var bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            mBehavior = BottomSheetBehavior.from(it)
            it.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // dp2px turns 540 dp into pixels, so the peek height scales with screen density.
        // skipCollapsed makes hiding skip the collapsed state.
        var peekHeight = ScreenUtils.dp2px(540f)
        mBehavior.peekHeight = peekHeight
        mBehavior.skipCollapsed = true
        championIcon = findViewById(R.id.iv_track_champion)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        rankText = findViewById(R.id.tv_ranking)
        upDownIcon = findViewById(R.id.iv_updown_status)
        hintText = findViewById(R.id.tv_hint)
        closeButton = findViewById(R.id.btn_close)
        speedText = findViewById(R.id.tv_speed)
        speedText?.setText(fastSpeed)
        speedText?.setTypeface(FontUtil.getNumberTypeface())
        closeButton?.setOnClickListener {
            // Uses cancel() rather than dismiss(), so any cancel listener set on the dialog also
            // runs.
            this@TrackRankDialog?.cancel()
        }
        // progress picks the icon and colour: 0 is down, 1 is up, and 2 is no change with the icon
        // made INVISIBLE so it keeps its space. For example, progress 1 with progressVal 3 shows
        // the up icon and 3 in the text. Any other value leaves the views as laid out.
        when(currentUser.progress){
            0 -> {
                rankText?.setText("下降${currentUser.progressVal}名")
                upDownIcon?.setImageResource(R.drawable.icon_rank_down)
                rankText?.setTextColor(Color.parseColor("#25FF4F"))
            }
            1 -> {
                rankText?.setText("上升${currentUser.progressVal}名")
                upDownIcon?.setImageResource(R.drawable.icon_rank_up)
                rankText?.setTextColor(Color.parseColor("#FF2525"))
            }
            2 -> {
                rankText?.setText("排名无变化")
                upDownIcon?.visibility = View.INVISIBLE
                rankText?.setTextColor(Color.parseColor("#417199"))
            }
        }
        if(mContext is TrackDetailActivity){
            // hintList!! requires the activity's list to be set. With fewer than 3 entries the
            // dialog shows the fixed champion message and icon; with 3 or more it joins their
            // texts into one spannable line.
            var hintList = mContext.hintList!!
             if(hintList.size < 3){
                hintText?.setTextColor(ContextCompat.getColor(mContext,R.color.TrackOtherTag))
                hintText?.setText("恭喜你！占领了本条赛道~")
                championIcon!!.visibility = View.VISIBLE
            }else{
                 var spannableBuilder = SpannableBuilder.create("");
                 mContext.hintList?.let {
                     // Here hintText is the list entry, shadowing the field, which the setText
                     // call after the loop uses again. Entries with null text are skipped, and
                     // color is called right after appending an entry whose isNeedColor is 1.
                     for (hintText in it) {
                         if (hintText.text != null) {
                             spannableBuilder.append(hintText.text)
                             if (hintText.isNeedColor == 1) {
                                 spannableBuilder.color(Color.parseColor("#F3CD3D"))
                             }
                         }
                     }
                 }
                 hintText?.setText(spannableBuilder.build())
             }
        }

        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = myAdapter
        myAdapter.setNewData(nearUserList)
    }

    /**
     * This is a nested class, not an inner one, so mContext below is the adapter's own inherited
     * context rather than the dialog's.
     */
    class MyAdapter(private val currentUser : UserRank) : BaseQuickAdapter<UserRank, BaseViewHolder>(R.layout.track_rank_adapter_item) {
        override fun convert(holder: BaseViewHolder, item: UserRank, i: Int) {
            Glide.with(mContext).load(ImageUrls.buildSizedUrl(item.faceUrl, item.gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90")).into(holder.getView<View>(R.id.iv_user_avatar) as ImageView)
            holder.setText(R.id.tv_user_nick, item.nick)
            holder.setText(R.id.tv_speed, TimeUtils.formatHms(item.fastSpeed))
            holder.setText(R.id.tv_rank, item.rank.toString())
            holder.setTypeface(R.id.tv_rank, FontUtil.getNumberTypeface())
            holder.setTypeface(R.id.tv_speed, FontUtil.getNumberTypeface())
            // Ranks 1 to 3 share the highlight colour and show the tv_rank_top marker. Every other
            // rank resets both, which matters because row views are reused.
            when(item.rank){
               1-> {
                   holder.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext,R.color.TrackOtherTag))
                   holder.setVisible(R.id.tv_rank_top,true)
               }
               2->{
                   holder.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext,R.color.TrackOtherTag))
                   holder.setVisible(R.id.tv_rank_top,true)
               }
               3->{
                   holder.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext,R.color.TrackOtherTag))
                   holder.setVisible(R.id.tv_rank_top,true)
               }
               else->{
                   holder.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext,R.color.TrackTextSecondary))
                   holder.setVisible(R.id.tv_rank_top,false)
               }
            }
            // This runs after the rank styling and overrides it for the user's own row. For
            // example, if currentUser is 5th, the else branch sets the secondary colour and this
            // sets it back to TrackOtherTag and adds the gradient. Other rows get a transparent
            // background, so a reused view drops the gradient.
            if (currentUser.uid == item.uid) {
                holder.setTextColor(R.id.tv_rank, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                holder.setTextColor(R.id.tv_user_nick, ContextCompat.getColor(mContext, R.color.TrackOtherTag))
                holder.setBackgroundRes(R.id.cl_item,R.drawable.track_shape_gradient_center)
            } else {
                holder.setBackgroundColor(R.id.cl_item,ContextCompat.getColor(mContext,R.color.transparent))
            }
            var tvSpeed = holder.getView<View>(R.id.tv_speed) as TextView
            TextStyles.applyBlue(tvSpeed)
        }
        override fun onItemClick(holder: BaseViewHolder, item: UserRank, i: Int) {
            super.onItemClick(holder, item, i)
            // Hands the click to a UserOnClickListener built for this row's uid, passing the
            // nickname view as the clicked view.
            UserOnClickListener(item.uid).onClick(holder.getView(R.id.tv_user_nick))
        }
    }
}

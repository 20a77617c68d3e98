/*
 * Shows a bottom-sheet editor for one PeriodNode: an emoji icon with a title, a testimonial text,
 * and either up to nine images or a single video. The caller must call initData before the confirm
 * or delete buttons are used, because mPeriodNode is lateinit. The media picker opened from
 * ImageAdapter returns through onActivityResult, which rebuilds the adapter's list. Confirm writes
 * the edited fields back into the same PeriodNode and hands it to operatePeridoCallback, while
 * delete reports the node's wayPointIndex to deletePeriodCallback. ImageAdapter's list stores
 * image or video paths plus an ADD_IMG placeholder tile that opens the picker.
 */
package com.unity3d.player.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.widget.MyMaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvador.TorvaDor
import com.unity3d.player.R
import com.unity3d.player.UnityPlayerActivity
import com.unity3d.player.bean.EmojiInfo
import com.unity3d.player.bean.MediaItem
import com.unity3d.player.bean.PeriodNode
import app.provider.ProviderManager
import app.util.ScreenUtils
import app.util.SpannableBuilder
import app.util.FileUtils
import app.util.QueryParams
import co.evterix.app.utils.media.MediaItem as PickedMediaItem

class PeriodNodeBottomDialog(private val mContext: Context) : BottomSheetDialog(mContext), View.OnClickListener {

    private lateinit var mPeriodNode: PeriodNode
    /**
     * Set by initData; it controls whether the delete button shows and is passed back through
     * operatePeridoCallback.
     */
    private var isEdit = false
    private var height: Int = 0
    private var popupwindow: PopupWindow? = null

    private var mediaRecyclerView: RecyclerView? = null
    private var btnConfirm: Button? = null
    private var btnClose: ImageButton? = null
    private var ivSelectEmoji: ImageView? = null
    private var editEmoji: EditText? = null
    /**
     * Holds the emoji image chosen last, from emoji.json, from the node, or from a click in the
     * popup grid; confirm copies it into the node's EmojiInfo.
     */
    private var currentEmojiURL: String? = null
    /**
     * Filled once from emoji.json in initEmoji and pushed into emojiAdapter each time the emoji
     * picker opens.
     */
    private var emojiData: MutableList<MediaItem> = mutableListOf()
    private var flEmoji: FrameLayout? = null
    private var anchor: ConstraintLayout? = null
    private val imageAdapter: ImageAdapter by lazy { ImageAdapter() }
    private val emojiAdapter: EmojiAdapter by lazy { EmojiAdapter() }
    private var mBehavior: BottomSheetBehavior<View>? = null
    private var editTestimonial: EditText? = null
    private var textTitleSize: TextView? = null
    private var tvTestimonialSize: TextView? = null
    private var tvKmNode: TextView? = null
    private var tvKmNode2: TextView? = null
    private var btnDelete: Button? = null
    private var tvTip1: TextView? = null
    private var tvTip2: TextView? = null
    private var cvAddmodel: CardView? = null
    private var emojiRecyclerView: RecyclerView? = null

    /**
     * Receives the same PeriodNode instance that initData was given, now changed in place,
     * together with the edit flag.
     */
    var operatePeridoCallback: ((node:PeriodNode,isEdit:Boolean) -> Unit)? = null
    /**
     * Despite the parameter name, it is invoked with mPeriodNode.wayPointIndex.
     */
    var deletePeriodCallback:((kmNode:Int) -> Unit)? = null

    companion object{
        // Placeholder entry in the media list that shows the "add" tile
        const val ADD_IMG = "add_img"
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.period_dialog_layout, null)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The sheet is the screen height minus 244dp. Using the same value as peekHeight, with
        // skipCollapsed, makes the sheet open at its full content height and skip the collapsed
        // state when hidden.
        height = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dpToPx(244.0f)
        layoutParams.height = height
        setContentView(dialogView, layoutParams)

        delegate.findViewById<View>(R.id.design_bottom_sheet)?.let {
            mBehavior = BottomSheetBehavior.from(it)
            // A transparent sheet container lets the inflated layout's own background and shape
            // show.
            it.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mBehavior?.peekHeight = height
        mBehavior?.skipCollapsed = true
        mediaRecyclerView = findViewById(R.id.recycler_view_media)
        ivSelectEmoji = findViewById(R.id.iv_select_emoji)
        editEmoji = findViewById(R.id.edit_emoji)
        textTitleSize = findViewById(R.id.tv_title_size)
        btnConfirm = findViewById(R.id.btn_confirm)
        btnClose = findViewById(R.id.btn_close)
        tvTip1 = findViewById(R.id.tv_text3)
        tvTip2 = findViewById(R.id.tv_text4)
        anchor = findViewById(R.id.cl_emoji)
        flEmoji = findViewById(R.id.fl_emoji)
        editTestimonial = findViewById(R.id.edit_testimonial)
        tvTestimonialSize = findViewById(R.id.tv_testimonial_size)
        tvKmNode = findViewById(R.id.tv_kmnode)
        tvKmNode2 = findViewById(R.id.tv_text5)
        btnDelete = findViewById(R.id.btn_delete)

        val emojiView = LayoutInflater.from(mContext).inflate(R.layout.emoji_popupwindow, null)
        emojiRecyclerView = emojiView.findViewById(R.id.recycler_view_emoji)
        emojiRecyclerView?.layoutManager = GridLayoutManager(mContext, 8)
        emojiRecyclerView?.adapter = emojiAdapter

        val popupWindowWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(32.0f)
        // The emoji popup spans the screen width minus 32dp and is 183dp tall, holding an 8-column
        // grid.
        popupwindow = PopupWindow(emojiView, popupWindowWidth, ScreenUtils.dpToPx(183.0f))
        popupwindow?.isOutsideTouchable = true
        // A non-null background is what lets isOutsideTouchable dismiss the popup on older
        // platform versions.
        popupwindow?.setBackgroundDrawable(BitmapDrawable())

        mediaRecyclerView?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mediaRecyclerView?.adapter = imageAdapter

        initEmoji()
        // A null provider or count counts as zero and keeps the layout's default tip texts. A
        // positive count switches them to the photo-or-video wording.
        val feedCount = ProviderManager.feedProvider()?.feedCount
        if((feedCount?:0)>0){
            tvTip1?.text = "添加照片或视频"
            tvTip2?.text="最多可以添加9张图片或一个视频"
        }
        btnConfirm?.setOnClickListener(this)
        btnClose?.setOnClickListener(this)
        flEmoji?.setOnClickListener(this)
        btnDelete?.setOnClickListener(this)

        editEmoji?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only shows the current length against 15. This watcher sets no limit.
                textTitleSize?.text = "${s?.length}/15"
            }
        })

        editTestimonial?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Same counter for the testimonial, shown against 30.
                tvTestimonialSize?.text = "${s?.length}/30"
            }
        })

        emojiAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // Reads from emojiAdapter.data, which was set from emojiData just before the popup
                // opened, so position matches that list.
                currentEmojiURL = emojiAdapter.data[position].mediaUrl
                popupwindow?.dismiss()
                ivSelectEmoji?.let { Glide.with(mContext).load(currentEmojiURL).into(it) }
            }
        }

    }

    /**
     * Loads the bundled emoji list with Gson and picks the first entry as the default icon, or a
     * fixed fallback URL when the list is empty.
     */
    private fun initEmoji() {
        val jsonData = FileUtils.resolveResource(mContext,"emoji.json")
        emojiData = Gson().fromJson(jsonData,object: TypeToken<List<MediaItem>>(){}.type)
        currentEmojiURL = if (emojiData.size > 0) emojiData[0].mediaUrl else "http://cdn.example/feed/media_lib/emoji_pression_grin@2x.png"
        ivSelectEmoji?.let { Glide.with(mContext).load(currentEmojiURL).into(it) }
    }

    /**
     * If this runs before the dialog's onCreate, the view fields are still null and every safe
     * call here is skipped, so only the node and flag are stored. A saved video wins over images.
     * Otherwise the images are shown, with an add tile appended while there are fewer than nine.
     * For example, 9 images show no add tile, and 4 images show 5 tiles.
     */
    fun initData(periodNode: PeriodNode, isEdit: Boolean = false) {
        mPeriodNode = periodNode
        this.isEdit = isEdit
        btnDelete?.visibility = if (this.isEdit) View.VISIBLE else View.GONE
        currentEmojiURL = mPeriodNode.emojiInfo?.emojiURL ?: "http://cdn.example/feed/media_lib/emoji_pression_grin@2x.png"
        editEmoji?.setText(SpannableBuilder.of(periodNode.emojiInfo?.title?:"").build())
        ivSelectEmoji?.let { Glide.with(mContext).load(currentEmojiURL).into(it) }
        tvKmNode?.setText(SpannableBuilder.of(periodNode.kmNode.toString()+"KM").build())
        tvKmNode2?.setText(SpannableBuilder.of(periodNode.kmNode.toString()+"KM处的感言").build())
        editTestimonial?.setText(SpannableBuilder.of(periodNode.testimonials).build())
        val mediaList = mutableListOf<String>()
        if (periodNode.video.isNullOrEmpty()) {
            mediaList.addAll(periodNode.imgs)
            if (mediaList.size < 9) {
                mediaList.add(ADD_IMG)
            }
            imageAdapter.setNewData(mediaList)
        } else {
            mediaList.add(periodNode.video!!)
            imageAdapter.setNewData(mediaList)
        }

    }

    /**
     * This is a plain public method, not a Dialog callback, so results reach it only when the
     * caller passes them in. It checks no request code and tells the two kinds of result apart by
     * extra name.
     */
    fun onActivityResult(data: Intent?) {
        if (data == null) return
        if (data.hasExtra("image_list")) {
            val json = data.getStringExtra("image_list")
            val listType = object : TypeToken<List<PickedMediaItem>>() {}.type
            // Picked items arrive as a JSON array and only their paths are kept.
            val pathList = Gson().fromJson<List<PickedMediaItem>>(json, listType).map { it.path }
            val imgList: MutableList<String> = mutableListOf()
            imgList.addAll(imageAdapter.data)
            // The current list is taken to include the add tile, hence the minus 1. For example, 3
            // images plus the tile (size 4) with 6 new picks gives 3+6=9, so the tile is dropped.
            // With 2 new picks it gives 5, and the tile stays at the end. New paths are always put
            // at the front.
            if (imgList.size - 1 + pathList.size >= 9) {
                imgList.remove(ADD_IMG)
                imgList.addAll(0, pathList)
            } else {
                imgList.addAll(0, pathList)
            }
            imageAdapter.setNewData(imgList)

        } else if (data.hasExtra("video_path")) {
            val videoUrl = data.getStringExtra("video_path")
            // A video replaces the whole list, with no add tile, so the media row holds only that
            // one entry.
            imageAdapter.setNewData(mutableListOf(videoUrl))
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_confirm -> {
                // Writes the emoji, title and testimonial into mPeriodNode in place before
                // deciding between video and images.
                var emoji = EmojiInfo()
                emoji.emojiURL = currentEmojiURL
                emoji.title = editEmoji?.text.toString()
                // The emoji's index is the node's wayPointIndex stored as text.
                emoji.index = mPeriodNode.wayPointIndex.toString()
                mPeriodNode.testimonials = editTestimonial?.text.toString()
                mPeriodNode.emojiInfo = emoji
                val list = imageAdapter.data
                // A single entry ending in .mp4 is taken as the video. Anything else is taken as
                // images after removing the add tile, and any earlier video is cleared.
                if (list.size == 1 && list[0].endsWith(".mp4")) {
                    mPeriodNode.video = list[0]
                    mPeriodNode.imgs = mutableListOf()
                } else {
                    val imgList = mutableListOf<String>()
                    list.forEach {
                        if (it != ADD_IMG) {
                            imgList.add(it)
                        }
                    }
                    mPeriodNode.imgs = imgList
                    mPeriodNode.video = null
                }

                operatePeridoCallback?.invoke(mPeriodNode,isEdit)
                // cancel runs after the callback, so the receiver sees the updated node while the
                // dialog is still open.
                cancel()
            }

            R.id.btn_close -> {
                cancel()
            }

            R.id.fl_emoji -> {
                // The grid data is reset from emojiData on every open, and the popup drops below
                // the emoji row.
                emojiAdapter.setNewData(emojiData)
                popupwindow?.showAsDropDown(anchor)
            }

            R.id.btn_delete -> {
                MyMaterialDialog.SafeBuilder(mContext).title(R.string.tips).content("是否删除该瞬间").positiveText(R.string.ok).negativeText(R.string.cancel).onPositive { dialog, which ->
                    deletePeriodCallback?.invoke(mPeriodNode.wayPointIndex)
                    cancel()
                    dialog.dismiss()
                }.show()
            }

        }
    }

    /**
     * Each list entry is either a media path loaded with Glide or the ADD_IMG placeholder. A click
     * on the placeholder opens the picker, and a click on a path asks before deleting it.
     */
    class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_image) {

        /**
         * Built once per adapter: center-crop, then 4dp rounded corners, applied to every
         * thumbnail.
         */
        private val transformation = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(ScreenUtils.dpToPx(4.0f))))

        override fun convert(helper: BaseViewHolder, item: String, position: Int) {
            val imgView = helper.getView<ImageView>(R.id.iv_img)
            val imgAdd = helper.getView<ImageView>(R.id.iv_add)
            // The placeholder hides the thumbnail view and shows the plus icon, and a real entry
            // does the opposite. Both branches set both views because rows are recycled.
            if (item == ADD_IMG) {
                imgView.visibility = View.GONE
                imgAdd.visibility = View.VISIBLE
            } else {
                imgView.visibility = View.VISIBLE
                imgAdd.visibility = View.GONE
                Glide.with(mContext).load(item).apply(transformation).into(imgView)
            }
        }

        override fun onItemClick(holder: BaseViewHolder, item: String, position: Int) {
            if (item == ADD_IMG) {
                // Allows the picker the free slots left out of nine. mData includes the add tile,
                // hence the plus one. For example, 3 images plus the tile give 9-4+1=6.
                val maxCount = (9 - mData.size) + 1
                val parameters = QueryParams()
                parameters.put("maxCount", maxCount)
                // Video is offered only when the list holds nothing but the add tile, so a video
                // cannot be mixed with images.
                val isSelectVideo = mData.all { it == ADD_IMG }
                parameters.put("isEnableVideo", isSelectVideo)
                parameters.put("isEdit", false)
                parameters.put("showCamera", true)
                val queryString = parameters.toQueryString()
                // Request code 104 goes through the host UnityPlayerActivity, so mContext must be
                // that activity or the cast throws. The result comes back to the dialog only
                // through onActivityResult.
                TorvaDor.getInstance().startActivityForResult(mContext as UnityPlayerActivity, "priradex://camerav2?$queryString", 104)
            } else {
                // The file's .mp4 suffix chooses between the video and image wording in the
                // confirmation.
                val tip = if (item.endsWith(".mp4")) "视频" else "张图片"
                MyMaterialDialog.SafeBuilder(mContext).title(R.string.tips).content("是否删除该" + tip).positiveText(R.string.ok).negativeText(R.string.cancel).onPositive { dialog, which ->
                    if (mData.all { it == ADD_IMG }) {
                        mData.clear()
                        addData(ADD_IMG)
                    } else {
                        // After removing a path, the add tile is appended again if it was missing.
                        // This happens when the list was full with nine images or held the single
                        // video.
                        mData.removeAt(position)
                        notifyItemRemoved(position)
                        if (!mData.contains(ADD_IMG)) {
                            addData(ADD_IMG)
                        }
                    }
                    dialog.dismiss()
                }.show()
            }
        }
    }

    class EmojiAdapter : BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_emoji) {
        override fun convert(helper: BaseViewHolder, item: MediaItem, position: Int) {
            // Each emoji cell just loads its mediaUrl. Clicks are handled by the listener set in
            // the dialog's onCreate.
            Glide.with(mContext).load(item.mediaUrl).into(helper.getView<ImageView>(R.id.iv_emoji))
        }

    }
}

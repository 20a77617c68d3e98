/*
 * Runs a bottom-sheet editor for one route point: its emoji and emoji title, a testimonial text, a
 * model pose, and either up to nine images or one video. onCreate sizes the window, binds the
 * views, builds the emoji popup and the pose dialog, and reads the "periodNode" and "isEdit"
 * extras. initData then fills the views and initListener wires the input. Picked media comes back
 * through onActivityResult and replaces imageAdapter's list. Confirm copies the emoji (held in
 * currentEmojiURL), the texts and the media back into mPeriodNode and returns it as the result,
 * while delete returns only its wayPointIndex.
 */
package com.unity3d.player

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.evterix.app.AccountConfig
import app.provider.ProviderManager
import app.util.ActivityUtils
import app.util.FileUtils
import app.util.ScreenUtils
import app.util.SpannableBuilder
import com.google.gson.Gson

import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.widget.MyMaterialDialog

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.unity3d.player.adapter.EmojiAdapter
import com.unity3d.player.adapter.ImageAdapter
import com.unity3d.player.bean.EmojiInfo
import com.unity3d.player.bean.MediaItem
import com.unity3d.player.bean.ModelPose
import com.unity3d.player.bean.PeriodNode
import com.unity3d.player.dialog.ModelPoseSelectDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PeriodNodeActivity : AppCompactBaseActivity(), View.OnClickListener {

    lateinit var anchor: ConstraintLayout
    lateinit var btnClose: ImageButton
    lateinit var btnConfirm: Button
    lateinit var btnDelete: Button
    /**
     * Emoji image URL currently shown in ivSelectEmoji. It is set by initData and by picks in the
     * emoji popup, and read when confirm builds the EmojiInfo.
     */
    var currentEmojiURL: String? = null
    lateinit var cvAddmodel: CardView
    lateinit var editEmoji: EditText
    lateinit var editTestimonial: EditText
    lateinit var emojiRecyclerView: RecyclerView
    /**
     * Starts empty and is replaced once initEmoji's coroutine finishes, so opening the popup
     * before then shows an empty grid.
     */
    var emojiData: List<MediaItem> = emptyList()
    lateinit var flEmoji: FrameLayout
    lateinit var ivSelectEmoji: ImageView
    lateinit var ivSelectPose: ImageView
    var isEdit: Boolean = false
    /**
     * Node being edited, taken from the intent. Both the pose dialog callback and confirm write
     * into it, and it is returned as the activity result.
     */
    var mPeriodNode: PeriodNode? = null
    lateinit var mediaRecyclerView: RecyclerView
    lateinit var modelPoseSelectDialog: ModelPoseSelectDialog
    lateinit var popupwindow: PopupWindow
    lateinit var textTitleSize: TextView
    lateinit var tvKmNode: TextView
    lateinit var tvKmNode2: TextView
    lateinit var tvModelLabel: TextView
    lateinit var tvPoseLabel: TextView
    lateinit var tvSelectPose: TextView
    lateinit var tvTestimonialSize: TextView
    lateinit var tvTip1: TextView
    lateinit var tvTip2: TextView
    private val emojiAdapter by lazy { EmojiAdapter() }
    private val imageAdapter by lazy { ImageAdapter() }

    /**
     * The delete button is shown only when editing an existing node. The media list gets either
     * the images plus an ADD_IMG tile while fewer than nine are present (5 images give 6 entries,
     * 9 give 9), or just the video path with no tile.
     */
    private fun initData(periodNode: PeriodNode, isEdit: Boolean = false) {
        btnDelete.visibility = if (isEdit) View.VISIBLE else View.GONE

        currentEmojiURL =
            mPeriodNode?.emojiInfo?.emojiURL
                ?: "http://media.example/feed/media_lib/emoji_pression_grin@2x.png"
        val emojiTitle = periodNode.emojiInfo?.title ?: ""
        editEmoji.setText(SpannableBuilder.create(emojiTitle).build())
        Glide.with(this).load(currentEmojiURL).into(ivSelectEmoji)
        tvKmNode.text = SpannableBuilder.create(periodNode.kmNode.toString() + "KM").build()
        tvKmNode2.text =
            SpannableBuilder.create(periodNode.kmNode.toString() + "KM处的感言").build()
        editTestimonial.setText(SpannableBuilder.create(periodNode.testimonials).build())
        val userGender =
            ProviderManager.userProvider().getCachedUserById(AccountConfig.getInstance().uid)?.gender
        // The saved pose is shown only when the cached user's gender equals the pose's gender.
        // Otherwise the plain pose label is shown instead.
        if (userGender == periodNode.modelPose?.gender) {
            Glide.with(this).load(periodNode.modelPose?.url).into(ivSelectPose)
            periodNode.modelPose?.apply {
                tvSelectPose.text = name
                tvSelectPose.visibility = View.VISIBLE
                tvPoseLabel.visibility = View.GONE
            } ?: kotlin.run {
                tvSelectPose.visibility = View.GONE
                tvPoseLabel.visibility = View.VISIBLE
            }
        } else {
            tvSelectPose.visibility = View.GONE
            tvPoseLabel.visibility = View.VISIBLE
        }
        val imgs = mutableListOf<String>()
        if (periodNode.video.isNullOrEmpty()) {
            imgs.addAll(periodNode.imgs)
            if (imgs.size < 9) {
                imgs.add(ADD_IMG)
            }
            imageAdapter.setNewData(imgs)
        } else {
            imgs.add(periodNode.video!!)
            imageAdapter.setNewData(imgs)
        }
    }

    /**
     * Loads the emoji catalogue off the main thread. A null result leaves emojiData unchanged.
     */
    private fun initEmoji() {
        lifecycleScope.launch {
            getEmojiData()?.run { emojiData = this }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        cvAddmodel.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        btnClose.setOnClickListener(this)
        flEmoji.setOnClickListener(this)
        btnDelete.setOnClickListener(this)
        // Live counters for the two text fields, shown against limits of 15 and 30 characters.
        // They are attached after initData has filled the fields.
        editEmoji.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                textTitleSize.text = "${editable?.length}/15"
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
        editTestimonial.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                tvTestimonialSize.text = "${editable?.length}/30"
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
        emojiAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View,
                                     position: Int) {
                // Picking an emoji only updates currentEmojiURL and the preview. The node itself
                // is changed at confirm.
                currentEmojiURL = (emojiAdapter.data[position] as MediaItem).mediaUrl
                popupwindow.dismiss()
                Glide.with(this@PeriodNodeActivity).load(currentEmojiURL).into(ivSelectEmoji)
            }
        })
    }

    override fun finish() {
        super.finish()
        ActivityUtils.slideDownTransition(this)
    }

    /**
     * Reads emoji.json through FileUtils and parses it with Gson into MediaItem entries on
     * Dispatchers.Default, so the caller's thread is not blocked.
     */
    suspend fun getEmojiData(): List<MediaItem>? = withContext(Dispatchers.Default) {
        val jsonString = FileUtils.resolveResource(context, "emoji.json")
        val type = object : TypeToken<List<MediaItem>>() {

        }.type
        Gson().fromJson<List<MediaItem>>(jsonString, type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Request 104 returns either an "image_list" JSON array of picked media, of which only
            // the paths are used, or a single "video_path" that replaces the whole list.
            if (requestCode == 104) {
                if (data != null && data.hasExtra("image_list")) {
                    val jsonStr = data.getStringExtra("image_list")
                    val type = object : TypeToken<List<co.evterix.app.utils.media.MediaItem>>() {

                    }.type
                    Gson().fromJson<List<co.evterix.app.utils.media.MediaItem>>(
                        jsonStr, type).map { it.path }.toMutableList()
                        .apply {
                            val oldImageList = mutableListOf<String>()
                            val imageList = imageAdapter.data
                            oldImageList.addAll(imageList)
                            // Subtracts one for the add tile when counting. With [a, b, ADD_IMG]
                            // and 7 new picks, 3 - 1 + 7 = 9, so the tile is dropped and 7 new
                            // paths plus a and b remain. With 6 picks the total is 8, so the tile
                            // stays at the end. New paths are inserted at the front in both cases.
                            if (oldImageList.size - 1 + this.size >= 9) {
                                oldImageList.remove(ADD_IMG)
                                oldImageList.addAll(0, this)
                            } else {
                                oldImageList.addAll(0, this)
                            }
                            imageAdapter.setNewData(oldImageList)
                        }
                } else if (data != null && data.hasExtra("video_path")) {
                    imageAdapter.setNewData(listOf(data.getStringExtra("video_path")))
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val componentId = view!!.id
        when (componentId) {
            R.id.btn_close -> finish()
            // A list holding a single ".mp4" path is saved as the node's video and clears its
            // images. Any other list is saved as images with the ADD_IMG tile filtered out, and
            // the video is cleared.
            R.id.btn_confirm -> {
                val emojiInfo = EmojiInfo()
                emojiInfo.emojiURL = currentEmojiURL
                emojiInfo.title = editEmoji.text.toString()
                // The waypoint index is stored as text, so a null node gives the string "null".
                emojiInfo.index = "${mPeriodNode?.wayPointIndex}"
                emojiInfo.motionName = mPeriodNode?.modelPose?.motionName
                mPeriodNode?.testimonials = editTestimonial.text.toString()
                mPeriodNode?.emojiInfo = emojiInfo
                val imgs = imageAdapter.data
                if (imgs.size == 1 && imgs[0].endsWith(".mp4")) {
                    mPeriodNode?.video = imgs[0]
                    mPeriodNode?.imgs = mutableListOf()
                } else {
                    val filterImgs = imgs.filter { it != ADD_IMG }
                    mPeriodNode?.imgs = filterImgs
                    mPeriodNode?.video = null
                }
                val resultData = Intent()
                resultData.putExtra("periodNode", mPeriodNode)
                resultData.putExtra("isEdit", isEdit)
                setResult(RESULT_OK, resultData)
                finish()

                // Reports the click with the pose's name and whether it is a VIP ("精选") or default
                // ("默认") pose.
                AnalyticsManager.Builder<AnalyticsManager.Builder<*>>()
                    .property("click_element_name", "跑过-人物选框")
                    .property("content_type",
                        if (mPeriodNode?.modelPose?.isVip == true) "精选" else "默认")
                    .property("content_title", mPeriodNode?.modelPose?.motionName)
                    .buildTrackV2("app_click")
            }
            R.id.fl_emoji -> {
                // The popup's grid is refilled from emojiData each time it opens, so it picks up
                // the catalogue once it has loaded.
                emojiAdapter.setNewData(emojiData)
                popupwindow.showAsDropDown(anchor)
            }
            R.id.btn_delete -> {
                // After confirmation, only the waypoint index (or -1 without a node) goes back
                // under "delete", with RESULT_OK.
                MyMaterialDialog.SafeBuilder(this).title(R.string.tips).content("是否删除该瞬间")
                    .positiveText(R.string.ok).negativeText(R.string.cancel)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(materialDialog: MaterialDialog,
                                             dialogAction: DialogAction) {
                            materialDialog.dismiss()
                            val data = Intent()
                            data.putExtra("delete", mPeriodNode?.wayPointIndex ?: -1)
                            setResult(RESULT_OK, data)
                            finish()
                        }
                    }).show()
            }
            R.id.cv_add_model -> {
                // The dialog gets the current node, and its callback (set in onCreate) applies
                // whatever pose is chosen.
                modelPoseSelectDialog.show(mPeriodNode)
            }
            else -> {
            }
        }
        // Runs for every click, including ids with no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.slideUpTransition(this)
        setContentView(R.layout.period_dialog_layout)
        // Pins the window to the bottom and makes it the full screen height minus 44dp at full
        // width, so it shows as a sheet below a strip of the screen above.
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.height = resources.displayMetrics.heightPixels - ScreenUtils.dp2px(44f)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp

        btnClose = findViewById(R.id.btn_close)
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
        tvModelLabel = findViewById(R.id.tv_model_label)
        cvAddmodel = findViewById(R.id.cv_add_model)
        ivSelectPose = findViewById(R.id.iv_select_pose)
        tvPoseLabel = findViewById(R.id.tv_pose_label)
        tvSelectPose = findViewById(R.id.tv_select_pose)

        // The emoji popup uses an 8-column grid. It is the screen width minus 32dp wide and 54dp *
        // 2 + 75dp = 183dp tall. The outside-touch flag and a background drawable let a tap
        // outside dismiss it.
        val emojiRoot = LayoutInflater.from(this).inflate(R.layout.emoji_popupwindow, null)
        emojiRecyclerView = emojiRoot.findViewById(R.id.recycler_view_emoji)
        emojiRecyclerView.layoutManager =
            GridLayoutManager(this, 8)
        emojiRecyclerView.adapter = emojiAdapter
        val maxWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(32f)
        popupwindow =
            PopupWindow(emojiRoot, maxWidth, ScreenUtils.dp2px(54f * 2f + 75f))

        popupwindow.isOutsideTouchable = true
        popupwindow.setBackgroundDrawable(BitmapDrawable())

        // A null pose means the selection was cleared. The label returns and the pose image and
        // the pose stored on mPeriodNode are cleared.
        modelPoseSelectDialog = ModelPoseSelectDialog(this, { modelPose ->
            modelPose?.apply {
                tvPoseLabel.visibility = View.GONE
                tvSelectPose.visibility = View.VISIBLE
                tvSelectPose.text = name
                mPeriodNode?.modelPose = modelPose
                mPeriodNode?.emojiInfo?.motionName = modelPose.motionName
                Glide.with(this@PeriodNodeActivity).load(modelPose.url).into(ivSelectPose)
            } ?: kotlin.run {
                tvPoseLabel.visibility = View.VISIBLE
                tvSelectPose.visibility = View.GONE
                mPeriodNode?.modelPose = null
                Glide.with(this@PeriodNodeActivity).clear(ivSelectPose)
            }

        })

        mediaRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mediaRecyclerView.adapter = imageAdapter
        initEmoji()
        // The tip texts are replaced only when the feed provider reports more than zero feeds.
        // Otherwise the layout's own text stays.
        if ((ProviderManager.feedProvider()?.feedCount ?: 0) > 0) {
            tvTip1.text = "添加照片或视频"
            tvTip2.text = "最多可以添加9张图片或一个视频"
        }
        // Without a "periodNode" extra, a default PeriodNode is used to fill the views while
        // mPeriodNode stays null.
        mPeriodNode = this.intent.getSerializableExtra("periodNode") as PeriodNode?
        isEdit = this.intent.getBooleanExtra("isEdit", false)
        initData(mPeriodNode ?: PeriodNode(), isEdit)
        initListener()
        // An "open_member" event, observed only while this activity's lifecycle is active, asks
        // the pose dialog to reload its models.
        LiveEventBus.get("open_member", Int::class.java)
            .observe(this, { integer -> modelPoseSelectDialog.refeshModel() })
    }

    companion object {

        // Placeholder entry that shows the "add" tile in the media list
        const val ADD_IMG = "add_img"
    }
}

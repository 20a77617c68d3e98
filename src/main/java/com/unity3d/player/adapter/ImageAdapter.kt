/*
 * Drives an image-picking grid where each entry is a media path or the marker "add_img", which is
 * drawn as an add tile instead of a thumbnail. Tapping the add tile opens the camera screen
 * through TorvaDor with options built by QueryParams. Tapping a thumbnail asks for confirmation,
 * then deletes it.
 */
package com.unity3d.player.adapter

import android.view.View
import android.widget.ImageView
import co.evterix.app.widget.MyMaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.TorvaDor
import com.unity3d.player.PeriodNodeActivity
import com.unity3d.player.R
import app.util.QueryParams
import app.util.ScreenUtils

class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_image) {

    /**
     * Built once and reused for every thumbnail: it center-crops, then rounds the corners by 4 dp
     * converted to pixels.
     */
    private val transformation =
        RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(ScreenUtils.dpToPx(4f))))

    override fun convert(helper: BaseViewHolder, item: String, position: Int) {
        val imageview = helper.getView<ImageView>(R.id.iv_img)
        val addImage = helper.getView<ImageView>(R.id.iv_add)
        // Both views are set in each branch because rows are recycled, so a view hidden for the
        // add tile must be shown again for a thumbnail.
        when {
            item == "add_img" -> {
                imageview.visibility = View.GONE
                addImage.visibility = View.VISIBLE
            }
            else -> {
                imageview.visibility = View.VISIBLE
                addImage.visibility = View.GONE
                Glide.with(mContext).load(item).apply(transformation).into(imageview)
            }
        }
    }

    override fun onItemClick(holder: BaseViewHolder, item: String, position: Int) {
        when {
            item == "add_img" -> {
                // The add tile is counted in mData, so picked plus new media comes to nine: for
                // example, two images plus the tile give 9 - 3 + 1 = 7.
                val maxCount = 9 - mData.size + 1
                val up = QueryParams().apply {
                    put("maxCount", maxCount)
                    // video is only allowed while no media has been picked yet
                    put("isEnableVideo", mData.all { it == "add_img" })
                    put("isEdit", false)
                    put("showCamera", true)
                }.toQueryString()

                // The result returns under request code 104, and the cast requires the adapter's
                // context to be a PeriodNodeActivity or it throws.
                TorvaDor.getInstance()
                    .startActivityForResult(mContext as PeriodNodeActivity, "priradex://camerav2?$up", 104)
            }
            else -> {
                // The dialog wording names a video for .mp4 paths and an image otherwise.
                val text = if (item.endsWith(".mp4")) "视频" else "张图片"
                MyMaterialDialog.SafeBuilder(mContext)
                    .title(R.string.tips)
                    .content("是否删除该$text")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive { dialog, _ ->
                        if (mData.all { it == "add_img" }) {
                            mData.clear()
                            addData("add_img")
                        } else {
                            // Only the tapped row is removed and animated, and the add tile is
                            // appended again if none remains; for example, [a, b, add] with b
                            // tapped becomes [a, add].
                            mData.removeAt(position)
                            this.notifyItemRemoved(position)
                            if (!mData.contains("add_img")) {
                                addData("add_img")
                            }
                        }

                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }
}

/*
 * Shows model poses as rows with a name, an image, a lock state and a selection border. Setting
 * selectedPosition redraws every row so the border follows the choice, and -1 means nothing is
 * selected. The last row gets a large bottom margin.
 */
package com.unity3d.player.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.unity3d.player.R
import com.unity3d.player.bean.ModelPose
import app.util.ResourceUtils
import app.util.ScreenUtils

class ModelPoseAdapter : BaseQuickAdapter<ModelPose, BaseViewHolder>(R.layout.model_post_adapter_item) {

    var selectedPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: ModelPose, position: Int) {

        if (selectedPosition == position) {
            holder.getView<ImageView>(R.id.iv_model_pose).background = ResourceUtils.getDrawable(R.drawable.model_pose_item_border)
        } else {
            holder.getView<ImageView>(R.id.iv_model_pose).background = null
        }

        // The mask and lock views both receive the isLock flag, so they always change together.
        if (item.isLock) {
            holder.setGone(R.id.view_mask, true)
            holder.setGone(R.id.iv_lock, true)
        } else {
            holder.setGone(R.id.view_mask, false)
            holder.setGone(R.id.iv_lock, false)
        }

        Glide.with(mContext).load(item.url).into(holder.getView<ImageView>(R.id.iv_model_pose))

        holder.setText(R.id.tv_pose_name, item.name)


        // The margin is set in both branches because row views are recycled, and a view reused
        // from the last row would otherwise keep its 300 dp.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams

        if ((position == data.size - 1)) {
            params.bottomMargin = ScreenUtils.dpToPx(300f)
        } else {
            params.bottomMargin = ScreenUtils.dpToPx(8f)
        }
        holder.itemView.layoutParams = params
    }

}

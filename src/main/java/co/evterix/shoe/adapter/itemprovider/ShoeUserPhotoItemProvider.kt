/*
 * Shows users' wear photos of a shoe in a three-column grid and opens the matching feed when one
 * is tapped. The provider owns a single lazily created UserPhotoAdapter. convert attaches it to a
 * holder's RecyclerView on the first bind, then gives it the current photo list on every bind. The
 * nested adapter loads a resized thumbnail for each photo and handles item clicks itself.
 */
package co.evterix.shoe.adapter.itemprovider

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.evterix.shoe.R
import co.evterix.shoe.bean.UserWearPhotoInfo

import app.util.ImageLoader
import app.api.misc2.ImageUrls

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.GActivityCenter

import shoe.detail.result.UserWearPhotoInfoWrapper

class ShoeUserPhotoItemProvider : BaseItemProvider<UserWearPhotoInfoWrapper, BaseViewHolder>() {
    /**
     * There is one adapter per provider instance, shared by every holder it binds; each bind
     * replaces its data, so all attached grids show the list bound last.
     */
    val userPhotoAdapter by lazy { UserPhotoAdapter() }

    override fun convert(helper: BaseViewHolder, data: UserWearPhotoInfoWrapper, position: Int) {
        // associatedObject marks holders whose RecyclerView already has its layout manager and
        // adapter, so rebinds do not create them again.
        if (helper.associatedObject == null) {
            helper.getView<RecyclerView>(R.id.rv_user_photo).layoutManager = GridLayoutManager(mContext, 3)
            helper.getView<RecyclerView>(R.id.rv_user_photo).adapter = userPhotoAdapter
            helper.associatedObject = true
        }

        // This runs on every bind and replaces the adapter's whole list with this item's photos.
        userPhotoAdapter.setNewData(data.userWearPhotos)
    }

    override fun layout(): Int {
        return R.layout.shoe_detail_grid_item
    }


    override fun viewType(): Int {
        return 10013
    }

    class UserPhotoAdapter : BaseQuickAdapter<UserWearPhotoInfo, BaseViewHolder>(R.layout.shoe_detail_user_photo_item) {


        override fun convert(helper: BaseViewHolder, item: UserWearPhotoInfo, position: Int) {
            // The thumbnail URL is built from the photo's imageUrl plus a fixed processing suffix,
            // so the grid loads a reduced image and not the original.
            ImageLoader.load(
                //设置缩略图尺寸
                ImageUrls.buildThumbUrl(item.imageUrl, "!/max/350/compress/true/rotate/auto/format/webp/quality/90"),
                helper.getView<ImageView>(R.id.iv_user_photo)
            )
        }

        override fun onItemClick(adapter: BaseViewHolder, dataItem: UserWearPhotoInfo, position: Int) {
            // A tap opens the feed detail screen, passing the photo's buzId as a Long feed id.
            GActivityCenter.FeedDetailActivity().fid(dataItem.buzId.toLong()).start(mContext)
        }
    }
}

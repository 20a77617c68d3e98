/*
 * Shows shoe brands as a grid of fixed-size tiles whose width comes from the screen width or from
 * a container width split into columns. setBrands swaps in the list and redraws every row. Each
 * entry's brandId picks its tile kind: -1 is a custom-add tile, -2 is a "more brands" tile and
 * anything else is a normal brand. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder either wires the "more" tile to open the brand list screen or lets ShoeBrandVH
 * fill in the icon, name and click routing. Both holder classes read itemWidth from the outer
 * adapter, so the width must be settled before any holder is created.
 */
package co.evterix.shoe.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.api.misc2.ImageUrls
import app.util.AppContextHolder
import app.util.ImageLoader
import app.util.ScreenUtils
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.shoe.R
import co.evterix.shoe.activity.ShoeActivity
import co.evterix.shoe.activity.ShoeListActivity
import co.evterix.shoe.bean.ShoeBrand

import com.torvador.GActivityCenter

import kotlinx.android.synthetic.main.view_shoe_brand.view.*

/**
 * 品牌列表
 */
class ShoeBrandListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // These are the values getItemViewType returns and onCreateViewHolder switches on, so each one
    // must stay distinct.
    companion object {
        const val TYPE_NORMAL = 0
        @JvmField
        var TYPE_CUSTOM = 1
        @JvmField
        var TYPE_MORE = 2
    }

    // The default cell is one third of the screen width; for example, a 1080 px screen gives 360
    // px.
    private var itemWidth = (ScreenUtils.getScreenWidth(AppContextHolder.get()) / 3.0f).toInt()

    private var brands: MutableList<ShoeBrand> = mutableListOf()

    constructor()

    // The container is split evenly across columns and the fraction is dropped; for example, 1000
    // px over 3 columns gives 333 px.
    constructor(numColumn: Int, itemContainerWidth: Int) : this() {
        itemWidth = (itemContainerWidth / numColumn.toFloat()).toInt()
    }

    override fun getItemCount(): Int {
        return if (brands.isEmpty()) {
            0
        } else {
            brands.size
        }
    }

    // The type comes only from the entry's brandId, so position must be a valid index into brands.
    override fun getItemViewType(position: Int): Int {
        // -1: 自定义添加, -2: 更多品牌
        return when (brands[position].brandId) {
            -1 -> TYPE_CUSTOM
            -2 -> TYPE_MORE
            else -> TYPE_NORMAL
        }
    }

    // These casts rely on onCreateViewHolder having built a MoreBrandVH for TYPE_MORE and a
    // ShoeBrandVH for every other type. The click listener is set again on every bind, so recycled
    // views pick up the current handler.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_MORE) {
            val moreBrandVH = holder as MoreBrandVH
            moreBrandVH.itemView.setOnClickListener {
                GActivityCenter.ShoeBrandListActivity().start(moreBrandVH.itemView.context)
            }
        } else {
            (holder as ShoeBrandVH).bind(brands[position], position)
        }
    }

    // Custom and normal entries share one layout and holder, and bind tells them apart by brandId.
    // Inflating with attachToRoot false leaves attaching to the RecyclerView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CUSTOM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_shoe_brand, parent, false)
                ShoeBrandVH(view)
            }
            TYPE_MORE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_shoe_brand_more, parent, false)
                MoreBrandVH(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_shoe_brand, parent, false)
                ShoeBrandVH(view)
            }
        }
    }


    // The cast does not copy, so the adapter keeps the caller's own list object.
    fun setBrands(data: List<ShoeBrand>) {
        this.brands = data as MutableList<ShoeBrand>
        notifyDataSetChanged()
    }

    inner class ShoeBrandVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Tiles are 3:4 portrait, with height equal to width × 4 / 3. For example, a width of
            // 360 gives a height of 480.
            itemView.layoutParams = RecyclerView.LayoutParams(itemWidth, (itemWidth * 4.0f / 3).toInt())
        }

        fun bind(brand: ShoeBrand, position: Int) {
            // When a small icon URL exists, it becomes a compressed webp thumbnail loaded at the
            // tile width. When the URL is empty or null, the bundled default brand icon is used.
            if (!TextUtils.isEmpty(brand.brandIconSmall)) {
                val showUrl = ImageUrls.buildThumbUrl(brand.brandIconSmall, "!/compress/true/rotate/auto/format/webp/quality/90")
                ImageLoader.load(showUrl, itemView.iv_shoe_brand, itemWidth)
            } else {
                itemView.iv_shoe_brand.setImageResource(R.drawable.icon_brand_icon_default)
            }
            itemView.tv_shoe_brand_name.text = brand.brandName
            itemView.tv_shoe_brand_name.text = brand.brandName
            // isStarting toggles the badge icon. brandId -1 shows the self-defined block and hides
            // the image area and name, and every other id does the reverse.
            itemView.iv_brand_icon.visibility = if (brand.isStarting) View.VISIBLE else View.GONE
            itemView.ll_shoe_self_defined.visibility = if (brand.brandId == -1) View.VISIBLE else View.GONE
            itemView.rl_shoe_brand.visibility = if (brand.brandId == -1) View.GONE else View.VISIBLE
            itemView.tv_shoe_brand_name.visibility = if (brand.brandId == -1) View.GONE else View.VISIBLE

            // The custom-add tile logs its own click event and opens ShoeActivity. A real brand
            // logs its id, name and 1-based position (position 0 is reported as 1), then opens
            // ShoeListActivity with brand_id, brand_name and brand_logo_url extras.
            itemView.setOnClickListener {
                if (brand.brandId == -1) {
                    AnalyticsManager.appClick("跑鞋品牌-自定义添加", "", "", 0, "")

                    itemView.context.startActivity(Intent(itemView.context, ShoeActivity::class.java))
                } else {
                    AnalyticsManager.appClick("跑鞋品牌-品牌", "" + brand.brandId.toString(), brand.brandName, position + 1, "")

                    itemView.context.let {
                        val intent = Intent(it, ShoeListActivity::class.java)
                        intent.putExtra("brand_id", brand.brandId)
                        intent.putExtra("brand_name", brand.brandName)
                        intent.putExtra("brand_logo_url", brand.brandIconSmall)
                        itemView.context.startActivity(intent)
                    }

                }
            }
        }
    }

    // Gets the same 3:4 size as brand tiles so the "more" cell lines up in the grid. Its click
    // handling is attached in onBindViewHolder.
    inner class MoreBrandVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.layoutParams = RecyclerView.LayoutParams(itemWidth, (itemWidth * 4.0f / 3).toInt())
        }
    }
}

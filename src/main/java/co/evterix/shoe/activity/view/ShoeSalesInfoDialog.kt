/*
 * Shows a bottom sheet listing a shoe's sales channels, each with a logo, a name, a price and a
 * buy button. onCreate inflates the layout, binds the channel list to ShoeSaleAdapter, sizes the
 * sheet, and wires the close and buy actions. The adapter renders each row from prices stored in
 * hundredths. Its registered btn_buy click reaches the dialog's child-click listener, which logs
 * the click and opens the channel's link.
 */
package co.evterix.shoe.activity.view

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import core.app.shoe.util.ShoeBuyUtils
import app.util.ImageLoader
import app.util.ScreenUtils

import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.shoe.R
import co.evterix.shoe.bean.ShoeDetail
import co.evterix.shoe.bean.ShoeDetailSalesInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvador.TorvaDor

import java.util.Locale

class ShoeSalesInfoDialog(
        mContenxt: Context,
        shoeDetailSalesInfos: List<ShoeDetailSalesInfo>,
        private val shoeDetail: ShoeDetail
) : BottomSheetDialog(mContenxt, R.style.Dialog_Fullscreen_Remove_Black_Line) {

    /**
     * Kept from the constructor and used for inflation, the layout manager and every buy call.
     */
    private val context = mContenxt
    private val salesInfos = shoeDetailSalesInfos
    val mAdapter by lazy { ShoeSaleAdapter() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = LayoutInflater.from(context).inflate(R.layout.shoe_sale_info_dialog, null)
        setContentView(contentView)
        // The inflated view's parent is the sheet container that carries BottomSheetBehavior, so
        // the behavior is looked up from it rather than from contentView.
        val parent = contentView.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<RecyclerView>(R.id.rv_shoe_sale)!!.adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv_shoe_sale)!!.layoutManager = LinearLayoutManager(context)
        mAdapter.setNewData(salesInfos)
        //制定peekHeight为layout的高度
        parent.measure(0, 0)
        // Measuring with zero (unspecified) specs gives the content's full natural height. Using
        // that as peekHeight makes the sheet open showing the whole list rather than a partial
        // peek.
        behavior.peekHeight = parent.measuredHeight


        behavior.apply {
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                // Swiping the sheet down to hidden dismisses the dialog, so it does not stay open
                // with no visible sheet.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }
            })
        }

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }


        // Fires only for child views registered in onViewHolderCreated, which is btn_buy alone.
        // The analytics call runs before any link is opened.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as ShoeDetailSalesInfo
            when (view.id) {
                R.id.btn_buy -> {
                    AnalyticsManager.appClick("跑鞋详情页-购买-选择渠道", "", "", shoeDetail.brandName,
                            shoeDetail.shoeName, "", item.canalName)
                    // shoeType picks the opener: the two listed values go through ShoeBuyUtils,
                    // and anything else goes through TorvaDor. A non-blank discountUrl always wins
                    // over canalUrl. The ShoeBuyUtils paths turn a null canalUrl into an empty
                    // string, while the TorvaDor path passes it unchanged.
                    when (item.shoeType) {
                        "京东" -> {
                            if (item.discountUrl.isNullOrBlank()) {
                                ShoeBuyUtils.openJd(context, item.canalUrl ?: "")
                            } else {
                                ShoeBuyUtils.openJd(context, item.discountUrl)

                            }
                        }
                        "天猫" -> {
                            if (item.discountUrl.isNullOrBlank()) {
                                ShoeBuyUtils.openTmall(context, item.canalUrl ?: "")
                            } else {
                                ShoeBuyUtils.openTmall(context, item.discountUrl)

                            }
                        }
                        else -> {
                            if (item.discountUrl.isNullOrBlank()) {
                                TorvaDor.getInstance()
                                        .startActivity(context, item.canalUrl)
                            } else {
                                TorvaDor.getInstance()
                                        .startActivity(context, item.discountUrl)
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Binds one row per ShoeDetailSalesInfo using the shoe_sale_info_item layout.
     */
    class ShoeSaleAdapter : BaseQuickAdapter<ShoeDetailSalesInfo, BaseViewHolder>(R.layout.shoe_sale_info_item) {


        override fun convert(helper: BaseViewHolder, item: ShoeDetailSalesInfo, position: Int) {
            val layoutManage = helper.itemView.layoutParams as RecyclerView.LayoutParams
            // Only the first row gets a 16dp top margin; the params object is then written back to
            // the item view.
            if (helper.adapterPosition == 0) {
                layoutManage.topMargin = ScreenUtils.dp2px(16f)
            }
            helper.itemView.layoutParams = layoutManage
            ImageLoader.load(item.canalImg, helper.getView(R.id.iv_logo))
            helper.setText(R.id.tv_canalName, item.canalName)
            val tvPrice = helper.getView<TextView>(R.id.tv_original_price)
            val btnBuy = helper.getView<TextView>(R.id.btn_buy)
            // Assigning flags replaces any existing paint flags with strike-through alone.
            tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // Prices are in hundredths. For example, canalPrice 29900 with discountPrice 5000
            // shows original 299.00, price 249.00 and coupon 50, since 5000 % 100 == 0. A
            // discountPrice of 2550 would show 25.50. This branch uses narrower button padding,
            // and the two branches toggle the coupon and original-price views with opposite
            // setGone flags.
            if (item.discountPrice > 0) {
                btnBuy.setPadding(ScreenUtils.dp2px(10f), ScreenUtils.dp2px(3f), ScreenUtils.dp2px(10f), ScreenUtils.dp2px(3f))
                helper.setGone(R.id.tv_coupon, true)
                        .setGone(R.id.tv_original_price, true)
                        .setText(R.id.tv_original_price, String.format(Locale.CHINA, "%.2f", item.canalPrice / 100f))
                        .setText(R.id.tv_price, String.format(Locale.CHINA, "%.2f", (item.canalPrice - (item.discountPrice)) / 100f))
                        .setText(R.id.btn_buy, "领券购买")
                        .setText(R.id.tv_coupon, if (item.discountPrice % 100 == 0) "${item.discountPrice / 100}优惠券" else "${String.format(Locale.CHINA, "%.2f", item.discountPrice / 100f)}优惠券")
            } else {
                btnBuy.setPadding(ScreenUtils.dp2px(20f), ScreenUtils.dp2px(3f), ScreenUtils.dp2px(20f), ScreenUtils.dp2px(3f))
                helper.setGone(R.id.tv_coupon, false)
                        .setGone(R.id.tv_original_price, false)
                        .setText(R.id.tv_price, String.format(Locale.CHINA, "%.2f", item.canalPrice / 100f))
                        .setText(R.id.btn_buy, "购买")

            }
        }

        /**
         * Registers btn_buy as a clickable child so its taps reach the dialog's item-child click
         * listener.
         */
        override fun onViewHolderCreated(viewHolder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
            viewHolder.addOnClickListener(R.id.btn_buy)
        }

    }


}

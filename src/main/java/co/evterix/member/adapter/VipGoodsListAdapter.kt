/*
 * Renders one VIP price option as a corner badge, a title, a price and an explanation. The
 * container and each text view are switched into the selected state together from item.isSelect,
 * so selector styling highlights the chosen plan.
 */
package co.evterix.member.adapter

import android.widget.LinearLayout
import android.widget.TextView
import co.evterix.member.bean.VipGoodsData
import co.evterix.user.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VipGoodsListAdapter : BaseQuickAdapter<VipGoodsData, BaseViewHolder>(R.layout.item_vip_price) {
    public override fun convert(holder: BaseViewHolder, item: VipGoodsData, position: Int) {
        // price is divided by 100 and shown with two decimals, so 1990 becomes "19.90".
        // String.format uses the default locale, so some locales show a comma instead of a point.
        holder.setText(R.id.tv_corner, item.subscript)
            .setText(R.id.tv_vip_time, item.title)
            .setText(
                R.id.tv_vip_price,
                String.format("%.2f", item.price / 100.0)
            )
            .setText(R.id.tv_vip_price_explain, item.subTitle)
        // The badge is shown only when subscript is non-empty.
        holder.setVisible(R.id.tv_corner, item.subscript.length > 0)
        val vip_time = holder.getView<TextView>(R.id.tv_vip_time)
        // The same flag is applied to the title, price symbol, price, explanation and container,
        // so all five change state at once.
        vip_time.setSelected(item.isSelect)
        val tv_price_symbol = holder.getView<TextView>(R.id.tv_price_symbol)
        tv_price_symbol.setSelected(item.isSelect)
        val tv_vip_price = holder.getView<TextView>(R.id.tv_vip_price)
        tv_vip_price.setSelected(item.isSelect)
        val tv_vip_price_explain = holder.getView<TextView>(R.id.tv_vip_price_explain)
        tv_vip_price_explain.setSelected(item.isSelect)
        val vipPraceLayout =
            holder.getView<LinearLayout>(R.id.layout_vip_price)
        vipPraceLayout.setSelected(item.isSelect)
    }
}

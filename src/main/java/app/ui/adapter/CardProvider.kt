/*
 * Exposes a card count, a possibly null CardView for each position, and a corner radius.
 */
package app.ui.adapter

import androidx.cardview.widget.CardView

// 卡片相关的接口定义
interface CardProvider {

    fun getCardCount(): Int

    fun findCard(position: Int): CardView?

    fun getRadius(): Float
}

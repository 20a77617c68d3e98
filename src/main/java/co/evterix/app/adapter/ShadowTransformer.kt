/*
 * Enlarges and raises the card a pager is leaving and the one it is entering, in step with the
 * swipe. It registers itself as the pager's page-change listener when built. Each scroll callback
 * reads cards and the base elevation from the CardProvider, then stores the offset so the next
 * call can tell which way the swipe is going.
 */
package co.evterix.app.adapter

import android.view.View

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager

import app.ui.adapter.CardProvider

class ShadowTransformer(viewPager: ViewPager, adapter: CardProvider):
    ViewPager.OnPageChangeListener,
    ViewPager.PageTransformer {
    private val adapter: CardProvider = adapter
    private var elevationFactor = 5
    private var lastPositionOffset = 0f

    init {
        viewPager.addOnPageChangeListener(this)
    }

    override fun transformPage(page: View, position: Float) {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val realCurrentPositionOffset: Float
        val realCurrentPosition: Int
        val nextPosition: Int
        // The provider's radius is used as the resting elevation, and a card's elevation runs from
        // this value up to elevationFactor times it.
        val baseElevation = adapter.getRadius()
        // A smaller offset than last time means a backward swipe, so the right-hand card is the
        // one being left and the offset is mirrored.
        if (lastPositionOffset > positionOffset) {
            realCurrentPosition = position + 1
            nextPosition = position
            realCurrentPositionOffset = 1 - positionOffset
        } else {
            nextPosition = position + 1
            realCurrentPosition = position
            realCurrentPositionOffset = positionOffset
        }
        // Avoid crash on overscroll
        if (nextPosition > adapter.getCardCount() - 1
            || realCurrentPosition > adapter.getCardCount() - 1) {
            return
        }
        val currentCard: CardView? = adapter.findCard(realCurrentPosition)

        var cur = currentCard!!
        // With base 4 and progress 0.25, the current card gets scale 1.075 and elevation 16, while
        // the next card gets 1.025 and 8.
        cur.scaleX = (1 + 0.1 * (1 - realCurrentPositionOffset)).toFloat()
        cur.scaleY = (1 + 0.1 * (1 - realCurrentPositionOffset)).toFloat();
        cur.cardElevation = (baseElevation + (elevationFactor - 1) * baseElevation * (1 - realCurrentPositionOffset))

        val nextCard = adapter.findCard(nextPosition)
        cur = nextCard!!

        cur.scaleX = (1 + 0.1 * realCurrentPositionOffset).toFloat()
        cur.scaleY = (1 + 0.1 * realCurrentPositionOffset).toFloat();
        cur.cardElevation = baseElevation + (elevationFactor - 1) * baseElevation * realCurrentPositionOffset;
        // Only stored after a full update, because the overscroll return above keeps the previous
        // value.
        lastPositionOffset = positionOffset
    }

    override fun onPageSelected(position: Int) {
    }
}

/*
 * Inflates a two-sided voting layout and fills it from a TopicVotes, sending options with
 * optionStand 2 to the red widgets and 3 to the blue ones. Before the user votes, each side shows
 * a clickable themed button with the option's button title and empty progress. Once votes.isVoted
 * is 1, the button is disabled and shows the option's share of votesNumber as a two-decimal
 * percentage and a progress value. That share is either set at once or animated over 800 ms by
 * RedAnimationListener or BlueAnimationListener, which write into this view's public widget
 * fields.
 */
package co.evterix.topic.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import co.evterix.feed.R
import co.evterix.topic.bean.TopicVotes
import java.util.Locale

class DoubleVoteOptionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * This block runs before the property initializers below because it is declared first. The
     * findViewById calls need the layout already inflated into this view, so moving this block
     * after them would leave them unable to find their child views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.double_vote_layout, this)
    }

    val redButton: Button = findViewById(R.id.btn_red)

    val redProgress: ProgressBar = findViewById(R.id.progress_red)

    val redVotedIcon: ImageView = findViewById(R.id.iv_red_voted)

    val redContent: TextView = findViewById(R.id.tv_red_content)

    val blueProgress: ProgressBar = findViewById(R.id.progress_blue)

    val blueButton: Button = findViewById(R.id.btn_blue)

    val blueVotedIcon: ImageView = findViewById(R.id.iv_blue_voted)

    val blueContent: TextView = findViewById(R.id.tv_blue_content)

    /**
     * Both buttons forward to the same listener, so the caller tells the sides apart by the
     * clicked view passed to onClick.
     */
    fun setVoteClickListener(clickListener: OnClickListener) {
        redButton.setOnClickListener { clickListener.onClick(it) }
        blueButton.setOnClickListener { clickListener.onClick(it) }

    }

    @SuppressLint("SetTextI18n")
    fun setVotes(votes: TopicVotes?, isNeedAnimated: Boolean = false) {
        // A null result leaves every widget as it was.
        if (votes == null) return
        // Only optionStand 2 (red) and 3 (blue) are handled, and other values are skipped. If two
        // options share a stand, the later one overwrites that side's text and state.
        votes.option?.forEach { voteOption ->

            if (voteOption.optionStand == 2) {
                redContent.text = voteOption.optionContent
                if (votes.isVoted == 1) {
                    redButton.background = null
                    redButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    redButton.isEnabled = false
                    // The share of all votes comes from computePercent as a fraction. For 3 of 8
                    // votes it is 0.375, shown as 37.50% with progress 37 after truncation.
                    val percent = computePercent(voteOption.number, votes.votesNumber)
                    if (isNeedAnimated) {
                        // Animates from 0 to the percentage, and RedAnimationListener rewrites the
                        // text and progress on every frame, so the end state matches the
                        // non-animated branch below.
                        val animator = ValueAnimator.ofFloat(0f, percent * 100)
                        animator.addUpdateListener(
                            RedAnimationListener(
                                voteOption,
                                this,
                                votes,
                                isNeedAnimated,
                            )
                        )
                        animator.setDuration(800)
                        animator.start()
                    } else {
                        // Only the option whose id equals votes.topicOptionId gets the voted icon
                        // and the 已投 prefix.
                        if (voteOption.id == votes.topicOptionId) {
                            redButton.text =
                                "已投  ${String.format(Locale.CANADA, "%.2f", percent * 100)}%"
                            redVotedIcon.isVisible = true
                        } else {
                            redVotedIcon.isVisible = false
                            redButton.text =
                                "${String.format(Locale.CANADA, "%.2f", percent * 100)}%"
                        }
                        redProgress.progress = (percent * 100).toInt()
                    }


                } else {
                    // Resets every property the voted branch changes, so a view that earlier
                    // showed results returns fully to its clickable voting state.
                    redVotedIcon.isVisible = false
                    redButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    redButton.isEnabled = true
                    redButton.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_theme_primary_corner_4
                        )
                    redButton.text = voteOption.buttonTitle
                    redProgress.progress = 0
                }
            }

            // Mirrors the red branch for the blue side, using BlueAnimationListener and the
            // secondary background.
            if (voteOption.optionStand == 3) {
                blueContent.text = voteOption.optionContent
                if (votes.isVoted == 1) {
                    blueButton.background = null
                    blueButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    blueButton.isEnabled = false
                    val percent = computePercent(voteOption.number, votes.votesNumber)
                    if (isNeedAnimated) {
                        val animator = ValueAnimator.ofFloat(0f, percent * 100)
                        animator.addUpdateListener(
                            BlueAnimationListener(
                                voteOption,
                                this,
                                votes,
                                isNeedAnimated,
                            )
                        )
                        animator.setDuration(800)
                        animator.start()
                    } else {
                        if (voteOption.id == votes.topicOptionId) {
                            blueVotedIcon.isVisible = true
                            blueButton.text =
                                "已投  ${String.format(Locale.CANADA, "%.2f", percent * 100)}%"

                        } else {
                            blueVotedIcon.isVisible = false
                            blueButton.text =
                                "${String.format(Locale.CANADA, "%.2f", percent * 100)}%"
                        }
                        blueProgress.progress = (percent * 100).toInt()
                    }
                } else {
                    blueVotedIcon.isVisible = false
                    blueButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    blueButton.isEnabled = true
                    blueButton.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_theme_secondary_corner_4
                        )
                    blueButton.text = voteOption.buttonTitle
                    blueProgress.progress = 0
                }
            }
        }
    }


    /**
     * Returns a fraction, not a percentage, and a votesNumber of zero or less yields 0 instead of
     * dividing by zero.
     */
    fun computePercent(number: Int, votesNumber: Int): Float {
        return if (votesNumber > 0) number.toFloat() / votesNumber else 0F
    }
}

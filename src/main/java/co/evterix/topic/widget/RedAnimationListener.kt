/*
 * Updates the red side of a DoubleVoteOptionView on each animation frame, setting progress and
 * percentage text just as the blue listener does. The voted icon and the 已投 prefix appear only for
 * the option matching votes.topicOptionId.
 */
package co.evterix.topic.widget

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import co.evterix.topic.bean.TopicVotes
import co.evterix.topic.bean.VoteOption
import java.util.Locale

class RedAnimationListener(
    val option: VoteOption,
    val view: DoubleVoteOptionView,
    val votes: TopicVotes,
    val isNeedAnimated: Boolean
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator is built with ofFloat, so the value is a Float percentage.
        val percent = animation.animatedValue as Float
        view.redProgress.progress = percent.toInt()
        if (option.id == votes.topicOptionId) {
            view.redButton.text =
                "已投  ${String.format(Locale.CANADA, "%.2f", percent)}%"
            view.redVotedIcon.isVisible = true
        } else {
            view.redVotedIcon.isVisible = false
            view.redButton.text =
                "${String.format(Locale.CANADA, "%.2f", percent)}%"
        }
    }
}

/*
 * Draws one option of a vote as a row with a title, a support icon, a progress bar, a vote count
 * and a percentage, in either an unvoted state or a voted state that shows results. bind sets the
 * final state at once: it fills the texts through updateVoteText, then either pins the title left
 * with layoutForVoted and styles the row by whether it is the chosen option, or hides the results
 * with resetLayout. animateOption reaches the voted state by motion instead, sliding the title
 * left after layout and counting the bar, percentage and votes up from zero in one 800 ms
 * AnimatorSet.
 */
package co.evterix.topic.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.util.ScreenUtils
import co.evterix.feed.R
import co.evterix.topic.bean.TopicVotes
import co.evterix.topic.bean.VoteOption

import java.util.Locale

import kotlin.math.abs

@SuppressLint("SetTextI18n")
class MultipartyVoteOptionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    val voteNumView: TextView       // 0票
    val voteRatioView: TextView     // 50.00%
    val buttonTitleView: TextView   // A选项
    val supportIcon: ImageView
    val progressBar: ProgressBar

    /**
     * Inflates the row layout into this view itself, so the lookups below find its children; the
     * bar's range is 0 to 100 so a whole percentage can be set directly as progress.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.multiparty_option_view, this)
        voteNumView = findViewById(R.id.tv_vote_num)
        voteRatioView = findViewById(R.id.tv_vote_ratio)
        buttonTitleView = findViewById(R.id.tv_button_title)
        supportIcon = findViewById(R.id.iv_support)
        progressBar = findViewById(R.id.progressBar)
        progressBar.max = 100
    }

    fun bind(voteOption: VoteOption, votes: TopicVotes?) {
        // With no vote data the call returns and the row keeps whatever state it had.
        votes ?: return
        buttonTitleView.text = voteOption.optionContent
        // Texts are filled even for an unvoted topic; resetLayout then hides them by alpha. For 3
        // of 8 votes this shows 37.50% and returns 37.
        val percent = updateVoteText(voteOption.number, votes.votesNumber)
        if (votes.isVoted == 1) {
            layoutForVoted()
            // The option matching votes.topicOptionId gets the topic_progress_red bar, a visible
            // icon and the first text color; every other option gets the topic_progress_grey bar,
            // a hidden icon and the second color.
            if (voteOption.id == votes.topicOptionId) {
                supportIcon.alpha = 1f
                progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.topic_progress_red)
                voteNumView.setTextColor(Color.parseColor("#FFFFFF"))
                voteRatioView.setTextColor(Color.parseColor("#FFFFFF"))
                buttonTitleView.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                supportIcon.alpha = 0f
                progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.topic_progress_grey)
                voteNumView.setTextColor(Color.parseColor("#C2C7CC"))
                voteRatioView.setTextColor(Color.parseColor("#C2C7CC"))
                buttonTitleView.setTextColor(Color.parseColor("#C2C7CC"))
            }
            progressBar.progress = percent
        } else {
            resetLayout()
        }
    }

    fun animateOption(voteOption: VoteOption, votes: TopicVotes?) {
        // Null vote data returns before anything changes or animates.
        votes ?: return

        buttonTitleView.text = voteOption.optionContent

        val isVotedOpt = voteOption.id == votes.topicOptionId        // 当前选项是否是我们投的票
        // Scaled to a percentage: 3 of 8 votes gives 37.5, and a zero or negative total gives 0.
        val targetPercent = getVoteFraction(voteOption.number, votes.votesNumber) * 100

        val argEvaluator = ArgbEvaluator()

        // The chosen option's title color is not set here; the title animator below blends it
        // during the slide.
        if (isVotedOpt) {
            progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.topic_progress_red)
            voteNumView.setTextColor(Color.parseColor("#FFFFFF"))
            voteRatioView.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.topic_progress_grey)
            voteNumView.setTextColor(Color.parseColor("#C2C7CC"))
            voteRatioView.setTextColor(Color.parseColor("#C2C7CC"))
            buttonTitleView.setTextColor(Color.parseColor("#C2C7CC"))
        }

        // Undoes the zero alpha that resetLayout leaves on the count and percentage.
        voteNumView.alpha = 1f
        voteRatioView.alpha = 1f

        // Drives both the bar and the percentage text from 0; progress is truncated, so 37.5 ends
        // as bar 37 and text 37.50%.
        val voteRatioAnim = ValueAnimator.ofFloat(0f, targetPercent)
        voteRatioAnim.addUpdateListener {
            val value = it.animatedValue as Float
            progressBar.progress = value.toInt()
            voteRatioView.text = String.format("%.2f", value, Locale.CANADA) + "%"
        }

        // Posting waits until the title has been laid out, since its left position sizes the
        // slide.
        buttonTitleView.post {
            // The slide ends with the title's left edge 13 dp from this view's left, the margin
            // layoutForVoted uses; for left 200 px and 13 dp = 39 px, countDistance is 161 and
            // title and icon both move by -161 px.
            val countDistance = buttonTitleView.left.toFloat() - ScreenUtils.dp2px(13f)
            val distance = -countDistance
            val buttonTitleAnim = ObjectAnimator.ofFloat(buttonTitleView, "translationX", 0f, distance)
            buttonTitleAnim.addUpdateListener {
                if (isVotedOpt) {
                    // process runs from 0 to -1 over the slide, so its absolute value blends the
                    // title from the second color to the first.
                    val process = it.animatedValue as Float / countDistance
                    val color2 = argEvaluator.evaluate(abs(process), Color.parseColor("#C2C7CC"), Color.parseColor("#FFFFFF")) as Int
                    buttonTitleView.setTextColor(color2)
                }
            }

            val iconAnim = ObjectAnimator.ofFloat(supportIcon, "translationX", 0f, distance)
            iconAnim.addUpdateListener {
                // The icon fades in with the slide: at -80.5 of -161 px its alpha is 0.5. Unchosen
                // options never play this animator, so their icon keeps its current alpha.
                val process = it.animatedValue as Float / countDistance
                supportIcon.alpha = abs(process)
            }

            val voteNumAnim = createVoteNumAnimator(voteOption.number)

            playAnimators(isVotedOpt, buttonTitleAnim, voteRatioAnim, iconAnim, voteNumAnim)
        }
    }

    // 0票增长到指定值动画, voteNum小于等于0时不展示
    private fun createVoteNumAnimator(voteNum: Int): Animator? {
        // With no votes the count text is left as it was, and playAnimators leaves this animator
        // out.
        if (voteNum <= 0) {
            return null
        }
        // Counts the label up from 0 to voteNum in whole steps.
        return ValueAnimator.ofInt(0, voteNum).apply {
            addUpdateListener {
                voteNumView.text = "${it.animatedValue as Int}票"
            }
        }
    }

    private fun playAnimators(isVotedOpt: Boolean,
                              buttonTitleAnim: Animator, voteRatioAnim: Animator, iconAnim: Animator,
                              voteNumAnim: Animator?) {
        val animatorSet = AnimatorSet()
        // Only the chosen option plays the icon animator; every option runs the title slide, the
        // percentage and, when present, the vote count together.
        if (isVotedOpt) {
            // 播放支持图标
            // 播放投票数/百分比
            if (voteNumAnim != null) {
                animatorSet.playTogether(buttonTitleAnim, voteRatioAnim, iconAnim, voteNumAnim)
            } else {
                animatorSet.playTogether(buttonTitleAnim, voteRatioAnim, iconAnim)
            }
        } else {
            // 播放投票数文本动画
            if (voteNumAnim != null) {
                animatorSet.playTogether(buttonTitleAnim, voteRatioAnim, voteNumAnim)
            } else {
                animatorSet.playTogether(buttonTitleAnim, voteRatioAnim)
            }
        }
        // The duration set on the AnimatorSet applies to each child, so every part finishes
        // together.
        animatorSet.duration = 800L
        animatorSet.start()
    }

    // 更新票数文本,并获取百分比
    private fun updateVoteText(voteNum: Int, totalNum: Int): Int {
        // A zero or negative total shows the raw count with 0% and an empty bar, and avoids
        // dividing by zero.
        if (totalNum <= 0) {
            voteNumView.text = "${voteNum}票"
            voteRatioView.text = "0%"
            return 0
        }
        // The returned int drops the fraction, while the text keeps two decimals.
        val percentFloat = voteNum.toFloat() / totalNum * 100
        val percent = percentFloat.toInt()
        voteNumView.text = "${voteNum}票"
        voteRatioView.text = String.format("%.2f", percentFloat, Locale.CANADA) + "%"
        return percent
    }

    // 已投票布局
    private fun layoutForVoted() {
        // Drops the title's right constraint and pins it 13 dp from the left, and clears
        // translations from an earlier animation so a rebound row does not stay offset.
        var buttonTitleLayoutParams = buttonTitleView.layoutParams as ConstraintLayout.LayoutParams
        buttonTitleLayoutParams.leftToLeft = id
        buttonTitleLayoutParams.topToTop = id
        buttonTitleLayoutParams.bottomToBottom = id
        buttonTitleLayoutParams.rightToRight = LayoutParams.UNSET
        buttonTitleLayoutParams.leftMargin = ScreenUtils.dp2px(13f)
        buttonTitleView.layoutParams = buttonTitleLayoutParams
        buttonTitleView.translationX = 0f

        supportIcon.translationX = 0f

        voteNumView.alpha = 1f
        voteRatioView.alpha = 1f
    }

    // 重置布局
    private fun resetLayout() {
        // Constraining the title both left and right with zero margin centres it horizontally;
        // translations, bar and alphas go back to the values animateOption starts from.
        var buttonTitleLayoutParams = buttonTitleView.layoutParams as ConstraintLayout.LayoutParams
        buttonTitleLayoutParams.leftToLeft = id
        buttonTitleLayoutParams.topToTop = id
        buttonTitleLayoutParams.bottomToBottom = id
        buttonTitleLayoutParams.rightToRight = id
        buttonTitleLayoutParams.leftMargin = 0
        buttonTitleView.layoutParams = buttonTitleLayoutParams
        supportIcon.alpha = 0f
        voteNumView.alpha = 0f
        voteRatioView.alpha = 0f
        buttonTitleView.translationX = 0f
        supportIcon.translationX = 0f
        progressBar.progress = 0
        buttonTitleView.setTextColor(Color.parseColor("#C2C7CC"))
    }

    /**
     * 选项票数/总票数
     */
    private fun getVoteFraction(voteNum: Int, totalNum: Int) : Float {
        // A zero or negative total yields 0 instead of dividing.
        return if (totalNum <= 0) 0f else voteNum.toFloat() / totalNum
    }
}

/*
 * Lets the user write a text opinion on one side of a vote topic and queue it as a post. The
 * router fields are filled by TorvaDor.inject at the start of onCreate, before topicName is shown.
 * A text watcher enables and styles the publish button from the trimmed length. A global layout
 * listener moves the bottom menu above the keyboard. Publishing sends an analytics event, enqueues
 * the post, returns RESULT_OK and closes the screen.
 */
package co.evterix.topic.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.feed.manager.PostFeedManager
import app.util.KeyboardUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.feed.R
import co.evterix.feed.bean.PostParams
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import org.json.JSONArray

@RouterActivity("topic_add_stand_point")
class TopicStandPointActivity : AppCompactBaseActivity() {
    lateinit var clRoot: ConstraintLayout
    private lateinit var bottomMenu: ConstraintLayout
    /**
     * Filled by the router from the launch arguments. It is used only as the option title in the
     * publish analytics event.
     */
    @RouterField("buttonTitle")
    var buttonTitle: String? = null
    private lateinit var btnPublish: Button
    lateinit var tvTopicName: TextView
    private lateinit var editText: EditText
    private lateinit var tvEditSize: TextView
    @RouterField("topicId")
    var topicId = 0
    @RouterField("topicOptionId")
    var topicOptionId = 0
    @RouterField("topicName")
    var topicName = ""

    /**
     * Hides the keyboard on every exit path, including the publish click, before the activity
     * closes.
     */
    override fun finish() {
        KeyboardUtils.hideKeyboard(editText)
        super.finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TorvaDor.inject(this)
        setContentView(R.layout.topic_stand_point_activity)
        title = "观点"
        clRoot = findViewById<View>(R.id.cl_root) as ConstraintLayout
        bottomMenu = findViewById<View>(R.id.bottom_menu) as ConstraintLayout
        btnPublish = findViewById<View>(R.id.btn_publish) as Button
        tvTopicName = findViewById<View>(R.id.tv_topic_name) as TextView
        editText = findViewById<View>(R.id.edt_release) as EditText
        tvEditSize = findViewById<View>(R.id.tv_edit_size) as TextView
        tvTopicName.text = topicName
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Counting the trimmed text keeps whitespace-only input from enabling publish. For
                // example, "  ab " gives a count of 2, the label reads 998, and the button is
                // enabled.
                val count = charSequence?.trim()?.length ?: 0
                tvEditSize.text = "你还可以输入 " + (1000-count) + " 字"
                if (count > 0) {
                    btnPublish.isEnabled = true
                    btnPublish.setTextColor(ResourceUtils.getColor(R.color.white))
                    btnPublish.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_theme_primary_corner_4
                        )
                    )
                } else {
                    btnPublish.isEnabled = false
                    btnPublish.setTextColor(ResourceUtils.getColor(R.color.TextTertiary))
                    btnPublish.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_cardcell_corners_4
                        )
                    )
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {}
        })
        val viewTreeObserver = clRoot.viewTreeObserver
        // Fires on every layout pass of the root, which includes keyboard show and hide, so the
        // menu position follows the keyboard.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                this@TopicStandPointActivity.onGlobalLayout()
            }
        })
        btnPublish.setOnClickListener {

            //点击发布埋点
            AnalyticsManager.Builder<Any>()
                .property("topic_id", topicId)
                .property("topic_category", "投票话题-双方立场")
                .property("content_type", "纯文本动态")
                .property("topic_name", JSONArray().put(topicName))
                .property("topic_option_id", topicOptionId)
                .property("topic_option_title", buttonTitle)
                .buildTrackV2("vote_topic_publish")

            // Only the topic name, type 3 and the text go into the post; topicId and topicOptionId
            // appear only in analytics.
            val params = PostParams()
            params.topics = listOf(topicName)
            params.type = 3//观点
            // The memo is trimmed the same way the counter trims, so the posted text matches what
            // enabled the button.
            params.memo = editText.text.toString().trim()
            PostFeedManager.getInstance().enqueue(params)
            // The post is only queued through PostFeedManager, so RESULT_OK tells the caller it
            // was handed off, not that it was uploaded.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun onGlobalLayout() {
        // Reads the bottom offset as the keyboard height. For example, 800 with the edit box
        // focused moves the menu up by 800 pixels; zero or an unfocused box resets it to 0.
        val keyboardHeight = ScreenUtils.getBottomOffset(this)
        if (keyboardHeight > 0 && editText.isFocused) {
            // 移动底部菜单，使其在键盘上方
            bottomMenu.translationY = -keyboardHeight.toFloat()
        } else {
            // 键盘未弹出或输入框无焦点时恢复原始位置
            bottomMenu.translationY = 0f
        }
    }
}

package co.evterix.shoe.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.Observer
import co.evterix.shoe.R
import co.evterix.shoe.bean.AddShoeCommentParams
import co.evterix.shoe.mvvm.comment.ShoeCommentViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.torvador.TorvaDor
import app.util.QueryParams

/**
 * 评价跑鞋：总评分、六项分数、试穿感受（标题）和评价内容
 */
@RouterActivity("shoe_comment_v2")
class ShoeCommentActivityV2 : BaseShoeViewModelActivity<ShoeCommentViewModel>() {

    @RouterField("shoeid")
    var shoeid: Int = 0

    @RouterField("shoeName")
    var shoeName: String = ""

    // 试穿感受
    private var experience: String = ""

    override fun getViewModelClass(): Class<ShoeCommentViewModel> {
        return ShoeCommentViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shoe_comment_v2)
        TorvaDor.inject(this)
        (findViewById(R.id.toolbar_title) as TextView).text = shoeName

        findViewById<TextView>(R.id.tv_shoe_experience).setOnClickListener {
            val queryParams = QueryParams()
            queryParams.put("shoe_name", shoeName)
            TorvaDor.getInstance().startActivityForResult(this,
                "priradex://add_shoe_experience?" + queryParams.toQueryString(), REQUEST_EXPERIENCE)
        }
        findViewById<TextView>(R.id.tv_publish).setOnClickListener { publish() }

        viewModel.message.observe(this, Observer {
            showToast(it)
            LiveEventBus.get<String>("shoe_comment_publish").post(it)
            finish()
        })
    }

    private fun score(id: Int): Int = findViewById<RatingBar>(id).rating.toInt()

    private fun publish() {
        val content = findViewById<EditText>(R.id.et_shoe_comment).text.toString()
        if (score(R.id.rb_score) == 0 || TextUtils.isEmpty(content)) {
            showToast(R.string.shoe_comment_not_complete)
            return
        }
        viewModel.addShoeComment(
            AddShoeCommentParams(
                commentImgs = emptyList(),
                content = content,
                score = score(R.id.rb_score),
                shoeId = shoeid,
                title = experience,
                beautyScore = score(R.id.rb_beauty),
                breathScore = score(R.id.rb_breath),
                cushionScore = score(R.id.rb_cushion),
                gripScore = score(R.id.rb_grip),
                lightScore = score(R.id.rb_light),
                wearScore = score(R.id.rb_wear)
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EXPERIENCE && resultCode == RESULT_OK && data != null) {
            experience = data.getStringExtra("shoe_experien") ?: ""
            findViewById<TextView>(R.id.tv_shoe_experience).text = experience
        }
    }

    companion object {
        const val REQUEST_EXPERIENCE = 1
    }
}

/*
 * Collects a short text impression of a shoe and returns it to the caller as an activity result. A
 * text watcher keeps a character counter and the complete button's style in step with the input.
 * Tapping complete sends non-empty text to InputSensitiveViewModel, and the sensitiveResult
 * observer either warns the user or returns the text and finishes.
 */
package co.evterix.shoe.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import co.evterix.crew.viewmodel.InputSensitiveViewModel
import co.evterix.shoe.R
import app.util.ResourceUtils
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

/**
 * 填写跑鞋试穿感受
 */
@RouterActivity("add_shoe_experience")
class AddShoeExperienceActivity : BaseShoeActivity() {

    @RouterField("shoe_name")
    var shoeName: String = ""

    @BindView(R.id.iv_topbar_back)
    lateinit var ivTopbarBack: ImageView

    @BindView(R.id.tv_topbar_title)
    lateinit var tvTopbarTitle: TextView

    @BindView(R.id.tv_topbar_complete)
    lateinit var tvTopbarComplete: TextView

    @BindView(R.id.et_shoe_experience)
    lateinit var etShoeExperience: EditText

    @BindView(R.id.tv_shoe_experience_num)
    lateinit var tvShoeExperienceNum: TextView

    private lateinit var sensitiveViewModel: InputSensitiveViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before ButterKnife.bind, because bind finds the @BindView ids
        // in the inflated layout; the title is set after TorvaDor.inject and bind.
        setContentView(R.layout.activity_add_shoe_experience)
        TorvaDor.inject(this)
        ButterKnife.bind(this)
        sensitiveViewModel = ViewModelProviders.of(this).get(InputSensitiveViewModel::class.java)
        tvTopbarTitle.text = shoeName

        etShoeExperience.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The count covers the whole text on every edit, so typing "light" shows "5/30";
                // this line only displays it and does not cap input.
                tvShoeExperienceNum.text = "${s.toString().length}/30"
                // The primary style signals the button is usable, while the grey style matches the
                // click handler ignoring empty content.
                if (s.toString().isNotEmpty()) {
                    tvTopbarComplete.setBackgroundResource(R.drawable.button_primary_shape_20)
                    tvTopbarComplete.setTextColor(ResourceUtils.getColor(R.color.white))
                } else {
                    tvTopbarComplete.setBackgroundResource(R.drawable.bg_othergrey_corner_20)
                    tvTopbarComplete.setTextColor(ResourceUtils.getColor(R.color.TextPrimary))
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        sensitiveViewModel.sensitiveResult.observe(this, object : androidx.lifecycle.Observer<Int> {
            override fun onChanged(t: Int) {
                // A result of 1 keeps the user editing with a warning. Any other value returns the
                // field's current text under "shoe_experien" with RESULT_OK and closes.
                if (t == 1) {
                    showToast(R.string.custom_include_sensitive_and_motify)
                } else {
                    val intent = Intent()
                    intent.putExtra("shoe_experien", etShoeExperience.text.toString())
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })

        ivTopbarBack.setOnClickListener {
            onBackPressed()
        }
        tvTopbarComplete.setOnClickListener {
            val content = etShoeExperience.text.toString()
            // Empty content never reaches the check, so an empty tap produces no result and no
            // finish.
            if (!TextUtils.isEmpty(content)) {
                sensitiveViewModel.checkSensitive(content, "crew.event.invalid")
            }
        }
    }

}

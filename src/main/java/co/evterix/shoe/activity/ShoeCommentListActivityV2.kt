/*
 * Hosts ShoeCommentListFragment for one shoe under a fixed "all comments" title, passing the
 * routed shoe id and keyword stat id with tab 0.
 */
package co.evterix.shoe.activity

import android.os.Bundle
import android.widget.TextView
import co.evterix.shoe.R
import co.evterix.shoe.fragment.ShoeCommentListFragment
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

/**
 * 跑鞋评论列表
 */
@RouterActivity(name = "ShoeCommentListActivityV2")
class ShoeCommentListActivityV2 : BaseShoeActivity() {

    @RouterField("shoe_id")
    var shoeid: Int = 0

    @RouterField("keyword_statId")
    var keywordStatId: Int = 0

    private lateinit var title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_shoe_comment_list_v2)

        // The fragment arguments are built after this call, so they use shoeid and keywordStatId
        // as the call leaves them.
        TorvaDor.inject(this)

        title = findViewById(R.id.toolbar_title) as TextView
        title.text = getString(R.string.shoe_intro_all_comment)
        // 第二个参数使用默认值
        var shoeCommentListFragment = ShoeCommentListFragment.newInstance(shoeid, keywordStatId = keywordStatId, tab = 0)
        // The fragment is added only on first creation; a recreated activity keeps the
        // fragment restored from saved state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fl_container, shoeCommentListFragment).commit()
    }

}

/*
 * Shows a three-column grid of suggested sports during sign-up and lets the user pick exactly
 * three before moving on. onCreate injects formType, sets the empty-state texts from it, builds
 * the grid and binds listeners. It then asks RegisterProgressModel to load suggestions for that
 * formType. The model's LiveData drives the screen: a non-null list fills the adapter, switches
 * between the content and empty layouts and replays the grid's entry animation, while errors
 * appear as toasts. Selections come back from the adapter into selectedSports, which both the next
 * route and the analytics event read.
 */
package co.evterix.app.account.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SuggestSportsListener
import app.util.QueryParams
import app.util.ResourceUtils
import app.util.StringResources
import co.evterix.app.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.adapter.SportLikeAdapter
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.app.widget.GridRecyclerView
import co.evterix.user.bean.SuggestSports
import co.evterix.user.viewmodel.RegisterProgressModel
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

@RouterActivity("sport_preference")
class SelectLikeActivity : AppCompactBaseActivity() {

    /**
     * Built on first access, so the ViewModel is only fetched once onCreate touches it.
     */
    private val progressModelLazy = lazy { ViewModelProviders.of(this).get<RegisterProgressModel>(RegisterProgressModel::class.java) }
    val mRegisterProgressModel:RegisterProgressModel get() {
        return  progressModelLazy.value
    }

    private val adapterLazy = lazy { SportLikeAdapter() }
    val mAdapter:SportLikeAdapter get() {
        return  adapterLazy.value
    }
    @RouterField("formType")
    var formType = 2

    /**
     * Replaced wholesale by the adapter's selection callback. It stays empty until the user picks
     * something, and the skip link's tracking then sends blanks.
     */
    private var selectedSports : List<SuggestSports> = mutableListOf()//选中list


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_like)
        TorvaDor.inject(this)
        toolbar.setBackgroundColor(0x0)

        // Empty state text depends on formType, so this must run after TorvaDor.inject.
        updateEmptyState()
        setupRecyclerView()
        bindListeners()

        // Loading starts after bindListeners has attached the observers, whose callbacks fill the
        // grid or show errors.
        mRegisterProgressModel.loadSuggestSports(formType)
    }

    /**
     * 空白页面状态
     *
     */
    private fun updateEmptyState() {
        // formType 1 shows a welcome message with a visible skip link. Any other value shows a
        // network-error message with an OK button and removes the skip link from the layout.
        if (formType == 1){
            findViewById<TextView>(R.id.tv_dear_friend).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_goto_menu).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_content1).text = "非常开心和你在晨星相遇"
            findViewById<TextView>(R.id.tv_content2).text = "请开启你的晨星之旅吧~"
            findViewById<Button>(R.id.btn_empty_next).text = "开启晨星之旅"
        }else{
            findViewById<TextView>(R.id.tv_dear_friend).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_goto_menu).visibility = View.GONE

            findViewById<TextView>(R.id.tv_content1).text = "网络出问题了"
            findViewById<TextView>(R.id.tv_content2).text = "暂时无法显示此页面内容"
            findViewById<Button>(R.id.btn_empty_next).text = ResourceUtils.getString(R.string.ok)
        }
    }

    private fun setupRecyclerView(): GridRecyclerView {
        val recyclerView = findViewById<GridRecyclerView>(R.id.recyclerView)
        // Three columns per row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(GridSpacingDecoration(recyclerView.context))
        return recyclerView
    }


    /**
     * 等宽分割线
     *
     */
    class GridSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val spacing: Int = context.resources.getDimensionPixelOffset(R.dimen.dp_4)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every side gets the same spacing, so neighbouring items end up 2×spacing apart while
            // the grid's outer edge gets 1×spacing.
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }


    /**
     * load成功后的动画
     *
     */
    fun animateGridView(): GridRecyclerView {
        val recyclerView = findViewById<GridRecyclerView>(R.id.recyclerView)

        val context = recyclerView.context
        // The layout animation is installed before the data refresh and the schedule call, so the
        // next layout pass animates the newly set items.
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.grid_layout_animation_from_bottom)
        recyclerView.layoutAnimation = controller

        recyclerView.adapter?.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
        return recyclerView
    }

    private fun bindListeners()
    {
        findViewById<TextView>(R.id.tv_goto_menu).setOnClickListener {
            //统计
            trackRegisterSports(true)

            // Skip path: goes to tick_package carrying only formType, with no sport ids.
            TorvaDor.getInstance().startActivity(this@SelectLikeActivity,"priradex://tick_package?formType=$formType")
        }

        findViewById<Button>(R.id.btn_empty_next).setOnClickListener{
            StringResources.proceed(this)
        }

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            //统计
            trackRegisterSports(false)

            onNext()
        }

        // A null value is ignored. An empty list shows the empty layout in place of the grid.
        mRegisterProgressModel.getSuggestSports().observe(this, Observer{
            if(it != null){
                findViewById<LinearLayout>(R.id.ll_content).visibility     = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility     = if (it.isEmpty()) View.VISIBLE else View.GONE

                mAdapter.setData(it)
                animateGridView()
            }
        })

        mAdapter.setOnSelectDataChange(object : SuggestSportsListener {
            override fun onSuggestionsLoaded(data: List<SuggestSports>) {
                 selectedSports = data
                // Next is enabled only at exactly three selections, so two or four keep it
                // disabled.
                findViewById<Button>(R.id.btn_next).isEnabled = selectedSports.size == 3
            }

        })

        mRegisterProgressModel.error.observe(this, Observer{
            // Shows the error's message as a short toast and leaves the current layout as it is.
            Toast.makeText(this@SelectLikeActivity, it.message, Toast.LENGTH_SHORT).show()
        })

    }

    private fun onNext()
    {
        val sports = StringBuilder()
        for (selectedSport in selectedSports) {
            sports.append(selectedSport.sportId).append(",")
        }

        // Drops the trailing comma, so ids 3, 7 and 9 give "3,7,9". With nothing selected the
        // string stays empty.
        if (sports.isNotEmpty()) sports.deleteCharAt(sports.length - 1)

        TorvaDor.getInstance().startActivity(
                this@SelectLikeActivity,
                "priradex://select_follow?${QueryParams().apply {
                    put("sportIds", sports.toString())
                    put("formType", formType)
                }.toQueryString()}"
        )
    }

    /**
     * Sends the names of the first three selections, using an empty string for each missing slot.
     * iSkip is true from the skip link and false from the next button.
     */
    private fun  trackRegisterSports(iSkip: Boolean) {
        var sport1 = ""
        if (selectedSports.size > 0) {
            sport1 = selectedSports[0].name.toString()
        }
        var sport2 = ""
        if (selectedSports.size > 1) {
            sport2 = selectedSports[1].name.toString()
        }
        var sport3 = ""
        if (selectedSports.size > 2) {
            sport3 = selectedSports[2].name.toString()
        }

        val sports = AnalyticsProperty.REGISTER_SPORTS(iSkip,sport1,sport2,sport3,"")
        AnalyticsManager.Builder(sports).buildTrackV2("register_sports")
    }
}

/*
 * Shows suggested accounts to follow during registration and sends the chosen ones to the server.
 * RegisterProgressModel loads suggestions for the injected sportIds and publishes them as
 * LiveData, and the observer switches between the list and an empty view. Selection changes come
 * back from the adapter into suggestFollows, and the next button reads that list to build the
 * follow request. A non-null follow result moves on to the tick_package route, and errors are
 * shown as toasts.
 */
package co.evterix.app.account.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.adapter.ItemOffsetDecoration
import co.evterix.app.adapter.SelectFollowAdapter
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.user.bean.SuggestFollows
import co.evterix.user.viewmodel.RegisterProgressModel
import app.util.StringResources
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

@RouterActivity("select_follow")
class SelectFollowActivity : AppCompactBaseActivity() {

    /**
     * Created lazily, so setupRecyclerView is the first to build it.
     */
    private val mAdapter: SelectFollowAdapter by lazy {
        SelectFollowAdapter()
    }

    /**
     * ViewModelProviders scopes the model to this activity, so it survives configuration changes.
     */
    private val mRegisterProgressModel: RegisterProgressModel by lazy {
        ViewModelProviders.of(this).get(RegisterProgressModel::class.java)
    }

    /**
     * Route parameter passed to loadSuggestFollows, so TorvaDor.inject must run before that call.
     */
    @RouterField("sportIds")
    var sportIds = ""

    /**
     * 1 shows the welcome empty state and a skip link; any other value shows a network-failure
     * message.
     */
    @RouterField("formType")
    var formType: Int = 2

    /**
     * Replaced both by the suggestion observer and by the adapter's selection callback; the next
     * button builds its uid list from whichever came last.
     */
    private var suggestFollows: MutableList<SuggestFollows> = mutableListOf()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_follow)
        TorvaDor.inject(this)
        val toolbar2 = toolbar
        toolbar2.setBackgroundColor(Color.TRANSPARENT)

        setupRecyclerView()
        // Observers are attached later in bindListeners, but LiveData hands the current value to a
        // new active observer, so a result that arrives earlier is not lost.
        mRegisterProgressModel.loadSuggestFollows(sportIds)

        updateEmptyState()
        bindListeners()
    }

    /**
     * The texts set here are seen only when ll_empty is visible, which happens when the loaded
     * list is empty.
     */
    private fun updateEmptyState() {
        if (formType == 1) {
            findViewById<TextView>(R.id.tv_dear_friend).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_goto_menu).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_content1).text = "非常开心和你在奔途社相遇"
            findViewById<TextView>(R.id.tv_content2).text = "请开启你的奔途之旅吧~"
            findViewById<Button>(R.id.btn_empty_next).text = "开启奔途之旅"
        } else {
            findViewById<TextView>(R.id.tv_dear_friend).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_goto_menu).visibility = View.GONE
            findViewById<TextView>(R.id.tv_content1).text = "网络出问题了"
            findViewById<TextView>(R.id.tv_content2).text = "暂时无法显示此页面内容"
            findViewById<Button>(R.id.btn_empty_next).text = StringResources.getString(R.string.ok)
        }
    }

    private fun bindListeners() {

        findViewById<TextView>(R.id.tv_goto_menu).setOnClickListener {
            TorvaDor.getInstance().startActivity(this@SelectFollowActivity, "priradex://tick_package?formType=${formType}")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<Button>(R.id.btn_empty_next).setOnClickListener {
            StringResources.enterHome(this@SelectFollowActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Toggles the "not following for now" marker; turning it on clears every adapter
        // selection, while turning it off restores none of them.
        findViewById<ImageView>(R.id.iv_tick_selector).setOnClickListener {
            if (!findViewById<ImageView>(R.id.iv_tick_selector).isSelected) {
                AnalyticsManager.appClick("推荐关注-暂不关注")
                findViewById<ImageView>(R.id.iv_tick_selector).isSelected = true
                mAdapter.clearSelection()
            }
            else {
                findViewById<ImageView>(R.id.iv_tick_selector).isSelected = false
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Joins the uids of selected items with commas; for selected uids 12 and 34 this
            // builds "12,34," and then drops the trailing comma. The !! throws if an item's
            // isSelect is null.
            val uids = StringBuilder()
            for (i in suggestFollows.indices) {
                if (suggestFollows[i].isSelect!!) {
                    uids.append(suggestFollows[i].uid)
                    uids.append(",")
                }
            }

            if (uids.isNotEmpty()) {
                uids.deleteCharAt(uids.length - 1)
            }
            // With nothing selected, an empty string is still sent to doFollows.
            mRegisterProgressModel.doFollows(uids.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Null values are ignored; a non-null list decides whether the content or the empty view
        // is visible.
        mRegisterProgressModel.getSuggestFollows().observe(this, Observer {
            it?.let {
                findViewById<LinearLayout>(R.id.ll_content).visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = if (it.isNotEmpty()) View.GONE else View.VISIBLE

                // The cast relies on the model publishing a mutable list; the adapter then holds
                // this same reference.
                suggestFollows = it as MutableList<SuggestFollows>
                mAdapter.setFollows(suggestFollows)
                refreshRecyclerView()
            }
        })

        mAdapter.setOnSelectDataChangeListener(object : SelectFollowAdapter.OnSelectDataChangeListener {
            override fun onSelectDataChanged(data: MutableList<SuggestFollows>) {
                suggestFollows = data
            }
        })

        // Any non-null follow result goes to the same route as the skip link, with the current
        // formType.
        mRegisterProgressModel.getFollowMessage().observe(this, Observer {
            it?.let {
                TorvaDor.getInstance().startActivity(this@SelectFollowActivity, "priradex://tick_package?formType=${formType}")
            }
        })

        mRegisterProgressModel.getErrorMsg().observe(this, Observer {
            Toast.makeText(this@SelectFollowActivity, it, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Reloads every row, then replays the bottom-up layout animation so the new items animate in.
     */
    private fun refreshRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val controller = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_from_bottom)
        val adapter = recyclerView.adapter
        adapter?.notifyDataSetChanged()
        recyclerView.layoutAnimation = controller
        recyclerView.scheduleLayoutAnimation()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            // The item decoration adds spacing between the rows.
            addItemDecoration(ItemOffsetDecoration(context))
        }
    }

}

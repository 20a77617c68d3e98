/*
 * Lets the user pick a topic: a list of topic types drives one fragment per type, and a search bar
 * opens a search screen whose chosen topic is passed back to this activity's caller. onCreate
 * wires the views, observes the view model's topic-type LiveData and only then triggers the load
 * with the spinner showing. A successful load fills both the adapter and topicTypes, which share
 * positions, and shows the first type's fragment. Later taps go through switchFragment, which
 * caches one fragment per type id, shows it and hides the previous one.
 */
package co.evterix.feed.activity.post

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.result.Result2
import app.util.ActivityUtils
import app.util.KeyboardUtils
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.base.widget.PriradexSwipeLayout
import co.evterix.feed.R
import co.evterix.topic.bean.TopicType
import co.evterix.topic.fragment.ChooseTopicFragment
import co.evterix.topic.viewmodel.TopicViewModelV2

class ChooseFeedTopicActivityV2 : AppCompactBaseActivity() {
    private lateinit var viewModel: TopicViewModelV2
    private lateinit var recyclerViewType: RecyclerView
    private lateinit var llSearch: LinearLayout
    private lateinit var btnSearchCancel: TextView
    private lateinit var swipeLayout: PriradexSwipeLayout
    private val chooseTopicTypeAdapter by lazy {
        ChooseTopicTypeAdapter()
    }

    companion object{
        @JvmStatic
        fun start(context: Activity, requestCode: Int){
            context.startActivityForResult(Intent(context, ChooseFeedTopicActivityV2::class.java), requestCode)
        }
    }

    /**
     * The cleanup runs after super.finish(), so it applies on every exit path, including the
     * cancel button and the forwarded search result.
     */
    override fun finish() {
        super.finish()
        KeyboardUtils.hideKeyboardFromActivity(this)
        ActivityUtils.onActivityFinish(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Request code 1 is the one the search bar uses below, and other codes are ignored;
            // the "topic" string is copied through even when it is null.
            if (requestCode == 1) {
                val intent = Intent()
                intent.putExtra("topic", data?.getStringExtra("topic"))
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_feed_topic_v2)
        viewModel = ViewModelProvider(this).get(TopicViewModelV2::class.java)
        recyclerViewType = findViewById(R.id.recycler_view_type)
        llSearch = findViewById(R.id.ll_search)
        swipeLayout = findViewById(R.id.swipe_layout)
        btnSearchCancel = findViewById(R.id.btn_search_cancel)
        recyclerViewType.layoutManager = LinearLayoutManager(this@ChooseFeedTopicActivityV2)
        recyclerViewType.adapter = chooseTopicTypeAdapter
        // This name is read back in the search click handler to build the shared-element pair for
        // the transition.
        ViewCompat.setTransitionName(llSearch, "search")
        chooseTopicTypeAdapter.setOnItemClickListener { adapter, view, position ->
            if (chooseTopicTypeAdapter.selectedPosition != position) {
                chooseTopicTypeAdapter.selectedPosition = position
                chooseTopicTypeAdapter.notifyDataSetChanged()
                switchFragment(position)
            }
        }
        llSearch.setOnClickListener {
            val intent = Intent(this@ChooseFeedTopicActivityV2, FeedSearchTopicActivity::class.java)
            val pairs = Pair.create(llSearch as View, ViewCompat.getTransitionName(llSearch))
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@ChooseFeedTopicActivityV2, pairs)
            ActivityCompat.startActivityForResult(this@ChooseFeedTopicActivityV2, intent, 1, options.toBundle())
        }
        btnSearchCancel.setOnClickListener {
            finish()
        }
        viewModel.topicTypeLiveData().observe(this, Observer { result ->
            swipeLayout.isRefreshing = false
            // Any result disables pull-to-refresh, so types load only once per onCreate.
            swipeLayout.isEnabled = false
            if (result is Result2.Success){
                val data = result.data
                // Only a loaded but empty list shows the toast; null still resets the list
                if (data != null && data.isEmpty()) {
                    showToast("没有查询到数据")
                } else {
                    topicTypes = data
                    chooseTopicTypeAdapter.setNewData(data)
                    // The adapter's selectedPosition starts at 0, so highlighting and the shown
                    // fragment agree after the first load.
                    switchFragment(0)
                }
            }else if (result is Result2.Error){
                showToast(result.exceptionInfo.message)
            }
        })
        swipeLayout.isRefreshing = true
        viewModel.loadTopicTypes()
    }

    /**
     * Starting at 0 means the first switchFragment(0) finds the same tag for current and new, so
     * nothing is hidden.
     */
    private var currentPosition = 0
    var topicTypes: List<TopicType>? = null
    /**
     * Keyed by topicTypeId rather than list position.
     */
    private val typeFragment by lazy { SparseArray<ChooseTopicFragment>() }

    private fun switchFragment(position: Int) {
        // A null list yields id 0.
        val topicTypeId = topicTypes?.get(position)?.topicTypeId ?: 0
        val currentPositionId = if (currentPosition >= 0) {
            topicTypes?.get(currentPosition)?.topicTypeId ?: 0
        } else 0
        // On a cache miss, the tag lookup reuses a fragment the FragmentManager already holds,
        // such as one restored after recreation, before a new one is created.
        val fragment: ChooseTopicFragment = typeFragment[topicTypeId] ?: let {
            val newFragment = (supportFragmentManager.findFragmentByTag(topicTypeId.toString()) as? ChooseTopicFragment)
                ?: ChooseTopicFragment.newInstance(topicTypes?.get(position))
            typeFragment.put(topicTypeId, newFragment)
            newFragment
        }
        val caf = supportFragmentManager.findFragmentByTag(currentPositionId.toString())
        supportFragmentManager.beginTransaction().apply {
            // Fragments are only shown or hidden, never removed. For example, going from id 5 to
            // id 9 adds "9" and hides "5", and going back shows "5" and hides "9".
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.fl_container, fragment, topicTypeId.toString())
            }
            if (caf != null && caf.isAdded){
                if (caf !== fragment) {
                    hide(caf)
                }
            }
        }.commit()
        // This is updated only after the commit, so the transaction above still sees the previous
        // position.
        currentPosition = position
    }
}

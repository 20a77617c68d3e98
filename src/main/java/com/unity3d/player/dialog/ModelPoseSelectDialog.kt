/*
 * Shows a bottom-sheet grid of model poses, split into two tabs, and reports the chosen pose, or
 * null when the current one is tapped again, through the constructor callback. onCreate builds the
 * tabs and the grid and starts an async load. The load reads pose.json off the main thread, keeps
 * only poses matching the cached user's gender, and marks VIP poses locked for non-VIP users. Tab
 * taps smooth-scroll the grid, and grid scrolling selects the matching tab. The two start-time
 * fields feed stay-time analytics.
 */
package com.unity3d.player.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.widget.PriradexTabLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.torvador.GActivityCenter
import com.unity3d.player.R
import com.unity3d.player.adapter.ModelPoseAdapter
import com.unity3d.player.bean.ModelPose
import com.unity3d.player.bean.PeriodNode
import app.core.UserManager
import app.provider.ProviderManager
import app.util.ScreenUtils
import app.core.json.GsonHolder
import app.util.DeviceUtils
import app.util.FileUtils
import kotlinx.android.synthetic.main.model_pose_select_dialog.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModelPoseSelectDialog(private val mContext: Context, private val onItemSelectedListener: (ModelPose?) -> Unit) : BottomSheetDialog(mContext), TabLayout.OnTabSelectedListener {

    private lateinit var mBehavior: BottomSheetBehavior<View>
    private val modelPoseAdapter by lazy {
        ModelPoseAdapter()
    }
    private var mPeriodNode: PeriodNode? = null
    private var modelPoses: List<ModelPose> = emptyList()
    /**
     * Epoch seconds at which the matching stretch of viewing began; 0 means it has not started
     * yet, and the stay functions then report 0.
     */
    private var defaultonResumeTime = 0L
    private var siftonResumeTime = 0L
    private fun initTab() {
        val newTab = tab.newTab()
        newTab.setCustomView(R.layout.model_pose_tab_view)
        newTab.customView?.findViewById<TextView>(R.id.tv_tab_title)?.text = "默认"
        tab.addTab(newTab)

        val tab2 = tab.newTab()
        tab2.setCustomView(R.layout.model_pose_tab_view)
        tab2.customView?.findViewById<TextView>(R.id.tv_tab_title)?.text = "精选"
        tab2.customView?.findViewById<TextView>(R.id.vip_label)?.visibility = View.VISIBLE
        tab.addTab(tab2)
        tab.addOnTabSelectedListener(this)
    }

    private fun initPose() {
        (mContext as LifecycleOwner).lifecycleScope.launch {
            val poses = getModelPose()
            val user = ProviderManager.userProvider().getCachedUserById(UserManager.getUserInfo().uid)
            poses?.let {
                modelPoses = it.filter { data -> data.gender == user.gender }
                // Yields -1 when no pose matches the node's motionName, which leaves nothing
                // highlighted and skips the scroll below.
                modelPoseAdapter.selectedPosition = modelPoses.indexOfFirst { data -> mPeriodNode?.modelPose?.motionName == data.motionName }
                modelPoseAdapter.setNewData(modelPoses)
                if (modelPoseAdapter.selectedPosition > -1) {
                    recycler_view.scrollToPosition(modelPoseAdapter.selectedPosition)
                }
            }
        }
    }

    /**
     * A null parse result is returned unchanged, and initPose then leaves the adapter untouched.
     * Poses that are not VIP keep whatever isLock value the JSON gave them.
     */
    suspend fun getModelPose(): List<ModelPose>? = withContext(Dispatchers.IO) {
        val json = FileUtils.resolveResource(context, "pose.json")
        val modelPoses: List<ModelPose>? = GsonHolder.gson.fromJson(json, object : TypeToken<List<ModelPose>>() {}.type)
        modelPoses?.forEach {
            if (it.isVip) {
                it.isLock = !UserManager.getUserInfo().isPriradexVip
            }
        }
        return@withContext modelPoses
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.model_pose_select_dialog)
        val bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            mBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Opens at 480dp. skipCollapsed makes a downward drag hide the sheet instead of stopping
        // at the peek height.
        mBehavior.peekHeight = ScreenUtils.dp2px(480f)
        mBehavior.skipCollapsed = true

        initTab()
        // onCreate runs only on the first show, so the pose list and the preselected position are
        // computed once per dialog instance.
        initPose()
        if (!UserManager.getUserInfo().isPriradexVip) {
            tv_join_vip.visibility = View.VISIBLE
            tv_join_vip.setOnClickListener {
                if (DeviceUtils.isSupported()) {
                    Toast.makeText(mContext, R.string.not_supported, Toast.LENGTH_SHORT).show()
                } else {
                    GActivityCenter.MemberCenterActivity().start(context)
                    AnalyticsManager.joinVipClick("跑过页")
                }
            }
        } else {
            tv_join_vip.visibility = View.GONE
        }

        recycler_view.layoutManager = GridLayoutManager(context, 3)
        recycler_view.adapter = modelPoseAdapter
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // GridLayoutManager extends LinearLayoutManager, so this check passes for the
                // manager set above.
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // The listener is detached while the tab is set from code, so onTabSelected
                    // does not start a smooth scroll that fights the user's scroll. It is
                    // re-attached afterwards.
                    tab.removeOnTabSelectedListener(this@ModelPoseSelectDialog)
                    // Positions 0 to 5, the first two rows of the 3-column grid, belong to the
                    // first tab, and anything from 6 on belongs to the second. For example, first
                    // visible item 7 selects tab 1.
                    if (firstItemPosition < 6) {
                        tab.selectTab(tab.getTabAt(0))
                        AnalyticsManager.trackStayScrreen("跑过-人物造型编辑页", staySiftScreenTime(), "", "精选")
                        defaultonResumeTime = System.currentTimeMillis() / 1000
                    } else {
                        tab.selectTab(tab.getTabAt(1))
                        AnalyticsManager.trackStayScrreen("跑过-人物造型编辑页", stayDefaultScreenTime(), "", "默认")
                        siftonResumeTime = System.currentTimeMillis() / 1000
                    }
                    tab.addOnTabSelectedListener(this@ModelPoseSelectDialog)
                }
            }
        })
        modelPoseAdapter.setOnItemClickListener { _, _, position ->
            val item = modelPoseAdapter.getItem(position) as ModelPose
            if (item.isLock) {
                Toast.makeText(mContext, "加入会员即可体验更多造型", Toast.LENGTH_SHORT).show()
            } else {
                // Tapping the already highlighted pose clears the choice and sends null, while any
                // other unlocked pose becomes the new selection. Either way the sheet then closes.
                if (position != modelPoseAdapter.selectedPosition) {
                    onItemSelectedListener(item)
                    modelPoseAdapter.selectedPosition = position
                } else {
                    onItemSelectedListener(null)
                    modelPoseAdapter.selectedPosition = -1
                }
                cancel()
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val layoutManager = recycler_view.layoutManager as GridLayoutManager
        val tabSmoothScroller = ModelPoseSmoothScroller(mContext)
        // the first tab starts at position 0, the second one at position 6
        if (tab?.position == 0) {
            tabSmoothScroller.targetPosition = 0
        } else {
            tabSmoothScroller.targetPosition = 6
        }
        // ModelPoseSmoothScroller snaps vertically to start, so the target item lands at the top
        // of the grid rather than just inside it.
        layoutManager.startSmoothScroll(tabSmoothScroller)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Unlocks every VIP pose in place and hides the join button. The safe call covers the case
     * where the layout views do not exist yet.
     */
    fun refeshModel() {
        modelPoseAdapter.data.forEach {
            if (it.isVip) {
                it.isLock = false
            }
        }
        modelPoseAdapter.notifyDataSetChanged()
        tv_join_vip?.visibility = View.GONE
    }

    fun show(periodNode: PeriodNode?) {
        super.show()
        // The node is stored after super.show, so it is only used by the pose load that resumes
        // later, not by onCreate itself.
        mPeriodNode = periodNode
    }

    fun stayDefaultScreenTime(): Int {
        var stayTime = 0
        if (defaultonResumeTime == 0L) {
            return stayTime
        }
        val nowTime = System.currentTimeMillis() / 1000
        // Whole seconds since the stretch began, for example started at 1000 and now 1030 gives
        // 30.
        stayTime = (nowTime - defaultonResumeTime).toInt()

        return stayTime
    }

    fun staySiftScreenTime(): Int {
        var stayTime = 0
        if (siftonResumeTime == 0L) {
            return stayTime
        }
        val nowTime = System.currentTimeMillis() / 1000
        // Same calculation as stayDefaultScreenTime, but from siftonResumeTime.
        stayTime = (nowTime - siftonResumeTime).toInt()

        return stayTime
    }
}

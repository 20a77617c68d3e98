/*
 * Hosts the three-tab body-scale screen and keeps its fragments fed with the current member's
 * data. onCreate builds the tab pager, registers this activity on the EventBus, subscribes to the
 * view model's LiveData and then requests user info and the latest record for the stored member
 * id. The LiveData results are pushed into the measure and data fragments. Events posted elsewhere
 * switch tabs, trigger a reload or close the screen.
 */
package co.evterix.ppscale.activity

import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.bodyscale.model.ScaleIndexModel
import app.bodyscale.model.ScaleRecordModel
import app.bodyscale.model.ScaleTrendModel
import app.bodyscale.prefs.PpScalePrefs
import app.net.result.Result2

import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.ppscale.R
import co.evterix.ppscale.adapter.PPScalePagerAdapter
import co.evterix.ppscale.fragment.PPScaleDataFragment
import co.evterix.ppscale.fragment.PPScaleMeasureFragment
import co.evterix.ppscale.fragment.PPScaleTrendFragment
import co.evterix.ppscale.viewmodel.PPScaleViewModel

import com.google.android.material.tabs.TabLayoutMediator
import com.torvador.TorvaDor
import com.torvador.RouterActivity

import kotlinx.android.synthetic.main.activity_ppscale_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RouterActivity("ppscale_main")
class PPScaleMainActivity : BaseViewModelActivity<PPScaleViewModel>() {

    /**
     * Indexed by pager position, so its order and size must match the fragment list built in
     * initViewPager.
     */
    private val tabTitles = listOf("上秤测量", "体重数据", "身体趋势")

    private lateinit var mPPScaleViewModel: PPScaleViewModel

    /**
     * Lazy, so the adapter and the LiveData observers share this same instance.
     */
    private val measureFragment by lazy {
        PPScaleMeasureFragment.newInstance()
    }

    private val dataFragment by lazy {
        PPScaleDataFragment.newInstance()
    }

    private val trendFragment by lazy {
        PPScaleTrendFragment.newInstance()
    }

    private lateinit var mAdapter: FragmentStateAdapter

    private lateinit var ppScaleDao: PpScalePrefs


    override fun getViewModelClass(): Class<PPScaleViewModel> {
        return PPScaleViewModel::class.java
    }

    private fun initViewPager() {
        // The list order (measure, data, trend) fixes positions 0, 1 and 2, which the event
        // handlers below rely on.
        mAdapter = PPScalePagerAdapter(this, listOf(measureFragment, dataFragment, trendFragment))

        view_pager.adapter = mAdapter
        // Swiping is off, so pages change only through tab taps or code that sets currentItem.
        view_pager.isUserInputEnabled = false

        TabLayoutMediator(
            tab_layout,
            view_pager
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Position 0 (measure) gets the primary background and every other tab the card
            // background. Each selection is also logged by tab title.
            override fun onPageSelected(position: Int) {
                if(position == 0){
                    root_view.setBackgroundColor(resources.getColor(R.color.BackgroundPrimary))
                }else{
                    root_view.setBackgroundColor(resources.getColor(R.color.CardCellBackground))
                }
                AnalyticsManager.appClick(tabTitles[position])
            }
        })

        //默认选中第二页
        view_pager.currentItem = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppscale_main)

        // The swipe-back gesture is turned off for this screen, so it closes through iv_back,
        // finish calls or other paths.
        getSwipeBackLayout().enableGesture = false
        TorvaDor.inject(this)

        //事件总线
        EventBus.getDefault().register(this)

        // Must exist before onRefresh, which reads memberId from it.
        ppScaleDao = PpScalePrefs()

        mPPScaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)

        // Top padding is grown by the status bar height, on KitKat and above only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            val statusBarHeight = getStatusBarHeight()
            root_view.setPadding(root_view.paddingLeft, statusBarHeight,
                root_view.paddingRight, root_view.paddingBottom)
        }

        // The pager is set up before any event handler can set currentItem. Observers are attached
        // before onRefresh starts the requests.
        initViewPager()

        setupBackClick()

        observeViewModel()

        onRefresh()
    }

    /**
     * Balances the register call in onCreate so the bus stops delivering to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        //事件总线
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus routes by parameter type, so any posted ScaleRecordModel, even null, switches to
     * the measure tab on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoMeasureEvent(event: ScaleRecordModel?){
        //跳转到打秤
        view_pager.currentItem = 0
    }

    /**
     * A posted ScaleTrendModel closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoUserEvent(event: ScaleTrendModel?){
        //没有用户信息，关闭当前页面
        finish()
    }

    fun onRefresh(){
        // Both requests use the stored memberId. Their results come back through the LiveData
        // observed in observeViewModel.
        mPPScaleViewModel.getUserInfo(ppScaleDao.memberId)
        mPPScaleViewModel.lastInfo(ppScaleDao.memberId)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChangeEvent(event: ScaleIndexModel?){
        //tab页面跳转到数据页
        view_pager.currentItem = 1
        //刷新目标体重
        onRefresh()
    }

    /**
     * 返回按钮点击事件
     */
    private fun setupBackClick() {
        iv_back.setOnClickListener {
            finish()
        }
    }


    /**
     * 监听ViewModel的数据变化
     */
    private fun observeViewModel() {
        //通过userinfo和weight进行展示
        mPPScaleViewModel.userInfoLiveData.observe(this,{
            // A Success with null data is ignored, as is any other Result2 state besides Success
            // and Error.
            if(it is Result2.Success){
                it.data?.let { info ->
                    measureFragment.setUserInfo(info)
                    dataFragment.setUserInfo(info)
                }
            }else if(it is Result2.Error){
                Toast.makeText(context, it.exceptionInfo.message, Toast.LENGTH_SHORT).show()
            }
        })
        mPPScaleViewModel.lastInfoLiveData.observe(this, {
            if(it is Result2.Success){
                it.data?.let { bean ->
                    ppScaleDao.weight = bean.lfWeightKg
                    dataFragment.setTarget(bean.lfWeightKg)
                }
            }else if(it is Result2.Error){
                showToast(it.exceptionInfo.message)
            }
        })
    }
}

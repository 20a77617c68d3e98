/*
 * Shows body-measurement trends for one member: the view model is asked for data for the stored
 * member id, the search type from the arguments and the current trend type, and its LiveData
 * result drives the screen. A successful result fills the tag row; the selected tab's bounds are
 * padded into axis labels, and its averages are scaled to percentages for the scrolling chart.
 * Moving the chart to a point updates the shown value and a two-column detail grid. Tapping a tag,
 * an EventBus user-change event or the retry button reloads the data.
 */
package co.evterix.ppscale.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.util.DateUtils
import app.util.ScreenUtils
import app.net.result.ExceptionInfo
import app.net.result.Result2
import app.tagcloud.TagAdapter
import app.bodyscale.prefs.PpScalePrefs
import app.bodyscale.model.ScaleIndexModel
import app.bodyscale.util.AdvertRepository
import app.bodyscale.util.WeightFormatter2 as WeightFormatter
import co.evterix.app.widget.FlowLayout
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.ppscale.R
import co.evterix.ppscale.activity.view.PPScaleBannerView
import co.evterix.ppscale.adapter.MainTrendDetailAdapter
import co.evterix.ppscale.bean.AveValueListBean
import co.evterix.ppscale.bean.ItemListBean
import co.evterix.ppscale.viewmodel.PPScaleViewModel
import co.evterix.ppscale.widget.PPScaleScrollChartView
import kotlinx.android.synthetic.main.fragment_ppscale_type_trend.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Build instances with newInstance so that searchType is present in the arguments read by
 * onCreate.
 */
class PPScaleTrendTypeFragment() : BaseViewModelFragment<PPScaleViewModel>() {
    private var userId: Int = 0
    private lateinit var ppScaleViewModel: PPScaleViewModel
    private lateinit var info: ItemListBean
    private var tabs = arrayListOf<ItemListBean>()
    private lateinit var tagAdapter: TagAdapter
    // 数据库相关
    private lateinit var ppScaleDao: PpScalePrefs
    /**
     * Read from the arguments. In showDetail, 1 formats a full date, 2 uses the item's showTime
     * text, and any other value formats year and month.
     */
    private var searchType: Int = 1
    /**
     * Set from the tapped tab's itemType. A value of 2 pads the axis bounds by 3 instead of 5.
     */
    private var trendType: Int = 1
    private val adapterDelegate: MainTrendDetailAdapter by lazy {
        MainTrendDetailAdapter()
    }

    private fun getDetailAdapter(): MainTrendDetailAdapter {
        return adapterDelegate
    }

    /**
     * Padded axis bounds shared with refreshChart. bindTabs sets them before it calls
     * refreshChart, so the percentages match the labels.
     */
    private var maxValue = 0
    private var minValue = 0
    @SuppressLint("SetTextI18n")
    fun bindTabs(tabList: List<ItemListBean>, index: Int) {
        // An out-of-range index binds nothing and leaves the chart as it was.
        if (tabList.size > index) {
            info = tabList[index]
            val tabItem = info
            // If both bounds are zero, the labels show "--" and the stored bounds are not changed.
            if (tabItem.maxValue == 0 && tabItem.minValue == 0) {
                tv_max_value.text = "--${tabItem.itemUnit}"
                tv_min_value.text = "--${tabItem.itemUnit}"
                tv_mid_value.text = "--${tabItem.itemUnit}"
            } else {
                maxValue = tabItem.maxValue
                minValue = tabItem.minValue
                // Example: max 80 and min 60 become 85 and 55 with trendType 1, or 83 and 57 with
                // trendType 2. In both cases the midpoint label is 70.
                if (trendType == 2) {
                    maxValue += 3
                    minValue -= 3
                } else {
                    maxValue += 5
                    minValue -= 5
                }
                // Example: a min of 2 padded by 5 gives -3, which is clamped to 0.
                if (minValue < 0) {
                    minValue = 0
                }
                tv_max_value.text = "${maxValue}${tabItem.itemUnit}"
                tv_min_value.text = "${minValue}${tabItem.itemUnit}"
                tv_mid_value.text = "${minValue + (maxValue - minValue) / 2}${tabItem.itemUnit}"
                // An odd span would be truncated by integer division. With bounds 85 and 0 the
                // integer midpoint 42 is replaced by a formatted 42.5.
                if ((maxValue - minValue) % 2 != 0) {
                    val mid = minValue + (maxValue - minValue) / 2.0f
                    tv_mid_value.text = "${WeightFormatter.formatWeight(mid)}${tabItem.itemUnit}"
                }
                tv_weight_unit.text = tabItem.itemUnit
            }
            refreshChart()
        }

    }

    private fun refreshChart() {
        val aveItemList = info.aveItemList
        // A null or empty list hides the chart with INVISIBLE, which keeps its space, and fills
        // the grid with placeholders.
        if (aveItemList.isNullOrEmpty()) {
            tv_weight.text = "--"
            scroll_chart_trend.visibility = View.INVISIBLE
            showDefaultData()
        } else {
            scroll_chart_trend.visibility = View.VISIBLE
            view_default_time.visibility = View.GONE
            view_default_data.visibility = View.GONE
            val shows = arrayListOf<String>()
            val values = arrayListOf<String>()
            val list = arrayListOf<Double>()
            // Each item adds one entry to every list, so list.size equals aveItemList.size and its
            // indices line up with the chart's.
            for (item in aveItemList) {
                shows.add(item.showTime!!)
                values.add("${WeightFormatter.formatWeight(item.aveValue)}${item.itemUnit}")
                var item = item.aveValue.toDouble()
                // 按最大最小值换算成百分比
                if (maxValue - minValue != 0) {
                    item = (item - minValue) * 100.0 / (maxValue - minValue)
                }
                list.add(item)
            }
            scroll_chart_trend.setData(shows, values, list, 100)
            // 设置滚动的监听
            scroll_chart_trend.setOnScaleListener(object : PPScaleScrollChartView.OnScaleListener {
                override fun onScale(index: Int) {
                    // The listener outlives this call, so it checks the index against both the
                    // local list and the current info before reading either.
                    if (index < list.size && info.aveItemList != null && index < info.aveItemList!!.size) {
                        tv_weight.text = WeightFormatter.formatWeight(info.aveItemList!![index].aveValue)
                        // The chart's own point list at the same index supplies the y position for
                        // the circle marker.
                        val data = scroll_chart_trend.list[index]
                        civ_trend.setCircleY(data.getPointY())
                        showDetail(index)
                    }
                }

            })
            // Starts at the newest entry, the last one: the chart scrolls there, the weight text
            // shows it and the grid shows its details.
            scroll_chart_trend.scrollToIndex(list.size - 1)
            tv_weight.text =
                    WeightFormatter.formatWeight(aveItemList[list.size-1].aveValue)

            // Stops motion with a zero-velocity fling, then smooth-scrolls the content back to the
            // top.
            layout_success!!.fling(0)
            layout_success.smoothScrollTo(0, 0)
            showDetail(list.size - 1)
        }
    }

    private fun observeViewModel() {
        ppScaleViewModel.bodyTrendsLiveData.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result2.Success -> {
                    layout_success.visibility = View.VISIBLE
                    layout_error.visibility = View.GONE
                    cl_content_view.setBackgroundColor(ContextCompat.getColor(context!!, R.color.BackgroundPrimary))
                    // A success with null data or an empty itemList leaves the previous tabs and
                    // views in place.
                    if (result.data != null && !result.data!!.itemList.isNullOrEmpty()) {
                        tabs.clear()
                        tabs.addAll(result.data!!.itemList!!)
                        // The adapter is rebuilt from the item names on every success, and the
                        // selection is restored to selectedIndex.
                        tagAdapter = TagAdapter(context, tabs.map { it.itemName })
                        keyword_tagview.setAdapterAndSelection(tagAdapter, selectedIndex)
                        bindTabs(tabs, selectedIndex)
                    }
                }

                is Result2.Error -> {
                    val exceptionHandle = result.exceptionInfo
                    showToast(exceptionHandle.message)
                    showError(exceptionHandle)
                }
            }
        })
    }

    private var selectedIndex = 0

    private fun bindTagClick() {
        keyword_tagview.setItemClickListener(TagClickListener())
    }

    /**
     * Four zero-valued entries keep the grid's shape while there is no data.
     */
    private fun showDefaultData() {
        view_default_time.visibility = View.VISIBLE
        view_default_data.visibility = View.VISIBLE
        tv_record_time.text = "数据记录"
        tv_record_time.visibility = View.VISIBLE
        detailItems.clear()
        detailItems.add(AveValueListBean(0f, "日均体重", "", 0, 1, "kg", "", 0, null))
        detailItems.add(AveValueListBean(0f, "日均体脂率", "", 0, 1, "%", "", 0, null))
        detailItems.add(AveValueListBean(0f, "日均肌肉", "", 0, 1, "kg", "", 0, null))
        detailItems.add(AveValueListBean(0f, "日均内脏脂肪", "", 0, 1, "级", "", 0, null))
        getDetailAdapter().notifyDataSetChanged()
        updateDetailHeight()
    }

    private fun updateDetailHeight() {
        // Rows are ceil(n / 2) at 87dp each. Example: 5 items give 2 + 1 = 3 rows, so 261dp is
        // converted to pixels.
        val h = ScreenUtils.dp2px(((detailItems.size / 2 + detailItems.size % 2) * 87).toFloat())
        rv_body_detail.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h)
    }
    @SuppressLint("SetTextI18n")
    private fun showDetail(index: Int) {
        // A null list returns early, so the grid keeps its earlier contents.
        if (info.aveItemList == null) return
        val aveItemList = info.aveItemList
        detailItems.clear()
        if (index < aveItemList!!.size) {
            tv_record_time.visibility = View.VISIBLE
            val createTime = aveItemList[index].createTime
            var dateTime:String
            when(searchType){
                1->{
                    // createTime is treated as seconds and scaled to milliseconds before it is
                    // formatted.
                    dateTime =DateUtils.getFormat("yyyy年MM月dd日").format(createTime * 1000L)
                }
                2->{
                    dateTime = aveItemList[index].showTime!!
                }
                else-> {
                    dateTime =DateUtils.getFormat("yyyy年MM月").format(createTime * 1000L)
                }
            }
            tv_record_time.text = "$dateTime 数据记录"
            // A null aveValueList throws here.
            detailItems.addAll(aveItemList[index].aveValueList!!)
        } else {
            tv_record_time.visibility = View.GONE
        }
        getDetailAdapter().notifyDataSetChanged()
        updateDetailHeight()
    }

    /**
     * The adapter receives this same list instance in initData. showDetail and showDefaultData
     * change it in place and then notify the adapter, so it must never be reassigned.
     */
    private var detailItems = arrayListOf<AveValueListBean>()
    private fun initData() {
        rv_body_detail?.layoutManager = GridLayoutManager(context,2)
        rv_body_detail?.adapter = getDetailAdapter()
        rv_body_detail.isNestedScrollingEnabled = false
        rv_body_detail.setHasFixedSize(true)
        getDetailAdapter().setNewData(detailItems )

        // The banner appears only when adverts exist. Each page change marks the chart as dragged.
        if (AdvertRepository.ppScaleAdverts.isNotEmpty()) {
            view_ppscale_banner.setAdverts(AdvertRepository.ppScaleAdverts)
            view_ppscale_banner.visibility = View.VISIBLE
            view_ppscale_banner.listener = (object: PPScaleBannerView.PageChangeListener{
                override fun onPageChanged(position: Int) {
                    scroll_chart_trend?.setIsDragged(true)
                }

            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so the pairing follows those
        // two callbacks.
        EventBus.getDefault().register(this)
        // The member id comes from prefs once here. Later changes are picked up only through
        // onUserInfoChangeEvent.
        ppScaleDao    = PpScalePrefs()
        userId = ppScaleDao  .memberId
        arguments?.let {
            searchType = it.getInt("searchType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ppscale_type_trend, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    public fun onRefresh() {
        // Every reload uses the current userId, searchType and trendType. The result arrives
        // through the observer set in observeViewModel.
        ppScaleViewModel.getBodyTrendsData(userId,searchType,trendType)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChangeEvent(event: ScaleIndexModel?) {
        userId = ppScaleDao.memberId
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must be assigned before observeViewModel and onRefresh use it. The
        // observer is attached before the first request.
        ppScaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)
        initData()
        observeViewModel()
        onRefresh()
        bindTagClick()
    }

    override fun showError(exceptionHandle: ExceptionInfo?) {
        layout_error.visibility = View.VISIBLE
        layout_success.visibility = View.GONE
        tv_error.text = exceptionHandle?.message
        layout_error.setBackgroundColor(ContextCompat.getColor(context!!, R.color.CardCellBackground))
        cl_content_view.setBackgroundColor(ContextCompat.getColor(context!!, R.color.CardCellBackground))
        // The retry listener is reassigned on every error and simply repeats the request.
        btn_retry.setOnClickListener {
            onRefresh()
        }
    }
    override fun getViewModelClass(): Class<PPScaleViewModel> {
        return PPScaleViewModel::class.java

    }

    companion object {
        /**
         * The searchType passed in is stored in the arguments, where onCreate reads it.
         */
        fun newInstance(searchType: Int) =
            PPScaleTrendTypeFragment().apply {
                arguments = Bundle().apply {
                    putInt("searchType", searchType)
                }
            }
    }
    private inner class TagClickListener : FlowLayout.OnItemClickListener {
        override fun onItemClick(position: Int) {
            // selectedIndex and trendType are set before the reload, so the next success rebinds
            // the tapped tab with the new padding.
            selectedIndex = position
            trendType = tabs[position].itemType
            onRefresh()
        }
    }
}

/*
 * Shows the detail of one measured item. The router fills three integer fields, the view model
 * loads dictionary data for them, and an observer renders the result. In onCreate, injection must
 * run before loadData reads those fields, and observation must start before the load begins. A
 * success fills the header text, an official list and two single-row grids built from the
 * deduplicated index ranges, then moves a value marker by a computed left margin. An error
 * switches to an error layout, and its retry button repeats the load.
 */
package co.evterix.ppscale.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.ppscale.R
import co.evterix.ppscale.adapter.DataDetailOfficialAdapter
import co.evterix.ppscale.adapter.DataDetailProgressAdapter
import co.evterix.ppscale.adapter.DataDetailProgressIndexAdapter
import co.evterix.ppscale.bean.ItemIndexListBean
import co.evterix.ppscale.bean.ItemOfficialListBean
import co.evterix.ppscale.bean.PPScaleItemValueBean
import co.evterix.ppscale.viewmodel.PPScaleViewModel
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import app.util.ResourceUtils
import app.net.result.ExceptionInfo
import app.net.result.Result2
import app.bodyscale.util.IndexProgressCalculator
import app.bodyscale.util.WeightFormatter2
import kotlinx.android.synthetic.main.activity_ppscale_data_detail.*

@RouterActivity("ppscale_data_detail")
class PPScaleDataDetailActivity : BaseViewModelActivity<PPScaleViewModel>() {

    // Set by TorvaDor.inject in onCreate; it stays 0 until then, and loadData passes it to the
    // view model.
    @RouterField("infoId")
    var infoId = 0

    @RouterField("memberId")
    var memberId = 0

    @RouterField("itemType")
    var itemType = 0

    // The three adapters are created lazily on first use, so each is built once per activity
    // instance.
    private val mOfficialAdapter by lazy { DataDetailOfficialAdapter() }
    private val mProgressAdapter by lazy { DataDetailProgressAdapter() }
    private val mProgressIndexAdapter by lazy { DataDetailProgressIndexAdapter() }

    // Keeps only the first entry for each distinct valueEnd
    private fun uniqueIndexes(list: List<ItemIndexListBean>): List<ItemIndexListBean>? {
        // The HashSet records the keys already seen and the ArrayList keeps input order. For
        // valueEnd "18.5", "24", "24", the result holds the first two items.
        val unique = ArrayList<ItemIndexListBean>()
        val keys = HashSet<String>()
        for (item in list) {
            // A null valueEnd throws here through the not-null assertion.
            val key = item.valueEnd!!
            if (keys.add(key)) {
                unique.add(item)
            }
        }
        return unique
    }

    // Attaches officialList while it is still empty; the observer later refills that same list in
    // place and notifies the adapter.
    private fun initView() {
        rv_official?.layoutManager = LinearLayoutManager(context)
        rv_official?.adapter = mOfficialAdapter
        mOfficialAdapter.setNewData(officialList)
    }

    private lateinit var mPPScaleViewModel: PPScaleViewModel

    override fun getViewModelClass(): Class<PPScaleViewModel> = PPScaleViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppscale_data_detail)
        // Must run before loadData so that infoId, memberId and itemType hold the routed values
        // instead of 0.
        TorvaDor.inject(this)
        title = ""
        mPPScaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)
        initView()
        observeViewModel()
        loadData()
    }

    fun loadData() {
        mPPScaleViewModel.getDictionaryData(itemType, memberId, infoId)
    }

    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle. Results other than Success or Error
        // are ignored.
        mPPScaleViewModel.dictionaryDataLiveData.observe(this, Observer {
            if (it is Result2.Success) {
                layout_success.visibility = View.VISIBLE
                layout_error.visibility = View.GONE

                val info = it.data
                if (info != null) {
                    bindDetail(info)

                    // A null or empty list leaves the previous rows in place rather than clearing
                    // them.
                    if (!info.itemOfficialList.isNullOrEmpty()) {
                        officialList.clear()
                        officialList.addAll(info.itemOfficialList)
                        mOfficialAdapter.notifyDataSetChanged()
                    }

                    if (!info.itemIndexList.isNullOrEmpty()) {
                        // Never null here. The result has at least one item because the input is
                        // non-empty.
                        val indexList = uniqueIndexes(info.itemIndexList)

                        progressList.clear()
                        progressList.addAll(indexList!!)
                        // One column per unique range keeps all ranges on a single row. For
                        // example, three unique ranges give three columns. Because the input list
                        // is non-empty, the span count is at least 1.
                        rv_progress?.layoutManager = GridLayoutManager(context, progressList.size)
                        rv_progress?.adapter = mProgressAdapter
                        mProgressAdapter.setIndexList(info.itemType, progressList)

                        progressIndexList.clear()
                        progressIndexList.addAll(indexList)
                        rv_progress_index?.layoutManager = GridLayoutManager(context, progressList.size)
                        rv_progress_index?.adapter = mProgressIndexAdapter
                        mProgressIndexAdapter.setIndexList(info.itemType, progressIndexList)

                        // The marker's left margin comes from where itemValue falls among the
                        // deduplicated ranges.
                        val xoff = IndexProgressCalculator.calcIndexPosition(
                                context, info.itemValue, indexList)
                        val params = tv_item_value_xoff.layoutParams as ConstraintLayout.LayoutParams
                        params.leftMargin = xoff
                        tv_item_value_xoff.visibility = View.VISIBLE
                    }
                }
            } else if (it is Result2.Error) {
                // The error message is shown twice, once as a toast and once in the error layout.
                showToast(it.exceptionInfo.message)
                showError(it.exceptionInfo)
            }
        })
    }

    private fun showError(errorInfo: ExceptionInfo?) {
        layout_error.visibility = View.VISIBLE
        layout_success.visibility = View.GONE
        errorInfo?.let {
            tv_error.text = errorInfo.message
        }
        // The retry button reloads with the same routed ids, and each later result passes through
        // the same observer.
        btn_retry.setOnClickListener {
            loadData()
        }
    }

    fun bindDetail(detail: PPScaleItemValueBean) {
        tv_weight_title.text = detail.itemName
        tv_weight.text = WeightFormatter2.formatWeight(detail.itemValue)
        tv_weight_unit.text = detail.itemUnit
        if (!TextUtils.isEmpty(detail.indexName)) {
            tv_weight_type.text = detail.indexName
            // Both names are asserted non-null. The indexName check above makes the first
            // assertion hold, but a null itemName throws.
            if (IndexProgressCalculator.isStandardIndex(detail.indexName!!, detail.itemName!!)) {
                tv_weight_type.setTextColor(ResourceUtils.getColor(R.color.OtherGreen))
                tv_weight_type.setBackgroundResource(R.drawable.bg_ppscale_tip_green)
            } else {
                tv_weight_type.setTextColor(ResourceUtils.getColor(R.color.ThemePrimaryRed))
                tv_weight_type.setBackgroundResource(R.drawable.bg_ppscale_tip_red)
            }
            tv_weight_type.visibility = View.VISIBLE
        }
        tv_change_tip.text = detail.itemCompareExplain
        // The arrow is hidden first, so only 0 (red) and 2 (green) show it; any other value leaves
        // it hidden.
        iv_change_tip.visibility = View.GONE
        when (detail.itemArrowPoint) {
            0 -> {
                iv_change_tip.setImageResource(R.drawable.icon_ppscale_arrow_red)
                iv_change_tip.visibility = View.VISIBLE
            }
            2 -> {
                iv_change_tip.visibility = View.VISIBLE
                iv_change_tip.setImageResource(R.drawable.icon_ppscale_arrow_green)
            }
        }
    }

    // Backing lists shared with the adapters. Both index lists receive the same deduplicated
    // items.
    private var officialList = ArrayList<ItemOfficialListBean>()
    private var progressList = ArrayList<ItemIndexListBean>()
    private var progressIndexList = ArrayList<ItemIndexListBean>()

}

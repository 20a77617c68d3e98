/*
 * Shows up to five recent history records in a list, with a title and hint that appear only while
 * rows exist. dataList is handed to the adapter once during construction. Every later change to it
 * is followed by updateDetailVisibility and notifyDataSetChanged, so the header and the rows stay
 * in step.
 */
package co.evterix.ppscale.activity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evterix.ppscale.R
import co.evterix.ppscale.adapter.MainDataRecordAdapter
import co.evterix.ppscale.bean.HistoryDataVoListBean
import co.evterix.ppscale.bean.WeighingData

class PPScaleDataListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public and mutable; this is the list the adapter was given, so any outside edit also needs a
     * notifyDataSetChanged.
     */
    val dataList = ArrayList<HistoryDataVoListBean?>()

    private val mAdapter by lazy {
        MainDataRecordAdapter()
    }

    init {
        ViewGroup.inflate(context, R.layout.view_ppscale_data_list, this)
        setupRecyclerView()
    }

    fun setWeighingData(weighingData: WeighingData) {
        // A null or empty history leaves the previous rows on screen; use clearData to empty the
        // view.
        if (weighingData.historyDataVoList != null && weighingData.historyDataVoList!!.isNotEmpty()) {
            dataList.clear()
            // 最多显示5条
            if (weighingData.historyDataVoList!!.size > 5) {
                // With eight records, only indexes 0 to 4 are copied.
                this.dataList.addAll(weighingData.historyDataVoList!!.subList(0, 5))
            } else {
                this.dataList.addAll(weighingData.historyDataVoList!!)
            }
            updateDetailVisibility()
            mAdapter.notifyDataSetChanged()
        }
    }

    fun updateDetailVisibility() {
        if (dataList.size > 0) {
            findViewById<TextView>(R.id.tv_data_detail_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_data_detail_title).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_data_detail_tip).visibility = View.GONE
            findViewById<TextView>(R.id.tv_data_detail_title).visibility = View.GONE
        }
    }

    fun clearData() {
        dataList.clear()
        updateDetailVisibility()
        mAdapter.notifyDataSetChanged()
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_body_record)?.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_body_record)?.adapter = mAdapter
        // Runs from init, so the adapter is bound to dataList before any data arrives.
        mAdapter.setNewData(dataList)
    }
}

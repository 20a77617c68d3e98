/*
 * Shows a full-height bottom sheet listing one page of body reports. onCreate sizes the sheet,
 * binds the RecyclerView to the records list, asks the view model for page pageIndex of size
 * pageSize, and then watches healthReportLiveData. A successful result with data replaces records
 * and refreshes the adapter. An empty success or an error hides the list behind an error panel,
 * whose button posts a ScaleRecordModel on EventBus and closes the dialog.
 */
package co.evterix.ppscale.activity.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bodyscale.model.ScaleRecordModel
import app.net.result.Result2
import app.util.ScreenUtils
import co.evterix.ppscale.R
import co.evterix.ppscale.adapter.BodyReportAdapter
import co.evterix.ppscale.bean.BodyRecordItemBean
import co.evterix.ppscale.viewmodel.PPScaleViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus

/**
 * 报告列表弹窗
 */
class PPScaleBodyReportDialog(
    private val mContext: Context,
    private val mPPScaleViewModel: PPScaleViewModel,
    private val pageIndex: Int,
    private val pageSize: Int
) : BottomSheetDialog(mContext) {

    /**
     * This list is given to the adapter once, in setupRecycler. Later loads clear and refill this
     * same instance rather than passing a new list.
     */
    private val records = ArrayList<BodyRecordItemBean>()
    private val mReportAdapter by lazy { BodyReportAdapter() }
    /**
     * Assigned only when design_bottom_sheet is found, but onCreate reads it right after that
     * lookup either way.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ppscale_body_report)
        val bottomSheet = delegate.findViewById<View>(co.evterix.ppscale.R.id.design_bottom_sheet)
        if (null != bottomSheet) {
            mBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The peek height is the screen height less dp2px(130f), so the sheet leaves a strip of
        // that height at the top.
        val mPeekHeight = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dp2px(130f)
        mBehavior.peekHeight = mPeekHeight
        mBehavior.skipCollapsed = true
        // Back presses and outside taps do not close the sheet. The cancel icon and the error
        // button are the only ways out.
        setCancelable(false)
        setupRecycler()
        loadRecords()
        observeData()
    }

    private fun setupRecycler() {
        findViewById<RecyclerView>(co.evterix.ppscale.R.id.rv_body_record)
            ?.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(co.evterix.ppscale.R.id.rv_body_record)
            ?.adapter = mReportAdapter
        mReportAdapter.setNewData(records)
        findViewById<ImageView>(co.evterix.ppscale.R.id.tv_cancel)?.setOnClickListener {
            cancel()
        }
    }

    private fun observeData() {
        // The cast requires mContext to be an AppCompatActivity. The observer follows that
        // activity's lifecycle, not the dialog's, so it stays registered after the dialog is
        // dismissed.
        mPPScaleViewModel.healthReportLiveData.observe(
            mContext as AppCompatActivity,
            object : Observer<Result2<List<BodyRecordItemBean>>> {
                override fun onChanged(result: Result2<List<BodyRecordItemBean>>) {
                    if (result is Result2.Success) {
                        findViewById<RecyclerView>(co.evterix.ppscale.R.id.rv_body_record)!!.visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(co.evterix.ppscale.R.id.layout_error)!!.visibility = View.GONE
                        // A success with null or empty data shows the error panel, like an error
                        // result does. Any Result2 state other than Success or Error leaves the
                        // views unchanged.
                        if (!result.data.isNullOrEmpty()) {
                            records.clear()
                            records.addAll(result.data!!)
                            mReportAdapter.notifyDataSetChanged()
                        } else {
                            showError()
                        }
                    } else if (result is Result2.Error) {
                        showError()
                    }
                }
            }
        )
    }

    private fun loadRecords() {
        mPPScaleViewModel.getHealthReport(pageIndex, pageSize)
    }

    private fun showError() {
        findViewById<ConstraintLayout>(co.evterix.ppscale.R.id.layout_error)!!.visibility = View.VISIBLE
        findViewById<RecyclerView>(co.evterix.ppscale.R.id.rv_body_record)!!.visibility = View.GONE
        findViewById<TextView>(co.evterix.ppscale.R.id.tv_error)!!.text = "暂无身体报告，赶紧去上秤测量一下吧~"
        findViewById<TextView>(co.evterix.ppscale.R.id.btn_retry)!!.text = "去上秤测量"
        findViewById<ImageView>(co.evterix.ppscale.R.id.iv_error)!!.setImageResource(co.evterix.ppscale.R.drawable.priradex_not_body_report)
        findViewById<TextView>(co.evterix.ppscale.R.id.btn_retry)!!.setOnClickListener {
            // The dialog closes with dismiss rather than cancel, so any cancel listener is skipped
            // when the user leaves to take a measurement.
            EventBus.getDefault().post(ScaleRecordModel())
            dismiss()
        }
    }

}

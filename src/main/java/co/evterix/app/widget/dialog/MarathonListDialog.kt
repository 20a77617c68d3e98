/*
 * Shows a centered, non-cancelable dialog that lists marathon entries and lets the user select at
 * most one. The nested adapter holds the selected row index, with -1 meaning none. Each row tap
 * toggles that index and refreshes the finish button's enabled state. The close icon and the
 * finish button both call the listener set through setOnDialogCanceledListener and then cancel the
 * dialog. Close passes null and -1, and finish passes the selected item and its index. The
 * listener is only called if it was set before the click.
 */
package co.evterix.app.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import app.util.TimeUtils
import co.evterix.app.R
import co.evterix.app.bean.olmarathon.OLMarathonV2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class MarathonListDialog(private val mContext: Context, private val data: List<OLMarathonV2>) : AlertDialog(mContext, R.style.Dialog), View.OnClickListener {
    private val mAdapter: MarathonListAdapter by lazy { MarathonListAdapter() }

    private var recyclerView: RecyclerView? = null

    private var btnFinishMarathon: TextView? = null

    private var onDialogCanceled: ((OLMarathonV2?, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.marathon_list_dialog)
        window?.setGravity(Gravity.CENTER)
        val screenWidth = ScreenUtils.getScreenWidth(mContext).toDouble()
        // Width is 80% of the screen, so a 1080 px wide screen gives an 864 px dialog, and the
        // height wraps the content.
        window?.setLayout((screenWidth * 0.8).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
        // Back press and outside taps are both disabled, so only the two buttons in onClick close
        // the dialog.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)

        btnFinishMarathon = findViewById(R.id.btn_finish_marathon)
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(this)
        btnFinishMarathon?.setOnClickListener(this)

        recyclerView = findViewById(R.id.rv_marathon)
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = mAdapter
        // Tapping the row that is already selected deselects it, and tapping any other row moves
        // the selection there. Single choice is kept because the adapter stores just one index.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == mAdapter.getSelectedPosition()) {
                mAdapter.clearSelection()
            } else {
                mAdapter.selectPosition(position)
            }
            // After any row tap, finish is enabled only while a row is selected, so the index read
            // in onClick is not -1 at that point.
            btnFinishMarathon?.isEnabled = mAdapter.getSelectedPosition() != -1
        }

        mAdapter.setNewData(data)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                onDialogCanceled?.invoke(null, -1)
                cancel()
            }
            R.id.btn_finish_marathon -> {
                // Looks up the chosen entry in the adapter's own data list using the stored
                // selected index.
                onDialogCanceled?.invoke(mAdapter.data[mAdapter.getSelectedPosition()], mAdapter.getSelectedPosition())
                cancel()
            }
        }
        // Runs after either branch, and also for any other view, so every click is reported to the
        // analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setOnDialogCanceledListener(onDialogCanceled: (OLMarathonV2?, Int) -> Unit) {
        this.onDialogCanceled = onDialogCanceled
    }

    class MarathonListAdapter : BaseQuickAdapter<OLMarathonV2, BaseViewHolder>(R.layout.marathon_list_item) {

        /**
         * -1 means no row is selected.
         */
        private var selectedPosition = -1

        override fun convert(holder: BaseViewHolder, item: OLMarathonV2, position: Int) {
            val checkbox = holder.getView<CheckBox>(R.id.checkbox)
            // The checkbox is recomputed from selectedPosition on every bind, so recycled holders
            // never keep a stale check. It compares against holder.adapterPosition rather than the
            // position argument.
            checkbox.isChecked = selectedPosition == holder.adapterPosition

            Glide.with(mContext).load(item.prizeIcon).into(holder.getView<ImageView>(R.id.iv_marathon_cover))
            holder.setText(R.id.tv_marathon_time, TimeUtils.formatDateFlags(item.raceStartTime, ".", true, false) + " - " + TimeUtils.formatDateFlags(item.raceEndTime, ".", true, false))
            holder.setText(R.id.tv_marathon_name, item.marathonName)
            holder.setText(R.id.tv_marathon_meter, "报名里程: ${item.applyMeterStr2}")
            // A payCount above zero shows the paid label, and zero or a negative count shows the
            // free label.
            holder.setText(R.id.tv_marathon_pay, "付款状态: ${if (item.payCount > 0) "付费" else "免费"}")
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        fun clearSelection() {
            selectedPosition = -1
            // Rebinds every row, so the previously checked row is cleared as well.
            notifyDataSetChanged()
        }

        fun selectPosition(position: Int) {
            selectedPosition = position
            // A full rebind clears the old row's checkbox and checks the new one in the same pass.
            notifyDataSetChanged()
        }

    }
}

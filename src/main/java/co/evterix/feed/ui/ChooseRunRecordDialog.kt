/*
 * Shows a bottom sheet that lists the current account's run records, loaded page by page through
 * RecordDataViewModel, and hands a tapped record to the constructor callback. onCreate binds the
 * views and connects the adapter's item and load-more listeners. It then observes the view model's
 * recordResult and requests the first page as a refresh with lastTime 0. Each later page is
 * requested from onLoadMoreRequested, using the lasttime of the last loaded record as the cursor.
 * The single observer tells refresh and load-more results apart by requestType, and either
 * replaces the list, appends to it, or ends paging.
 */
package co.evterix.feed.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.AccountConfig
import co.evterix.app.bean.RequestType
import co.evterix.app.domain.RunRecord
import co.evterix.app.widget.MyMaterialDialog
import app.net.result.Result2
import co.evterix.feed.R
import co.evterix.feed.ui.adapter.UserRecordChooseAdapter
import co.evterix.feed.viewmodel.RecordDataViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ChooseRunRecordDialog(private val context: Context, private val viewModel: RecordDataViewModel, private val onItemSelectedFuntion: ((RunRecord) -> Unit)) : BottomSheetDialog(context, R.style.BottomSheetDialog), BaseQuickAdapter.RequestLoadMoreListener {

    private var closeButton: ImageButton? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    private var progressBar: ProgressBar? = null

    /**
     * The paging cursor is 0 for the first refresh, then the lasttime of the last record shown.
     */
    private var lastTime: Long = 0

    private val mAdapter: UserRecordChooseAdapter by lazy { UserRecordChooseAdapter() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_run_record_dialog)
        val bottomSheetInternal = delegate.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            BottomSheetBehavior.from(bottomSheetInternal)
            bottomSheetInternal.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        MyMaterialDialog.SafeBuilder(context)
                .content("加载中")
                .progress(true, 0)
                .build()

        this.recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        this.emptyView = findViewById<TextView>(R.id.tv_empty)
        this.progressBar = findViewById<ProgressBar>(R.id.progressBar)
        this.closeButton = findViewById<ImageButton>(R.id.btn_close)

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(this)
        // Tapping a record does not close the sheet. Closing is left to the callback or the close
        // button.
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = mAdapter.getItem(position) as RunRecord
                onItemSelectedFuntion.invoke(item)
            }

        })

        closeButton?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                cancel()

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })

        // The context must be a LifecycleOwner, such as an activity. The observer is tied to that
        // owner's lifecycle, not to the dialog.
        viewModel.recordResult.observe(context as LifecycleOwner, Observer { recordResult2 ->
            progressBar?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
            // A refresh with records replaces the list, while an empty or null result swaps the
            // list for the empty text. A load-more page is appended, and an empty page calls
            // loadMoreEnd so the adapter stops asking for more.
            if (recordResult2 is Result2.Success<*>) {
                val recordList = recordResult2.data as List<RunRecord>?
                if (recordList != null) {
                    if (recordResult2.requestType == RequestType.REFRESH) {
                        if (recordList.isEmpty()) {
                            recyclerView?.visibility = View.GONE
                            emptyView?.visibility = View.VISIBLE
                        } else {
                            mAdapter.setNewData(recordList)
                        }
                    } else {
                        if (recordList.isEmpty()) {
                            mAdapter.loadMoreEnd()
                        } else {
                            mAdapter.addData(recordList)
                            mAdapter.loadMoreComplete()
                        }
                    }
                } else {
                    recyclerView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                }

            } else if (recordResult2 is Result2.Error) {
                // A failed refresh only shows the error message as a toast and leaves the list
                // visible. A failed load-more marks the adapter's load-more footer as failed.
                if (recordResult2.requestType == RequestType.REFRESH) {
                    Toast.makeText(context, recordResult2.exceptionInfo.message, Toast.LENGTH_SHORT).show()
                } else {
                    mAdapter.loadMoreFail()
                }
            }
        })

        viewModel.getUserRecordList(lastTime, AccountConfig.getInstance().uid, RequestType.REFRESH)
    }

    override fun onLoadMoreRequested() {
        // The adapter calls this when the list reaches its end. For example, if the last loaded
        // record has lasttime 1000, the next request passes 1000 as the cursor with type LOADMORE.
        lastTime = mAdapter.data.last().lasttime
        viewModel.getUserRecordList(lastTime, AccountConfig.getInstance().uid, RequestType.LOADMORE)
    }
}

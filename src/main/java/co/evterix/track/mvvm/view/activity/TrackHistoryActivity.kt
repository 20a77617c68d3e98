/*
 * Shows a track's score history as a list. onCreate fills trackId through TorvaDor.inject, wires
 * swipe-to-refresh and the RecyclerView, observes the view model's history LiveData, then starts
 * the first load. Each Success result is flattened into one list, with a RecordType header row in
 * front of the best-score entry and another in front of the history entries, and that list
 * replaces the adapter's data. An Error result shows its exception message instead. A
 * pull-to-refresh reloads with the same trackId, and every result stops the refresh spinner.
 */
package co.evterix.track.mvvm.view.activity

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.DecorationFactory
import app.net.result.Result2
import track.ui.TextStyles
import track.ui.ToastHelper
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.base.widget.sticky.PinnedHeaderItemDecoration
import co.evterix.track.R
import co.evterix.track.adapter.HistoryRecordAdapter
import co.evterix.track.bean.history.HistoryRecord
import co.evterix.track.bean.history.TrackHistory
import co.evterix.track.mvvm.viewmodel.HistoryViewModel
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

@RouterActivity("TrackHistoryActivity")
class TrackHistoryActivity : BaseViewModelActivity<HistoryViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by TorvaDor.inject(this) in onCreate, so it holds its default of 0 until that call has
     * run.
     */
    @RouterField("trackId")
    var trackId = 0

    lateinit var swipeLayout: SwipeRefreshLayout

    lateinit var  recyclerView: RecyclerView
    private val mAdapter by lazy { HistoryRecordAdapter() }

    override fun getViewModelClass(): Class<HistoryViewModel> {
        return HistoryViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before getHistoryRecord(trackId) at the end of onCreate, so the first load uses the
        // injected id rather than 0.
        TorvaDor.inject(this)
        setContentView(R.layout.activity_track_history_record)
        TextStyles.applyBlue(titleView)
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        toolbar.setNavigationIcon(R.drawable.bg_track_back)

        swipeLayout = findViewById(R.id.swipe_layout)
        recyclerView = findViewById(R.id.recyclerView)
        swipeLayout.setOnRefreshListener(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        val itemDecoration: PinnedHeaderItemDecoration = PinnedHeaderItemDecoration.Builder(0).build()
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.addItemDecoration(DecorationFactory.createDivider(this, R.drawable.ico_track_line_h_50))

        recyclerView.adapter = mAdapter

        viewModel.getHistoryRecordLiveData().observe(this, Observer<Result2<HistoryRecord>> { result ->
            swipeLayout.isRefreshing = false
            if (result is Result2.Success) {
                val list = ArrayList<TrackHistory>()
                val userBestSocre = result.data?.userBestSocre
                // For example, a best score plus two history records gives five rows: header, best
                // score, header, record, record.
                if (userBestSocre != null) {
                    list.add(TrackHistory.RecordType("最佳成绩"));
                    list.add(userBestSocre)
                }

                // When the history list is null or empty, only the toast is added here. The
                // adapter still receives the list, which then holds just the best-score part or
                // nothing, and replaces any earlier rows.
                if (!result.data?.userTrackHistoryRecord.isNullOrEmpty()) {
                    list.add(TrackHistory.RecordType("历史成绩"));
                    result.data?.userTrackHistoryRecord?.let { list.addAll(it) }
                } else {
                    showToast("没有相关数据")
                }

                mAdapter.setNewData(list)
            } else if (result is Result2.Error) {
                showToast(result.exceptionInfo.message)
            }
        })

        // Turned on by hand because this first load does not come from a swipe, so the spinner
        // would not show otherwise.
        swipeLayout.isRefreshing = true
        viewModel.getHistoryRecord(trackId)
    }

    override fun onRefresh() {
        // Uses the same trackId; the result comes back through the observer registered in
        // onCreate.
        viewModel.getHistoryRecord(trackId)
    }

    override fun showToast(msg: String?) {
        // A null msg, such as an error whose message is null, shows an empty toast
        // rather than crashing here.
        ToastHelper.showToast(this, msg.orEmpty())
    }
}

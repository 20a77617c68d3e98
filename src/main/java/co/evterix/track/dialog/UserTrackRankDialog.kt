/*
 * Shows a full-screen bottom sheet listing a user's track ranking for the given type, which it
 * loads through LevelViewModel. onCreate wires the views and registers an observer on the view
 * model's rankList. Only then does it trigger getUserTrackRankList(type), and the result comes
 * back through that observer. The observer hides the progress bar and either fills the adapter or
 * shows an empty layout.
 */
package co.evterix.track.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtils
import app.net.result.Result2
import track.ui.TextStyles
import co.evterix.track.R
import co.evterix.track.adapter.UserTrackRankAdapter
import co.evterix.track.mvvm.viewmodel.LevelViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 用户轨迹排行榜
 */
class UserTrackRankDialog(private val mContext: Context, private val levelViewModel: LevelViewModel, private val type: Int) : BottomSheetDialog(mContext) {

    private val userTrackRankAdapter: UserTrackRankAdapter by lazy {
        UserTrackRankAdapter()
    }

    private var recyclerView: RecyclerView? = null
    private var closeButton: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var titleView:TextView? = null

    /**
     * Assigned only inside the design_bottom_sheet lookup in onCreate, so that lookup must run
     * before peekHeight and skipCollapsed are set.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_track_rank_dialog)

        delegate.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
            mBehavior = BottomSheetBehavior.from(view)
            view.setBackgroundResource(android.R.color.transparent)
        }

        // The window is stretched to the whole screen, while the peek height below decides how
        // much of the sheet shows at first.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mBehavior.peekHeight = ScreenUtils.dp2px(520f)

        // With skipCollapsed set, dragging the sheet down hides it rather than stopping at the
        // peek height.
        mBehavior.skipCollapsed = true

        recyclerView = findViewById(R.id.recyclerView)
        closeButton = findViewById(R.id.btn_close)
        progressBar = findViewById(R.id.progressBar)
        titleView = findViewById(R.id.tv_dialog_title)

        TextStyles.applyBlue(titleView!!)


        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = userTrackRankAdapter


        closeButton?.setOnClickListener { cancel() }

        // The context also serves as the lifecycle owner, so it must be an AppCompatActivity. The
        // observer is registered before the request below so that the response reaches it.
        levelViewModel.rankList.observe(mContext as AppCompatActivity, { rankResult ->

            progressBar?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE


            // A Success with null or empty data and an Error both end in the same empty layout.
            // Only a non-empty list gets its data plus a footer view.
            when (rankResult) {
                is Result2.Success -> {
                    if (rankResult.data.isNullOrEmpty()) {
                        userTrackRankAdapter.setEmptyView(R.layout.user_rank_empty, recyclerView)
                    } else {
                        userTrackRankAdapter.setNewData(rankResult.data)
                        userTrackRankAdapter.setFooterView(layoutInflater.inflate(R.layout.user_track_rank_adapter_footer, null))
                    }
                }
                is Result2.Error -> {
                    userTrackRankAdapter.setEmptyView(R.layout.user_rank_empty, recyclerView)
                }
            }
        })

        levelViewModel.getUserTrackRankList(type)
    }
}

/*
 * Shows one column's track list in a panel with a use or cancel button, and drives the shared
 * player manager from it. bindColumn sets the column, then either reuses the player's current
 * playlist when this column is already playing, or asks the activity-scoped view model for the
 * songs after a short delay. The LiveData observers then fill the adapter or show an error toast.
 * Taps on a track or the button record this column in PriradexMusicModule and play the list,
 * asking first when not on Wi-Fi unless the shared NO_WIFI_PLAY flag is set. The player and ad
 * listeners are added in init and removed only by unregisterListeners; they restyle the button for
 * the matching column and refresh the rows.
 */
package co.evterix.app.running.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import co.evterix.app.R
import co.evterix.app.running.adapter.RunMusicSongAdapter
import co.evterix.app.running.bean.Column
import co.evterix.app.running.bean.PriradexMusicModule
import co.evterix.app.running.bean.MyXmAdsStatusListener
import co.evterix.app.running.bean.MyXmPlayerStatusListener
import co.evterix.app.running.model.XimalayaViewModel
import co.evterix.app.widget.MyMaterialDialog
import co.evterix.base.widget.RoundedCornersTransformation

import app.util.ScreenUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException
import com.ximalaya.ting.android.opensdk.util.NetworkType

import kotlinx.android.synthetic.main.run_music_song_view.view.*

class RunMusicSongView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    // The cast throws at construction unless the view is inflated with an AppCompatActivity
    // context; that activity also scopes the view model and owns the observers.
    private val activity = context as AppCompatActivity
    // Scoping the view model to the activity means other views in the same activity get the same
    // instance and the same LiveData.
    private val ximalayaViewModelLazy = lazy {
        ViewModelProviders.of(activity).get(XimalayaViewModel::class.java)
    }
    private val mAdapterLazy = lazy { RunMusicSongAdapter() }
    private val ximalayaViewModel by ximalayaViewModelLazy
    private val mAdapter by mAdapterLazy
    private var column: Column? = null
    // bindColumn resets this to 1 and passes it to getColumnSongs.
    private var playSource = 1
    // The cover is center-cropped first, then its corners are rounded by 4dp converted to pixels.
    private val coverTransformation = MultiTransformation(
        CenterCrop(),
        RoundedCornersTransformation(ScreenUtils.dp2px(4f))
    )
    private val xmPlayerManager = XmPlayerManager.getInstance(context.applicationContext)
    // The button is restyled only when the shared current column has this view's column id. If
    // both are null, the null ids compare equal. The adapter is refreshed in every case so its
    // rows can follow the player state.
    private val playerStatusListener = object : MyXmPlayerStatusListener() {
        override fun onPlayStart() {
            if (PriradexMusicModule.currentColumn?.id == column?.id) {
                btn_use.text = "取消使用"
                btn_use.setTextColor(Color.parseColor("#E22342"))
                btn_use.isSelected = true
            }
            mAdapter.notifyDataSetChanged()
        }

        override fun onPlayPause() {
            if (PriradexMusicModule.currentColumn?.id == column?.id) {
                btn_use.text = "使用"
                btn_use.setTextColor(Color.parseColor("#FFFFFF"))
                btn_use.isSelected = false
            }
            mAdapter.notifyDataSetChanged()
        }

        // Any player error shows the same short toast.
        override fun onError(e: XmPlayerException?): Boolean {
            Toast.makeText(context, "网络不好，稍后再试", Toast.LENGTH_SHORT).show()
            return false
        }
    }
    // An ad starting is handled like a play start, so the button already shows the in-use state
    // while an ad runs before the track.
    private val adsStatusListener = object: MyXmAdsStatusListener() {
        override fun onStartPlayAds(ad: Advertis?, position: Int) {
            if (PriradexMusicModule.currentColumn?.id == column?.id) {
                btn_use.text = "取消使用"
                btn_use.setTextColor(Color.parseColor("#E22342"))
                btn_use.isSelected = true
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    init {

        // Inflation must come first, because the synthetic view references below resolve against
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.run_music_song_view, this)
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = mAdapter
        observeViewModel()
        xmPlayerManager.addPlayerStatusListener(playerStatusListener)
        xmPlayerManager.addAdsStatusListener(adsStatusListener)
        // The column is marked current before anything else, so the listeners' id check matches
        // this view. Tapping the row that is the current sound while it is playing pauses it. Any
        // other tap plays the whole list starting at the tapped position.
        mAdapter.setOnItemClickListener { _, _, position ->
            PriradexMusicModule.currentColumn = column
            val data = mAdapter.data
            val track = data[position]
            if (track == xmPlayerManager.currSound && xmPlayerManager.isPlaying) {
                xmPlayerManager.pause()
                // A manual pause from this panel clears pauseFromRun.
                PriradexMusicModule.pauseFromRun = false
            } else {
                if (NetworkType.isConnectToWifi(context)) {
                    xmPlayerManager.playList(data, position)
                } else {
                    // NO_WIFI_PLAY is shared state: once one dialog is confirmed, later plays from
                    // any path skip the prompt.
                    if (PriradexMusicModule.NO_WIFI_PLAY) {
                        xmPlayerManager.playList(data, position)
                    } else {
                        // Ask before playing over mobile data
                        MyMaterialDialog.SafeBuilder(context).title(R.string.tips).content("当前为流量模式，继续播放将会消耗流量")
                            .positiveText("继续播放").negativeText("取消播放")
                            .onPositive { _, _ ->
                                PriradexMusicModule.NO_WIFI_PLAY = true
                                xmPlayerManager.playList(data, position)
                            }.show()
                    }
                }
            }
        }
        iv_back.setOnClickListener {
            // The exit animation is started, but the view is set to GONE right away.
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.rmsv_out))
            visibility = View.GONE
        }
        btn_use.setOnClickListener {
            // Pausing needs both the selected state and active playback. A selected button while
            // nothing plays, or an unselected one, restarts the list from index 0.
            if (it.isSelected && xmPlayerManager.isPlaying) {
                xmPlayerManager.pause()
                PriradexMusicModule.pauseFromRun = false
            } else {
                // The current column changes only on the play path, not when pausing.
                PriradexMusicModule.currentColumn = column
                val data = mAdapter.data
                if (NetworkType.isConnectToWifi(context)) {
                    xmPlayerManager.playList(data, 0)
                } else {
                    if (PriradexMusicModule.NO_WIFI_PLAY) {
                        xmPlayerManager.playList(data, 0)
                    } else {
                        MyMaterialDialog.SafeBuilder(context).title(R.string.tips).content("当前为流量模式，继续播放将会消耗流量")
                            .positiveText("继续播放").negativeText("取消播放")
                            .onPositive { _, _ ->
                                PriradexMusicModule.NO_WIFI_PLAY = true
                                xmPlayerManager.playList(data, 0)
                            }.show()
                    }
                }
            }
        }
    }

    fun bindColumn(column: Column) {
        playSource = 1
        this.column = column
        val currentColumn = PriradexMusicModule.currentColumn
        // When this column is already current and playing, the player's own playlist fills the
        // adapter and no fetch is made.
        if (currentColumn != null && currentColumn.id == column.id && xmPlayerManager.isPlaying) {
            btn_use.text = "取消使用"
            btn_use.setTextColor(Color.parseColor("#E22342"))
            btn_use.isSelected = true
            progressBar.visibility = View.GONE
            recycler_view.visibility = View.VISIBLE
            mAdapter.setNewData(xmPlayerManager.playList)
        } else {
            btn_use.text = "使用"
            btn_use.setTextColor(Color.parseColor("#FFFFFF"))
            btn_use.isSelected = false
            progressBar.visibility = View.VISIBLE
            recycler_view.visibility = View.GONE
            // The fetch runs 300 ms later with the column passed in. Its result arrives through
            // the columnSongs observer, which hides the progress bar.
            postDelayed({
                ximalayaViewModel.getColumnSongs(column, playSource)
            }, 300)
        }
        Glide.with(context).load(column.coverUrlSmall).apply(RequestOptions.bitmapTransform(coverTransformation)).into(iv_music_cover)
        tv_column_name.text = column.title
    }

    // The listeners added in init hold a reference to this view, so the owner must call this once
    // the view is no longer needed.
    fun unregisterListeners() {
        xmPlayerManager.removePlayerStatusListener(playerStatusListener)
        xmPlayerManager.removeAdsStatusListener(adsStatusListener)
    }

    fun observeViewModel() {
        // Each emission swaps the progress bar for the list. A null trackList keeps whatever the
        // adapter already shows.
        ximalayaViewModel.columnSongs.observe(activity, Observer {
            progressBar.visibility = View.GONE
            recycler_view.visibility = View.VISIBLE
            it.trackList?.let { list ->
                mAdapter.setNewData(list)
            }
        })
        // Errors from the view model show as a toast, and the progress bar is left as it was.
        ximalayaViewModel.errorMessage.observe(activity, Observer {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        })
    }
}

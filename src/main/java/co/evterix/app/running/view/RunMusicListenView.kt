/*
 * Shows the audio columns in a list and lets each row start or pause playback of that column. On
 * construction it inflates its layout and requests the columns. It then observes the columns,
 * songs and error LiveData on the host activity. Tapping a row's use button either pauses the
 * player or asks for the column's songs. When Wi-Fi is off, a confirmation dialog comes first
 * unless that was already agreed. Player callbacks registered in init refresh the list, and they
 * stay registered until unregisterListeners is called.
 */
package co.evterix.app.running.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.loading.BaseLoading
import co.evterix.app.R
import co.evterix.app.running.adapter.RunMusicListenListAdapter
import co.evterix.app.running.bean.Column
import co.evterix.app.running.bean.PriradexMusicModule
import co.evterix.app.running.bean.MyXmAdsStatusListener
import co.evterix.app.running.bean.MyXmPlayerStatusListener
import co.evterix.app.running.model.XimalayaViewModel
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.widget.MyMaterialDialog
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager
import com.ximalaya.ting.android.opensdk.util.NetworkType
import kotlinx.android.synthetic.main.run_music_listen_view.view.*

class RunMusicListenView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr) {
    private var context: Context = getContext()
    // The `as` cast throws ClassCastException when the view is inflated with a context that is not
    // an AppCompatActivity.
    private val activity: AppCompatActivity = context as AppCompatActivity
    // The ViewModel is scoped to the activity, so its LiveData is shared with anything else in
    // that activity that uses it.
    private val ximalayaViewModel: XimalayaViewModel by lazy {
        ViewModelProviders.of(activity).get(XimalayaViewModel::class.java)
    }
    private val adapter by lazy {
        RunMusicListenListAdapter()
    }

    // This id is used for both the first fetch and every retry, and nothing shown here changes it.
    private var columnId = 1

    private val playerManager: XmPlayerManager
    private val playerStatusListener: MyXmPlayerStatusListener
    private val adsStatusListener: MyXmAdsStatusListener
    private val loadingDialog : BaseLoading


    init {
        // Taking the application context keeps the player singleton from holding this activity.
        playerManager = XmPlayerManager.getInstance(context!!.applicationContext)
        // On each play start or pause, every row is re-bound.
        playerStatusListener = object : MyXmPlayerStatusListener() {
            override fun onPlayPause() {
                adapter.notifyDataSetChanged()
            }

            override fun onPlayStart() {
                adapter.notifyDataSetChanged()
            }
        }
        adsStatusListener = object : MyXmAdsStatusListener() {
            override fun onStartPlayAds(advertis: Advertis?, i: Int) {
                adapter.notifyDataSetChanged()
            }
        }

        this.context = context
        loadingDialog = BaseLoading(this.context)
        // Inflation has to come before the synthetic accessors below, because they look up
        // children of this view.
        LayoutInflater.from(context).inflate(R.layout.run_music_listen_view, this)

        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = adapter

        //先隐藏，加载好数据再显示
        progressBar.visibility = View.VISIBLE
        // The list stays hidden until the first columnList emission arrives.
        recycler_view.visibility = View.GONE

        //获取所有列表
        ximalayaViewModel.getOperaColumns(columnId)

        //观察所有专栏
        ximalayaViewModel.columnList.observe(activity, Observer { data ->
            progressBar.visibility = View.GONE
            // Any emission, including null, reveals the list; a null value just leaves the
            // adapter's data unchanged.
            recycler_view.visibility = View.VISIBLE

            data?.also {
                adapter.setNewData(data.columns)
            }
        })

        //观察单个专栏详情
        ximalayaViewModel.songs.observe(activity, Observer { data ->
            loadingDialog.cancel()
            // Playback always starts at index 0 of the returned track list, and a null trackList
            // plays nothing. The loading dialog is cancelled whether or not it was shown.
            data?.also { songs ->
                songs.trackList?.let { trackList -> playerManager.playList(trackList, 0) }
            }
        })

        //监听错误
        ximalayaViewModel.error.observe(activity, Observer { data ->
            progressBar.visibility = View.VISIBLE
            // Each error installs a fresh retry listener that repeats the column request. A later
            // success is handled by the columnList observer above.
            btn_retry.visibility = View.VISIBLE
            progress_bar.visibility = View.GONE
            btn_retry.isSelected = true
            btn_retry.setOnClickListener {
                ximalayaViewModel.getOperaColumns(columnId)
            }
            recycler_view.visibility = View.GONE
            Toast.makeText(context, data.message, Toast.LENGTH_SHORT).show()
        })

        // This forwards the view, the position and the Column to the external listener; if none
        // has been set, nothing happens.
        adapter.setOnItemClickListener { _, view, position ->
            onItemClickListener?.invoke(view, position, adapter.data[position])
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.music_use_tv -> {
                    //使用专辑播放
                    val data = adapter.data[position]
                    val status: String
                    // The button's selected state picks the branch: selected means pause and clear
                    // pauseFromRun, anything else means start this column.
                    if ((view as TextView).isSelected) {
                        playerManager.pause()
                        PriradexMusicModule.pauseFromRun = false
                        status = "取消使用"
                    } else {
                        //使用专栏
                        PriradexMusicModule.currentColumn = data
                        // On Wi-Fi the songs are fetched at once. On mobile data they are fetched
                        // only if NO_WIFI_PLAY is already true. Otherwise a dialog asks first, and
                        // confirming sets the flag so later taps skip the dialog.
                        if (NetworkType.isConnectToWifi(context)) {
                            ximalayaViewModel.getSongByColumnId(data)
                        } else {
                            if (PriradexMusicModule.NO_WIFI_PLAY) {
                                ximalayaViewModel.getSongByColumnId(data)
                            } else {
                                MyMaterialDialog.SafeBuilder(context)
                                    .title(R.string.tips)
                                    .content("当前为流量模式，继续播放将会消耗流量")
                                    .positiveText("继续播放")
                                    .negativeText("取消播放")
                                    .onPositive { dialog, action ->
                                        PriradexMusicModule.NO_WIFI_PLAY = true
                                        loadingDialog.showProgress("请稍后...")
                                        ximalayaViewModel.getSongByColumnId(data)
                                    }
                                    .show()
                            }
                        }
                        // status is set before the dialog is answered, so the analytics event
                        // reports 使用 whether or not playback goes ahead.
                        status = "使用"
                    }


                    //点击事件埋点
                    AnalyticsManager.Builder<Any?>()
                        .property("click_element_name", "跑步音乐-喜马拉雅列表")
                        .property("content_title", data.title)
                        .property("click_element_position", position + 1)
                        .property("tag_name", status)
                        .buildTrackV2("app_click")
                }
                else -> {
                }
            }
        }


        //注册回调
        playerManager.addPlayerStatusListener(playerStatusListener)
        // Both listeners are added once per view instance and are removed only by
        // unregisterListeners.
        playerManager.addAdsStatusListener(adsStatusListener)
    }

    // This property is initialised after the init block runs, but init reads it only inside the
    // click lambda, which fires later.
    private var onItemClickListener: ((View, Int, Column) -> Unit)? = null

    fun setOnItemClickListener(click: ((View, Int, Column) -> Unit)) {
        onItemClickListener = click
    }

    /**
     * 取消注册回调事件
     */
    fun unregisterListeners() {
        // This must be called when the view is discarded. Otherwise the player singleton keeps
        // both listeners, and through them this view's adapter.
        playerManager.removePlayerStatusListener(playerStatusListener)
        playerManager.removeAdsStatusListener(adsStatusListener)
    }
}

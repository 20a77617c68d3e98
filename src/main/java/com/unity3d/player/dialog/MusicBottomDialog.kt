/*
 * Shows a full-height bottom sheet grid of music choices read from the bundled music.json, with a
 * leading "none" entry, and lets the user preview, download and confirm one. onCreate parses the
 * list, fills the path of each item whose mp3 already sits in the Unity voice directory, and wires
 * item taps. A tap either stops playback, plays a local file through the shared MediaPlayer, or
 * calls download, whose completion stores the path and plays it. The adapter's selectedPosition is
 * the shared state: taps and downloads set it, and the confirm button reads it to hand the chosen
 * item, or null for the none entry, to confirmClick.
 */
package com.unity3d.player.dialog

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.widget.MyMaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.unity3d.player.R
import com.unity3d.player.bean.MediaItem
import app.http.download.FileDownloader
import app.util.FileUtils
import app.util.ScreenUtils
import rx.android.schedulers.AndroidSchedulers
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers
import java.io.File
import java.io.IOException

/**
 * The MediaPlayer is passed in and is only stopped, reset and restarted here, never released, so
 * its lifetime belongs to the caller.
 */
class MusicBottomDialog(private val mContext: Context, private val mediaPlayer: MediaPlayer) : BottomSheetDialog(mContext), View.OnClickListener {
    private var mBehavior: BottomSheetBehavior<View>? = null

    private var btnCLose: ImageView? = null
    private var btnConfirm: Button? = null

    private var recyclerView: RecyclerView? = null

    private var height: Int = 0

    private val adapter by lazy {
        MediaAdapter()
    }

    /**
     * Called from the confirm button with the selected item, or with null when the leading none
     * entry is selected; it runs before the dialog is cancelled.
     */
    var confirmClick: ((MediaItem?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(mContext).inflate(R.layout.music_dialog_layout, null)
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The same height is used for the content and as the peek height, so the sheet opens
        // fully, 44dp short of the screen top; e.g. a 2000px screen at 3x density gives 2000 - 132
        // = 1868px.
        height = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dp2px(44f).toInt()
        params.height = height
        setContentView(view, params)
        // design_bottom_sheet is the Material container around the content; clearing its
        // background lets the layout's own background show, and its behavior is kept to set the
        // peek height below.
        delegate.findViewById<View>(R.id.design_bottom_sheet)?.let {
            mBehavior = BottomSheetBehavior.from(it)
            it.setBackgroundResource(android.R.color.transparent)
        }

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mBehavior?.setPeekHeight(height)
        // Skipping the collapsed state makes a downward drag hide the sheet instead of stopping at
        // a peek.
        mBehavior?.setSkipCollapsed(true)

        btnCLose = findViewById<ImageView>(R.id.btn_close)
        btnConfirm = findViewById<Button>(R.id.btn_confirm)

        btnCLose?.setOnClickListener(this)
        btnConfirm?.setOnClickListener(this)

        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)

        recyclerView?.layoutManager = GridLayoutManager(context, 3)

        recyclerView?.adapter = adapter

        val json = FileUtils.resolveResource(context, "music.json")

        var list: List<MediaItem> = Gson().fromJson(json, object : TypeToken<List<MediaItem>?>() {}.type)

        // Derive each item's expected local file name from the last segment of its URL; the match
        // against downloaded files below depends on it.
        list = list.map {
            val fileName = getFileNameByUrl(it.mediaUrl)
            it.fileName = fileName
            it
        }

        val unityVoiceDir = FileUtils.getUnityVoicePath()
        val voiceList = File(unityVoiceDir).listFiles()
        // Stays null when listFiles returns null, such as when the voice directory does not exist,
        // and then no item gets a path.
        val downloadList = voiceList?.let {
            val files = ArrayList<File>()
            for (file in it) {
                if (file.exists() && file.isFile && file.name.endsWith(".mp3")) {
                    files.add(file)
                }
            }
            files
        }
        //便利查询是否已下载
        for (item in list) {
            if (downloadList != null) {
                for (listItem in downloadList) {
                    // Names are compared after trimming; a match fills path, which the click
                    // handler treats as already downloaded.
                    if (item.fileName?.trim() == listItem.name.trim()) {
                        item.path = listItem.absolutePath
                    }
                }
            }
        }
        // A negative mediaId marks the none entry placed at index 0; clicking it stops playback
        // and confirming it passes null.
        val defaultItem = MediaItem(-1)
        val temp: MutableList<MediaItem> = list.toMutableList()
        temp.add(0, defaultItem)
        adapter.setNewData(temp)
        adapter.setOnItemClickListener { _, _, position ->
            //点击正在播放的选中项不处理
            if (adapter.selectedPosition == position && mediaPlayer.isPlaying) {
                return@setOnItemClickListener
            }
            val mediaItem = adapter.data[position] as MediaItem
            if (mediaItem.mediaId < 0) {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                return@setOnItemClickListener
            }
            // An item with no path has no local file yet; download selects and plays it only after
            // the download completes.
            if (mediaItem.path.isNullOrEmpty()) {
                //未下载则先下载
                download(position)
            } else {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                try {
                    // reset returns the player to the idle state, which setDataSource requires
                    // after an earlier stop or playback.
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource((adapter.data[position] as MediaItem).path)
                    mediaPlayer.prepare()
                    mediaPlayer.start()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
            }
        }
    }

    private var mDownloadSubscription: Subscription? = null

    private fun download(position: Int) {
        val mediaItem = adapter.data[position] as MediaItem
        val progressDialog = MyMaterialDialog.SafeBuilder(mContext)
                .content("0%")
                .progress(true, 0)
                .cancelable(true)
                .dismissListener {
                    // onError and onCompleted clear the subscription before dismissing, so this
                    // unsubscribe and toast only run when the user dismisses during a download.
                    if (mDownloadSubscription != null) {
                        mDownloadSubscription?.unsubscribe()
                        Toast.makeText(mContext, "取消下载", Toast.LENGTH_SHORT).show()
                    }
                }
                .show()

        val fileName = getFileNameByUrl(mediaItem.mediaUrl)

        val path = "${FileUtils.getUnityVoicePath()} $fileName"

        /**
         * 下载文件
         */
        mDownloadSubscription = FileDownloader.download(mediaItem.mediaUrl, File(path), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<FileDownloader.DownloadProgress>() {

                    override fun onError(e: Throwable?) {
                        mDownloadSubscription = null
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show()
                        progressDialog.dismiss()
                    }

                    override fun onCompleted() {
                        mDownloadSubscription = null
                        mediaItem.path = path

                        adapter.selectedPosition = position
                        adapter.notifyDataSetChanged()
                        progressDialog.dismiss()
                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.stop()
                        }
                        try {
                            mediaPlayer.reset()
                            mediaPlayer.setDataSource(path)
                            mediaPlayer.prepare()
                            mediaPlayer.start()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNext(progress: FileDownloader.DownloadProgress) {
                        // For example, 512 of 2048 bytes read gives 25.
                        val percent = progress.bytesRead * 100 / progress.totalBytes
                        progressDialog?.setContent("已下载 $percent%")
                    }
                })
    }

    private fun getFileNameByUrl(url: String?): String {
        if (url != null) {
            // Takes everything after the last slash, e.g. .../music/rain.mp3 gives rain.mp3; a URL
            // with no slash gives -1 + 1 = 0 and is returned whole.
            val start = url.lastIndexOf("/") + 1
            return url.substring(start)
        }
        //没有链接时用当前时间作为文件名
        return System.currentTimeMillis().toString()
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_confirm -> {
                // selectedPosition indexes adapter.data, where position 0 is the none entry.
                val mediaItem = adapter.data[adapter.selectedPosition] as MediaItem
                confirmClick?.invoke(if (mediaItem.mediaId < 0) null else mediaItem)
                cancel()
            }
            R.id.btn_close -> {
                cancel()
            }
        }
    }
}

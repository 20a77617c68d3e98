/*
 * Shows a full-screen bottom sheet that holds two views from its layout, rmlv and rmsv. Clicking a
 * column in rmlv reveals rmsv with an animation and binds rmsv to that column. If the Ximalaya
 * player is playing and has a current sound when the dialog is created, rmsv is shown at once and
 * bound to PriradexMusicModule.currentColumn when that is set. resetMusicViews unregisters both
 * views' listeners, and nothing in this dialog calls it.
 */
package co.evterix.app.running.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.util.ScreenUtils
import co.evterix.app.R
import co.evterix.app.running.bean.PriradexMusicModule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager
import kotlinx.android.synthetic.main.run_music_listenlist_layout.*

/**
 * 跑步中音乐合辑列表Dialog
 */
class RunMusicListenListDialog(private val mContext: Context) : BottomSheetDialog(mContext) {

    // It is lateinit, so it has to be assigned from the design_bottom_sheet container before the
    // peekHeight and skipCollapsed lines read it.
    private lateinit var mBehavior: BottomSheetBehavior<View>

    // 初始化dialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.run_music_listenlist_layout, null)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        lp.height = ScreenUtils.getScreenHeight(mContext)
        setContentView(contentView)
        // 获取BottomSheet
        val parent = delegate.findViewById<View>(R.id.design_bottom_sheet)
        if (parent != null) {
            mBehavior = BottomSheetBehavior.from(parent)
            parent.setBackgroundResource(android.R.color.transparent)
        }
        // 设置宽高
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A peek height equal to the screen height opens the sheet fully expanded, and
        // skipCollapsed makes it hide without stopping at a collapsed state.
        mBehavior.peekHeight = ScreenUtils.getScreenHeight(mContext)
        mBehavior.skipCollapsed = true

        // Each click plays rmsv_in, shows rmsv and rebinds the same rmsv to the clicked column.
        rmlv.setOnItemClickListener { _, _, column ->
            rmsv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rmsv_in))
            rmsv.visibility = View.VISIBLE
            rmsv.bindColumn(column)
        }

        // This path shows rmsv without the animation, and binds it only when currentColumn is
        // non-null.
        val xmPlayerManager = XmPlayerManager.getInstance(mContext.applicationContext)
        if (xmPlayerManager.isPlaying && XmPlayerManager.getInstance(mContext.applicationContext)
                .currSound != null
        ) {
            rmsv.visibility = View.VISIBLE
            PriradexMusicModule.currentColumn?.let { rmsv.bindColumn(it) }
        }
    }

    fun resetMusicViews() {
        rmlv.unregisterListeners()
        rmsv.unregisterListeners()
    }
}

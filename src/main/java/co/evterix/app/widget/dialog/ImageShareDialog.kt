/*
 * Shows a dialog previewing the image at shareImagePath. Its cancel button closes it, and its save
 * button passes the path to ImageUtilsV2.copyFileToCache and then shows a toast.
 */
package co.evterix.app.widget.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import co.evterix.app.base.R
import co.evterix.app.utils.image.ImageUtilsV2

import app.util.ImageLoader
import app.ui.dialog2.TouchCancelDialog

class ImageShareDialog(private val context: Context, shareImagePath: String) : TouchCancelDialog(context) {
    init {
        setContentView(R.layout.dialog_image_share)
        // The view is cast to ImageView, so iv_share_view must have that type in the layout.
        ImageLoader.display(shareImagePath, findViewById<View>(R.id.iv_share_view) as ImageView)
        findViewById<Button>(R.id.btn_cancel).setOnClickListener { v: View? ->
            this@ImageShareDialog.cancel()
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener { v: View? ->
            ImageUtilsV2.copyFileToCache(shareImagePath)
            Toast.makeText(context, R.string.save2album, Toast.LENGTH_SHORT).show()
        }
    }
}

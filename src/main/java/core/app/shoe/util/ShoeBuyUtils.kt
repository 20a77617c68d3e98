package core.app.shoe.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.torvador.TorvaDor

/**
 * Opens a sales channel's link of a shoe: the system first offers it to an app that handles the
 * link (the shop's own app), and without one the link opens in the app's web page.
 */
object ShoeBuyUtils {

    @JvmStatic
    fun openJd(context: Context, url: String) {
        open(context, url)
    }

    @JvmStatic
    fun openTmall(context: Context, url: String) {
        open(context, url)
    }

    private fun open(context: Context, url: String) {
        if (url.isBlank()) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                return
            }
        } catch (e: ActivityNotFoundException) {
        }
        TorvaDor.getInstance().startActivity(context, url)
    }
}

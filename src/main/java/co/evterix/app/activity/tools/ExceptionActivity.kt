/*
 * Shows the stack trace of a Throwable passed in the intent, in a WebView. The screen also has
 * buttons to share the trace, upload the local log and copy the URL the upload returns. onCreate
 * builds the trace text that shareStackTrace later sends. The copy button stays hidden until the
 * upload callback has stored a URL.
 */
package co.evterix.app.activity.tools

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.Button
import co.evterix.app.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.RxJavaPluginUtils
import rx.functions.Action1
import app.util.ClipboardUtils
import app.util.LogUploadUtils
import java.io.PrintWriter
import java.io.StringWriter

class ExceptionActivity : AppCompactBaseActivity() {

    /**
     * Assigned in onCreate; shareStackTrace relies on it being set first.
     */
    lateinit var text: String
    private var throwable: Throwable? = null
    /**
     * Filled only by the upload callback, which is also what reveals the copy button.
     */
    var logUrl: String = ""

    fun shareStackTrace() {
        // A plain-text SEND intent goes through a chooser titled with the current screen title
        // ("发生崩溃" or "发生错误").
        val shareIntent = Intent("android.intent.action.SEND")
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        shareIntent.putExtra("android.intent.extra.TEXT", text)
        shareIntent.putExtra("android.intent.extra.SUBJECT", "分享")
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, this.title))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_exception)

        getSwipeBackLayout().setEnableGesture(false)
        // The extra is keyed by the class's simple name. Without it, throwable stays null, no
        // trace is printed and text ends up empty.
        throwable = intent.getSerializableExtra(Throwable::class.java.simpleName) as Throwable?
        title = (if (throwable is RxJavaPluginUtils.CrashException) "发生崩溃" else "发生错误")
        // The title above was chosen from the wrapper, so a CrashException keeps its crash title.
        // Only one level is unwrapped: a RuntimeException wrapping an IOException shows the
        // IOException's trace.
        if (throwable is RuntimeException && (throwable as RuntimeException).cause != null) {
            throwable = (throwable as RuntimeException).cause
        }
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        throwable?.printStackTrace(printWriter)
        // Flushing before reading the StringWriter makes sure the whole trace is in text.
        printWriter.flush()
        text = stringWriter.toString()

        val webView:WebView = findViewById(R.id.webView)
        val webViewSetting = webView.getSettings()
        webViewSetting.setBuiltInZoomControls(true)
        // The trace is loaded as plain text, so "<" and ">" in messages are shown as they are
        // rather than parsed as markup.
        webView.loadData(Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), "text/plain; charset=utf-8", "base64")

        findViewById<Button>(R.id.upload_log_button)
            .setOnClickListener {
                // On success the callback stores the returned URL and shows the copy button.
                LogUploadUtils.uploadLocalLog(
                    this@ExceptionActivity,
                    true,
                    Action1 {
                        logUrl = it
                        findViewById<Button>(R.id.copy_log_url_button)
                            .visibility = View.VISIBLE
                    })
            }

        findViewById<Button>(R.id.share_button)
            .setOnClickListener {
                shareStackTrace()
            }
        val copyDataButton = findViewById<Button>(R.id.copy_log_url_button)
        // Hidden until an upload succeeds, so copying can only happen once logUrl has been set.
        copyDataButton.visibility = View.GONE
        findViewById<Button>(R.id.copy_log_url_button)
            .setOnClickListener {
                ClipboardUtils.copyText(logUrl)
            }
    }

}

/*
 * Shows a three-second countdown screen with the user's avatar, then opens the track level screen
 * and closes itself. Two independent timers run: a one-shot RxJava 1 timer that does the
 * navigation, and an RxJava 2 interval that fills the progress bar. Both are kept in fields so
 * that onDestroy can release them.
 */
package co.evterix.track.mvvm.view.activity

import android.os.Bundle
import android.widget.ProgressBar
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.track.R
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import co.evterix.app.AccountConfig
import app.api.misc2.ImageUrls
import rx.Observable
import rx.Observer
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * 倒计时界面
 */
@RouterActivity("TrackStartingActivity")
class TrackStartingActivity : AppCompactBaseActivity() {

    private var timerSubscription: Subscription? = null
    private var progressTimer: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TorvaDor.inject(this)
        setContentView(R.layout.activity_start_progress)

        // The avatar URL is built from the account's face URL and gender, plus a fixed suffix
        // string.
        Glide.with(context!!).load(ImageUrls.buildSizedUrl(AccountConfig.getInstance().faceurl,
            AccountConfig.getInstance().gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"))
            .into(findViewById<SimpleDraweeView>(R.id.iv_track_avatar))

        // Navigation happens in onCompleted, after the single emission at three seconds. Errors
        // are ignored, so a failed timer leaves the screen open.
        timerSubscription = Observable.timer(3, TimeUnit.SECONDS).subscribe(object: Observer<Long?> {
            override fun onCompleted() {
                GActivityCenter.TrackLevelActivity().start(context)
                finish()
            }
            override fun onError(e: Throwable) {}
            override fun onNext(t: Long?) {}
        })

        val countNum = 3
        // Emits 0 through 3, one second apart, starting at once; the map step turns these into 3,
        // 2, 1 and 0 remaining seconds.
        progressTimer = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .take((countNum + 1).toLong())
            .map(object : Function<Long, Long> {
                override fun apply(aLong: Long): Long {
                    return countNum - aLong
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : Consumer<Long> {
                override fun accept(aLong: Long) {
                    // Progress rises as the remaining time falls: 3 gives 0, 2 gives 33, 1 gives
                    // 66 (integer division) and 0 gives 100. It reaches 100 at about three
                    // seconds, the same moment the navigation timer fires.
                    val p = (countNum - aLong) * 100 / countNum
                    findViewById<ProgressBar>(R.id.pb).progress = p.toInt()
                }
            })
            .last(0L)//获取完整流即使count时间没到，也会耐心等最后一个时间返回
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                // The final value arrives one second after the last tick and is not used.
                override fun accept(aLong: Long?) {
                }
            })
    }

    private fun unsubscribeTimer() {
        timerSubscription?.apply {
            // Checks isUnsubscribed first, so a subscription that has already finished or been
            // released is not unsubscribed again.
            if (!isUnsubscribed) {
                unsubscribe()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases both timers so that no further emissions reach a destroyed activity.
        progressTimer?.dispose()
        unsubscribeTimer()
    }
}

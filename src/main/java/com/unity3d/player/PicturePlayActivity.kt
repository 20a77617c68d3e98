/*
 * Shows a list of local image files in a non-looping banner, then closes itself with RESULT_OK.
 * Callers start it through show with a JSON list of paths, a caption and a touch point. onCreate
 * parses the list and wires the banner, and initTransition fills the banner after layout and grows
 * a circular reveal from that point. Reaching the last page, or having at most one image, calls
 * returnPlayer, which waits 1.2 s and then shrinks the reveal or finishes at once.
 */
package com.unity3d.player

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.ViewPager
import co.evterix.app.activity.base.AppCompactBaseActivity
import com.bumptech.glide.Glide
import com.priradex.banner.PriraDexBanner
import app.core.json.GsonHolder
import rx.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.hypot
import rx.Observable
import rx.schedulers.Schedulers

/**
 * 图片播放页
 */
class PicturePlayActivity : AppCompactBaseActivity() {
    private lateinit var priraDexBanner:PriraDexBanner<String>
    private lateinit var mContentView:FrameLayout
    /**
     * File paths shown by the banner; its last index is the page that triggers returnPlayer. It
     * stays empty if the extra is missing or parses to null.
     */
    private var imgs:List<String> = ArrayList()

    /**
     * Reveal centre in pixels of the content view; the Intent default of 0 on either axis skips
     * both reveal animations.
     */
    private var transX = 0
    private var transY = 0

    lateinit var tv_testimonials: TextView

    companion object {
        /**
         * Starts the screen for a result, so the caller is told through requestCode when
         * returnPlayer finishes it.
         */
        @JvmStatic
        fun show(activity: Activity,transX:Int,transY:Int,imgs:String?,testimonials: String?,requestCode: Int) {
            val intent = Intent(activity, PicturePlayActivity::class.java)
            intent.putExtra("transX", transX)
            intent.putExtra("transY", transY)
            intent.putExtra("imgs", imgs)
            intent.putExtra("testimonials", testimonials)
            val activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            ActivityCompat.startActivityForResult(activity,intent,requestCode,activityOptionsCompat.toBundle())
        }
    }

    /**
     * reveal=true builds the closing animation (full radius shrinking to 0), and false builds the
     * opening one (0 growing to full radius).
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createRevealAnimator(reveal:Boolean,centerX: Int, centerY: Int): Animator {
        // The diagonal is enough to cover the whole view from any centre, e.g. 1080x1920 gives
        // about 2202.9 px.
        val radius:Float = hypot(mContentView.height.toDouble(),mContentView.width.toDouble()).toFloat()
        val start:Float = if(reveal) radius else 0f
        val end:Float = if(reveal) 0f else radius
        // 创建一个圆形揭露动画
        val circularReveal = ViewAnimationUtils.createCircularReveal(mContentView, centerX, centerY, start, end)
        circularReveal.interpolator = AccelerateDecelerateInterpolator()
        circularReveal.duration = 800
        // Only the closing animation ends the activity; the view is hidden first so it does not
        // reappear after the circle reaches 0.
        if (reveal){
            circularReveal.addListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    mContentView.visibility = View.INVISIBLE
                    setResult(RESULT_OK)
                    finish()
                }
            })
        }
        return circularReveal
    }

    private fun initTransition(){
        // Posting waits for layout, so the view has a non-zero size and the reveal radius is not
        // 0.
        mContentView.post {
            priraDexBanner.setBannerData(R.layout.picture_item, imgs)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (transX > 0 && transY > 0) {
                    createRevealAnimator(false,transX, transY).start()
                }
            }
        }
    }

    // 返回打开页面
    private fun returnPlayer(){
        // The timer fires off the main thread, so the result is moved back to it before animating
        // or calling finish.
        Observable.timer(1200,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (transX > 0 && transY > 0) {
                    createRevealAnimator(true,transX, transY).start()
                }else{
                    setResult(RESULT_OK)
                    finish()
                }
            }else{
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.play_picture_view)

        // The "add_img" entries are removed before the list is used, so they are never shown or
        // counted toward the last page.
        intent.getStringExtra("imgs").let {
            val stringType = object : com.google.gson.reflect.TypeToken<List<String>>() {}.type
            GsonHolder.gson.fromJson<List<String>>(it,stringType)
        }?.filter {
            it != "add_img"
        }?.let {
            imgs = it
        }

        transX = intent.getIntExtra("transX",0)
        transY = intent.getIntExtra("transY",0)
        priraDexBanner = findViewById(R.id.pictureBanner)

        mContentView = findViewById(R.id.fl_content)
        tv_testimonials = findViewById(R.id.tv_testimonials)
        tv_testimonials.text = intent.getStringExtra("testimonials")

        priraDexBanner.setLoop(false)
        // Each banner item view is cast to ImageView and loaded from its path as a local File.
        priraDexBanner.setBannerLoadAdapter{priraDexBanner, filePath, itemView, position ->
            Glide.with(this@PicturePlayActivity).load(File(filePath)).into(itemView as ImageView)
        }

        priraDexBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Landing on the final page stops the banner and starts the delayed exit.
                if (position == imgs.size - 1){
                    priraDexBanner.stopPlay()
                    returnPlayer()
                }
            }
        })
        initTransition()

        // With one image, or none, the banner never reaches a new last page, so the exit is
        // started here.
        if (imgs.size <= 1){
            returnPlayer()
        }
    }

    /**
     * Consumes every touch before it reaches any view, so the user cannot swipe or tap the pages.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Back does nothing, so the screen ends only through returnPlayer.
     */
    override fun onBackPressed() {}
}

/*
 * Hosts a two-page scene selector. onCreate puts the lazily created classic and fight fragments
 * into a FragmentAdapter on a CustomViewPager, styles the header texts and binds the click
 * handlers. The introduce, rule and share actions each have an icon and a text view wired to one
 * shared handler. That handler opens a video or web page and logs an analytics click. A
 * "track_level_guide" flag in KeyValueStore records that the guide overlay has been seen. It is
 * set either by the overlay's button or by pressing back.
 */
package co.evterix.track.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.AppConfig
import app.util.KeyValueStore
import app.util.NetworkUtils
import track.ui.TextStyles
import track.ui.ToastHelper
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.app.widget.CustomViewPager
import co.evterix.app.widget.adapter.FragmentAdapter
import co.evterix.track.R
import co.evterix.track.mvvm.view.fragment.FightLevelFragment
import co.evterix.track.mvvm.view.fragment.ScenesClassicFragment
import com.torvador.GActivityCenter
import com.torvador.RouterActivity

@RouterActivity("track_level_list")
class TrackLevelActivity : AppCompactBaseActivity() {

    /**
     * Lazy, so the adapter gets the same instance that the guide button later calls
     * showActivityGuide on.
     */
    private val scenesClassicFragment by lazy { ScenesClassicFragment.newInstance() }

    private val trackFightFragment by lazy { FightLevelFragment.newInstance() }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: FragmentAdapter

    fun showGuideOverlay() {
        // When offline the method returns at once, so neither the overlay nor its button listener
        // is set up.
        if (!NetworkUtils.isConnected(context)) {
            return
        }
        // The overlay is shown only while the flag is false, but the button listener below is
        // bound either way.
        if (!KeyValueStore.getInstance().getBoolean("track_level_guide", false)) {
            findViewById<View>(R.id.view_guide).visibility = View.VISIBLE
        }
        var ivButton = findViewById<ImageView>(R.id.iv_iknow)
        // Dismissing hides the overlay and stores the flag, so it stays hidden on later visits. It
        // then hands over to the classic fragment's own guide.
        ivButton.setOnClickListener {
            findViewById<View>(R.id.view_guide).visibility = View.GONE
            KeyValueStore.getInstance().putBoolean("track_level_guide", true)
            scenesClassicFragment.showActivityGuide()
        }
    }

    private fun openTrackVideo(){
        var click = AnalyticsProperty.FAST_TRACK_CLICK("场景选择页-介绍",0,"","","")
        // The click is logged before the video screen starts; this class name is passed as the
        // origin.
        AnalyticsManager.Builder(click).buildTrackV2("fast_track_click")

        GActivityCenter.TrackVideoActivity().fromClassName("TrackLevelActivity").start(context)

    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.btn_scenes_classic).setOnClickListener {
            findViewById<CustomViewPager>(R.id.viewpager).setCurrentItem(0)
        }
        findViewById<TextView>(R.id.btn_scenes_confrontation).setOnClickListener {
            findViewById<CustomViewPager>(R.id.viewpager).setCurrentItem(0)

            ToastHelper.showToast(this, "该功能暂未开放，敬请期待")
        }

        // The icon and its text share one handler, so tapping either one does the same thing; the
        // same holds for the rule and share pairs.
        findViewById<ImageView>(R.id.iv_track_introduce).setOnClickListener {
            openTrackVideo()
        }
        findViewById<TextView>(R.id.tv_track_introduce).setOnClickListener {
            openTrackVideo()
        }

        findViewById<ImageView>(R.id.iv_track_rule).setOnClickListener {
            openRulesPage()
        }
        findViewById<TextView>(R.id.tv_track_rule).setOnClickListener {
            openRulesPage()
        }

        findViewById<ImageView>(R.id.iv_track_share).setOnClickListener {
            openChallengeDetail()
        }
        findViewById<TextView>(R.id.tv_track_share).setOnClickListener {
            openChallengeDetail()
        }

    }

    private fun openRulesPage() {
        var click = AnalyticsProperty.FAST_TRACK_CLICK("场景选择页-规则",0,"","","")
        AnalyticsManager.Builder(click).buildTrackV2("fast_track_click")

        var url = "https://article.trackapp.example/article/202005/2280.html"
        GActivityCenter.WebViewActivity().url(url).start(this)
    }

    private fun openChallengeDetail(){
        // The dev mode chosen in AppConfig decides which host the challenge page is loaded from.
        val devMode = AppConfig.getDevMode()
        // the test server is reached through the test host
        var url = if (devMode.isTestServer)
            "https://events.trackapp.example/activity/course-challenge/".replace("https://events.", "http://events-test.")
        else
            "https://events.trackapp.example/activity/course-challenge/"
        GActivityCenter.WebViewActivity().url(url).start(this)

        // Unlike the other two handlers, this one logs after the page is started, and it goes
        // through appClick instead of the Builder.
        AnalyticsManager.appClick("关卡详情-悦力值","","")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed(), so leaving by back also marks the guide as seen, even
        // if it was never dismissed.
        KeyValueStore.getInstance().putBoolean("track_level_guide", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_level)

        mAdapter = FragmentAdapter(supportFragmentManager)
        mAdapter.setFragments(listOf(scenesClassicFragment, trackFightFragment))
        findViewById<CustomViewPager>(R.id.viewpager).adapter = mAdapter
        // Pages are switched with setCurrentItem from the tab buttons.
        findViewById<CustomViewPager>(R.id.viewpager).setScanScroll(false)

        // Clears the default title so only the layout's own header shows.
        setTitle("")

        TextStyles.applyBlue(findViewById<TextView>(R.id.tv_track_introduce))
        TextStyles.applyBlue(findViewById<TextView>(R.id.tv_track_rule))
        TextStyles.applyBlue(findViewById<TextView>(R.id.tv_track_share))

        TextStyles.applyPink(findViewById<TextView>(R.id.btn_scenes_classic))
        TextStyles.applyBlueFaded(findViewById<TextView>(R.id.btn_scenes_confrontation))

        bindClickListeners()
    }

    fun openTrackUserInfo() {
        GActivityCenter.TrackUserInfoActivity().start(this)
    }
}

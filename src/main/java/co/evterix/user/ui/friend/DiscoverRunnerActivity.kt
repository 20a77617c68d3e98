/*
 * Hosts the discover-runner screen: a ViewPager with two tabs backed by InnerFragmentAdapter, a
 * toolbar scan action, and buttons for search, two share targets and a bound-account route. Each
 * share button first writes a bundled drawable to a JPEG in the external cache. It then hands that
 * path to a share task, whose observable is watched on the main thread while a cancelable progress
 * view is shown. weixinMsgApi is created in onCreate and must exist before any click, because
 * isWeixinInstalled reads it.
 */
package co.evterix.user.ui.friend

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import co.evterix.app.activity.base.AppCompactBaseActivity
import app.loading.BaseLoading
import app.loading.LoadingView
import app.analytics.IoUtils
import app.rx.CancellableSubscriber
import app.share.QqShareTask
import app.share.ShareBase
import app.share.WechatShare
import co.evterix.user.R
import co.evterix.user.activity.WeiboRunnerActivity
import app.user.cache2.BindCache

import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import rx.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_discover_friend.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@RouterActivity("discover_user")
class DiscoverRunnerActivity : AppCompactBaseActivity(), View.OnClickListener {
    private lateinit var weixinMsgApi: IWXAPI
    private lateinit var mInnerFragmentAdapter: InnerFragmentAdapter

    private fun shareInfo(share: ShareBase) {
        // The same BaseLoading instance is both the view the observer toasts through and the view
        // passed to CancellableSubscriber.
        val loading = BaseLoading(this)
        loading.showCancelableProgressById(co.evterix.app.base.R.string.sharing)

        // Observing on the main thread lets ShareSuccessObserver touch the loading view when the
        // share emits.
        share.shareObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareSuccessObserver(loading, loading))
    }

    private fun isWeixinInstalled(): Boolean {
        return weixinMsgApi.isWXAppInstalled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_discover_friend)
        setTitle(R.string.discover_runner)

        // Created with a null app id; in this class the object is used only for the installed
        // check.
        weixinMsgApi = WXAPIFactory.createWXAPI(this@DiscoverRunnerActivity, null)

        findViewById<View>(R.id.btn_wechat).setOnClickListener(this)
        findViewById<View>(R.id.btn_search).setOnClickListener(this)
        findViewById<View>(R.id.btn_qq).setOnClickListener(this)
        findViewById<View>(R.id.btn_sina).setOnClickListener(this)

        mInnerFragmentAdapter = InnerFragmentAdapter(supportFragmentManager)
        viewpager.adapter = mInnerFragmentAdapter
        // Tab titles come from the adapter's getPageTitle once it is attached to the pager.
        tabLayout.setupWithViewPager(viewpager)
        mInnerFragmentAdapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The title doubles as the selection key: onOptionsItemSelected compares against this
        // exact string, so the two literals must change together. menu is asserted non-null.
        menu!!.add("扫码")
                .setIcon(R.drawable.ico_home_discover_qrcode)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Overrides the base activity's title-based hook; any other title is passed up.
     */
    override fun onOptionsItemSelected(title: CharSequence): Boolean {
        if ("扫码" == title) {
            TorvaDor.getInstance().startActivity(this, "priradex://qrcode")
            return true
        }
        return super.onOptionsItemSelected(title)
    }

    private fun saveDrawableToFile(context: Context, @DrawableRes resId: Int): String {
        var imageOut: FileOutputStream? = null
        var imagePath: File
        try {
            // The file name is the current millisecond time, so two calls in the same millisecond
            // write to the same file.
            imagePath = File(context.externalCacheDir, "" + System.currentTimeMillis())
            imageOut = FileOutputStream(imagePath)
            val bitmap = BitmapFactory.decodeResource(context.resources, resId)
            // Encoded as JPEG at quality 95 directly into the cache file; the stream is then
            // closed and the absolute path returned. Both catch branches also close the stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, imageOut)
            IoUtils.close(imageOut)
            return imagePath.absolutePath
        } catch (e: IOException) {
            IoUtils.close(imageOut)
        } catch (throwable: Throwable) {
            IoUtils.close(imageOut)
        }

        return "null"
    }

    /**
     * Both fragments are built once, up front. Their list order (recommend, nearby) is what
     * getPageTitle labels at fixed positions 0 and 1, so reordering needs both changed. Only the
     * visible page is moved to RESUMED.
     */
    class InnerFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var fragments: MutableList<Fragment> = mutableListOf()

        init {
            fragments.add(RecommendRunnerFragment())
            fragments.add(NearbyRunnerFragment())
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> {
                    "推荐"
                }
                1 -> {
                    "附近"
                }
                else -> {
                    // Positions past 1 fall back to the superclass title.
                    super.getPageTitle(position)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // v may be null; id is then null and no branch matches.
        val id = v?.id

        when (id) {
            R.id.btn_wechat -> {
                // Checked before the image is written, so no file is saved when the client is
                // missing.
                if (!isWeixinInstalled()) {
                    Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show()
                    return@onClick
                }
                val path = saveDrawableToFile(this, R.drawable.weibo_share)
                val msg = getString(R.string.recommend2friend_tips)
                val title = getString(R.string.share_slogan)
                shareInfo(WechatShare(title, msg, path, "http://app-download.example/apt"))
            }
            R.id.btn_qq -> {
                // Same steps as the btn_wechat branch, with no install check.
                val path2 = saveDrawableToFile(this, R.drawable.weibo_share)
                val msg2 = getString(R.string.recommend2friend_tips)
                val title2 = getString(R.string.share_slogan)
                shareInfo(QqShareTask(title2, msg2, path2, "http://app-download.example/apt"))
            }
            R.id.btn_search -> {
                TorvaDor.getInstance().startActivity(context, "priradex://search?searchType=user")
            }
            R.id.btn_sina -> {
                // 检查绑定情况
                val bindInfo = BindCache().bindInfo
                // The Weibo screen opens only when cached bind info exists and its weibo_uid is
                // non-empty; otherwise a toast is shown and the binding route is opened.
                if (bindInfo != null && !TextUtils.isEmpty(bindInfo.weibo_uid)) {
                    startActivity(Intent(v!!.context, WeiboRunnerActivity::class.java))
                } else {
                    Toast.makeText(v!!.context, getString(R.string.please_bind_sina_first), Toast.LENGTH_SHORT).show()
                    TorvaDor.getInstance().startActivity(v.context, "priradex://account_bind")
                }
            }
        }
    }

    /**
     * Only onNext is overridden. Every emitted value, whatever it is, shows the success toast
     * through loading.
     */
    class ShareSuccessObserver(private val loading: LoadingView, subscriber: LoadingView) : CancellableSubscriber<Int>(subscriber) {

        override fun onNext(integer: Int?) {
            loading.showToastById(R.string.share_success)
        }
    }
}

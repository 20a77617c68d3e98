/*
 * Shows a suggested starter gift in a list once new-user setup is done and lets the user go to the
 * home screen. onCreate injects formType, attaches the adapter, starts loading the gift from the
 * view model and fills in the empty panel's text for formType, and only then binds the buttons and
 * observers. Each non-null gift from the view model goes into the adapter five times, and the list
 * is redrawn with a bottom layout animation. Each error message is shown as a toast.
 */
package co.evterix.app.account.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evterix.app.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.adapter.GiftPackageAdapter
import co.evterix.app.adapter.ItemOffsetDecoration
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.user.bean.SuggestGift
import co.evterix.user.viewmodel.RegisterProgressModel
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import app.util.ResourceUtils
import app.util.StringResources

@RouterActivity("tick_package")
class TickPackageActivity : AppCompactBaseActivity() {

    @RouterField("formType")
    var formType: Int = 2

    /**
     * The view model and adapter are created on first use; setupRecyclerView first touches the
     * adapter and loadSuggestGift first touches the view model, both inside onCreate.
     */
    private val progressModelLazy = lazy {
        ViewModelProviders.of(this).get(RegisterProgressModel::class.java)
    }

    private val mRegisterProgressModel: RegisterProgressModel by progressModelLazy


    private val adapterLazy = lazy { GiftPackageAdapter() }
    private val mAdapter: GiftPackageAdapter by adapterLazy


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tick_gift)

        TorvaDor.inject(this)

        toolbar.setBackgroundColor(Color.TRANSPARENT)

        setupRecyclerView()

        mRegisterProgressModel.loadSuggestGift()

        updateEmptyState()

        bindListeners()
    }


    /**
     * 更新空页面状态
     */
    private fun updateEmptyState() {
        // formType 1 gets the welcome text. Every other value, including the default 2, gets the
        // network-error text and hides the greeting with INVISIBLE, which keeps its space in the
        // layout.
        if (formType == 1) {
            findViewById<TextView>(R.id.tv_dear_friend).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_content1).text = "非常开心和你在星途相遇"
            findViewById<TextView>(R.id.tv_content2).text = "请开启你的星途之旅吧~"
            findViewById<Button>(R.id.btn_empty_next).text = "开启星途之旅"
        } else {
            findViewById<TextView>(R.id.tv_dear_friend).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_content1).text = "网络出问题了"
            findViewById<TextView>(R.id.tv_content2).text = "暂时无法显示此页面内容"
            findViewById<Button>(R.id.btn_empty_next).text = ResourceUtils.getString(R.string.ok)
        }
    }

    /**
     * 绑定listener
     */
    private fun bindListeners() {
        // 确认按钮点击事件
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Both buttons log the same click event and open the home screen, so the content panel
            // and the empty panel end the same way.
            AnalyticsManager.appClick("新手礼包-开启星途之旅")
            StringResources.enterHome(this)
        }

        // 空页面点击事件
        findViewById<Button>(R.id.btn_empty_next).setOnClickListener {
            AnalyticsManager.appClick("新手礼包-开启星途之旅")
            StringResources.enterHome(this)
        }

        mRegisterProgressModel.getSuggestGift().observe(this, androidx.lifecycle.Observer {
            it?.let {
                // 同一礼包重复展示五次
                val list = arrayListOf<SuggestGift>().apply {
                    add(it)
                    add(it)
                    add(it)
                    add(it)
                    add(it)
                }

                // A non-null gift always yields five entries here, so this shows the content panel
                // and hides the empty one.
                findViewById<LinearLayout>(R.id.ll_content).visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE

                mAdapter.setGifts(list)
                refreshRecyclerView()
            }
        })

        mRegisterProgressModel.getErrorMsg().observe(this, androidx.lifecycle.Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * 刷新视图
     */
    private fun refreshRecyclerView(): RecyclerView {
        // Reloading the layout animation before notifyDataSetChanged and scheduleLayoutAnimation
        // makes the rows animate in again each time a gift arrives.
        return findViewById<RecyclerView>(R.id.recyclerView).apply view@{
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)
            adapter?.notifyDataSetChanged()
            // 重新启动布局动画
            scheduleLayoutAnimation()
        }
    }

    /**
     * 设置Adapter和ItemDecoration
     */
    private fun setupRecyclerView(): RecyclerView {
        return findViewById<RecyclerView>(R.id.recyclerView).apply {
            // This runs before any gift arrives, so the adapter set here is the one that
            // refreshRecyclerView later notifies.
            layoutManager = LinearLayoutManager(context)
            adapter = this@TickPackageActivity.mAdapter
            addItemDecoration(ItemOffsetDecoration(context))
        }
    }

}

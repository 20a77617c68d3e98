/*
 * Lets the user choose which of their shoes is linked to a watch, using the userShoeId and
 * watchType that routing injects. onCreate wires the views and observers, then asks the view model
 * for the user's shoes. Each successful load is split by status, each group is sorted, and the
 * list is shown with status-1 shoes ahead of the rest. Tapping another active shoe calls bindShoe,
 * and the unbind button calls unbindShoe. A successful bind or unbind sets RESULT_OK and closes
 * the screen, an error shows a toast, and the two header labels re-sort the split lists by time or
 * by distance.
 */
package co.evterix.shoe.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.loading.BaseLoading
import app.loading.LoadingView
import app.api.misc2.ImageUrls
import app.util.UnitConverter
import app.shoe.util.ShoeSorter
import app.net.result.Result2

import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.shoe.R
import co.evterix.shoe.bean.UserShoe
import co.evterix.shoe.viewmodel.UserShoeModel

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

@RouterActivity("WatchBindShoeActivity")
class WatchBindShoeActivity : BaseViewModelActivity<UserShoeModel>() {

    lateinit var recyclerView: RecyclerView
    lateinit var tvShoeTime: TextView
    lateinit var tvShoeDistance: TextView
    lateinit var btnUnbind: Button


    private val mAdapter by lazy {
        MyAdapter()
    }

    private lateinit var progressToastView: LoadingView

    

    /**
     * Filled by TorvaDor.inject; a value of 0 or less makes the unbind button just close the
     * screen, and each row is compared against it to mark the linked shoe.
     */
    @RouterField("userShoeId")
    var userShoeId = 0;


    @RouterField("watchType")
    var watchType: String = ""

    /**
     * These hold the last split made by splitShoes; the sort handlers read only these, so tapping
     * a sort label before the first successful load shows an empty list.
     */
    private val normalList = arrayListOf<UserShoe>()
    private val retireList = arrayListOf<UserShoe>()

    /**
     * Both lists are cleared first so a reload does not duplicate rows; any status other than 1,
     * not just 2, lands in retireList.
     */
    private fun splitShoes(list: List<UserShoe>) {
        normalList.clear()
        retireList.clear()
        list.forEach {
            if (it.status == 1) {
                normalList.add(it)
            } else {
                retireList.add(it)
            }
        }


    }

    override fun getViewModelClass(): Class<UserShoeModel> {
        return UserShoeModel::class.java;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the click handlers or adapter read userShoeId or watchType, otherwise
        // they still hold their defaults of 0 and "".
        TorvaDor.inject(this)
        setContentView(R.layout.activity_watch_bind_shoe)
        title = "关联跑鞋"
        // Assigned before any listener can fire, because the bind, unbind and result paths all use
        // it.
        progressToastView = BaseLoading(this)

        recyclerView = findViewById(R.id.recycler_view)
        tvShoeTime = findViewById(R.id.tv_shoe_time)
        tvShoeDistance = findViewById(R.id.tv_shoe_distance)
        btnUnbind = findViewById(R.id.btn_unbind)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter

        // The loading view is shown here and cancelled by the unbindResult observer, whatever the
        // outcome.
        btnUnbind.setOnClickListener {
            if (userShoeId > 0) {
                progressToastView.showCancelableProgressById(R.string.loading)
                viewModel.unbindShoe(userShoeId, watchType)
            } else {
                finish()
            }
        }

        tvShoeTime.setOnClickListener {
            tvShoeDistance.setTextColor(
                ContextCompat.getColor(getContext(), R.color.TextSecondary)
            )
            tvShoeTime.setTextColor(
                ContextCompat.getColor(getContext(), R.color.TextPrimary)
            )
            val list = arrayListOf<UserShoe>()
            // Active shoes are sorted with the flag false and the others with true, so the two
            // groups can be ordered differently; active shoes always come first.
            val sortList = ShoeSorter.sortShoesByTime(normalList, false)
            list.addAll(sortList)

            val sortRetireList = ShoeSorter.sortShoesByTime(retireList, true)
            list.addAll(sortRetireList)
            mAdapter.setNewData(list)
        }

        tvShoeDistance.setOnClickListener {
            tvShoeDistance.setTextColor(
                ContextCompat.getColor(getContext(), R.color.TextPrimary)
            )
            tvShoeTime.setTextColor(
                ContextCompat.getColor(getContext(), R.color.TextSecondary)
            )
            val list = arrayListOf<UserShoe>()
            // Same layout as the time sort: sorted active shoes first, then the others, rebuilt
            // into a fresh list.
            val sortList = ShoeSorter.sortShoesByMeter(normalList)
            list.addAll(sortList)

            val sortRetireList = ShoeSorter.sortShoesByMeter(retireList)
            list.addAll(sortRetireList)
            mAdapter.setNewData(list)
        }

        viewModel.userShoes.observe(this, Observer {
            when (it) {
                is Result2.Success -> {
                    // Null or empty data shows a toast and leaves the current rows as they are;
                    // results other than Success are ignored here, with no message.
                    if (!it.data.isNullOrEmpty()) {
                        // The !! cannot fail because the isNullOrEmpty check above has passed.
                        splitShoes(it.data!!)
                        val list = arrayListOf<UserShoe>()
                        val sortList = ShoeSorter.sortShoesByTime(normalList, false)
                        list.addAll(sortList)

                        val sortRetireList = ShoeSorter.sortShoesByTime(retireList, true)
                        list.addAll(sortRetireList)
                        mAdapter.setNewData(list)
                    } else {
                        showToast("没有查询到跑鞋")
                    }
                }
                else -> {}
            }
        })

        viewModel.bindResult.observe(this, Observer {
            // Cancelled before the when, so the loading view closes for every result the observer
            // receives.
            progressToastView.cancel()
            when (it) {
                is Result2.Success -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })

        viewModel.unbindResult.observe(this, Observer {
            progressToastView.cancel()
            when (it) {
                is Result2.Success -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })

        // Issued last, once all observers are registered, so the first list reaches the adapter
        // through userShoes.
        viewModel.getUserShoe()


    }

    private inner class MyAdapter :
        BaseQuickAdapter<UserShoe, BaseViewHolder>(R.layout.wathch_bind_shoe_item) {

        override fun convert(holder: BaseViewHolder, userShoe: UserShoe, position: Int) {
            // Self-defined shoes always get the default image even when they have a coverImg.
            if (TextUtils.isEmpty(userShoe.coverImg) || userShoe.selfDefined == 1) {
                holder.getView<SimpleDraweeView>(R.id.iv_shoe).setImageResource(R.drawable.img_shoe_default)
            } else {
                Glide.with(mContext).load(
                    ImageUrls.buildThumbUrl(
                        userShoe.coverImg,
                        "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"
                    )
                ).into(holder.getView<ImageView>(R.id.iv_shoe))
            }

            // Wear in percent of 900 km; a used shoe shows at least 9
            var shoeProgress = (userShoe.allmeter / 9000)
            // Integer division: 45000 m gives 5, raised to 9; 8999 m gives 0, which stays 0 and
            // hides the bar; 810000 m gives 90, above 85, so the running drawable is used.
            if (shoeProgress != 0 && shoeProgress < 9) {
                shoeProgress = 9;
            }
            val pb = holder.getView<ProgressBar>(R.id.pb)
            pb.progress = shoeProgress
            pb.progressDrawable = ContextCompat.getDrawable(
                mContext,
                if (shoeProgress > 85) R.drawable.progressbar_running else R.drawable.progressbar_blue
            )
            // Status-2 shoes never show the bar, whatever their distance.
            pb.visibility =
                if (shoeProgress == 0 || userShoe.status == 2) View.GONE
                else View.VISIBLE

            if (TextUtils.isEmpty(userShoe.brandName)) {
                holder.setText(R.id.tv_shoe_name, userShoe.name)
            } else {
                holder.setText(R.id.tv_shoe_name, userShoe.brandName + " " + userShoe.name)
            }
            holder.setText(R.id.tv_shoe_remark, userShoe.remark)
            holder.setGone(
                R.id.tv_shoe_remark, !TextUtils.isEmpty(userShoe.remark)
            )
            // The two views get opposite flags, so each row switches between the used block and
            // the retired label by status.
            holder.setGone(R.id.rl_is_used, userShoe.status != 2)
            holder.setGone(R.id.tv_shoe_retire, userShoe.status == 2)

            // allmeter is in meters and is passed to formatKilometers as a double; the spaces pad
            // the number between its neighbouring labels.
            if (userShoe.allmeter > 0) {
                holder.setText(R.id.tv_is_used, R.string.has__used)
                holder.setText(
                    R.id.tv_shoe_distance,
                    " " + UnitConverter.formatKilometers(userShoe.allmeter.toDouble()) + " "
                )
            } else {
                holder.setText(R.id.tv_is_used, R.string.shoe_unused)
            }
            // The distance and its unit share one flag, so they appear or disappear together.
            holder.setGone(R.id.tv_shoe_distance, userShoe.allmeter > 0)
            holder.setGone(R.id.tv_shoe_distance_unit, userShoe.allmeter > 0)


            // The empty string is set on every other row, so a reused row never keeps an earlier
            // "linked" mark.
            holder.setText(
                R.id.tv_bind,
                if (userShoe.userShoeId == userShoeId) {
                    "已关联"
                } else ""
            )
        }

        override fun onItemClick(holder: BaseViewHolder, item: UserShoe, position: Int) {
            // Only status-1 shoes can be bound; tapping the shoe that is already linked closes the
            // screen without setting RESULT_OK.
            if (item.status == 1) {
                if (userShoeId != item.userShoeId) {
                    progressToastView.showCancelableProgressById(R.string.loading)
                    viewModel.bindShoe(item.userShoeId, watchType)
                } else {
                    finish()
                }
            } else {
                showToast("该跑鞋已退役")
            }
        }
    }


}

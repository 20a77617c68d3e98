/*
 * Lets the user set up a running metronome: it loads the stored on/off flag, value and beat
 * interval from the record manager's info, shows them in a switch, a beat label, a number picker
 * and a three-row preset list, and sends every change to RunDataFacade.setMetronome. The fields
 * metronomeOpen, metronomeValue and intervalIndex are shared by all handlers, and each call passes
 * all three. Picker scrolling is debounced through scheduleRateUpdate, while a tap on a preset
 * applies at once and moves the picker to match. On start it also requests storage read/write
 * permission and closes the screen if that is refused or fails.
 */
package co.evterix.app.ui.record

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rx.SafeSubscriber
import app.running.service.RunDataFacade
import app.running.service.RunRecordManager
import app.util.ResourceUtils
import co.evterix.app.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.jni.RecordManager
import co.evterix.middleware.activity.mission.MissionPointRoleActivity
import com.torvador.GActivityCenter
import com.tbruyelle.rxpermissions.RxPermissions
import com.zcw.togglebutton.ToggleButton
import kotlinx.android.synthetic.main.activity_runstriderate.*
import kotlinx.android.synthetic.main.item_runstriderate_recomment.view.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription

class RunStrideRateActivity : AppCompactBaseActivity() {
    private var metronomeOpen = false
    /**
     * Current metronome value; the picker and the presets keep it within 120..220.
     */
    private var metronomeValue = 0
    /**
     * Index shared by beatIntervals and beatLabels; onCreate's fallback and the wrap-around in the
     * click handler keep it in 0..2.
     */
    private var intervalIndex = 0
    /**
     * Pending debounce timer; each picker change replaces it.
     */
    private var timerSubscription : Subscription? = null
    private var adapter: StrideFrequencyAdapter = StrideFrequencyAdapter()

    /**
     * Filled with 120..220 in onCreate, the same range as the picker.
     */
    private val rateList: MutableList<Int> = mutableListOf()

    /**
     * Calls getInstance on every access rather than caching a reference.
     */
    val recordManager2: RecordManager
        get() = RunRecordManager.getInstance(this)

    companion object {
        // Read at the same index as beatIntervals, so the two lists must stay the same length and
        // order.
        val beatLabels: List<String> = listOf(
                "一步一拍",
                "两步一拍",
                "四步一拍"
        )

        val beatIntervals: List<Int> = listOf(1, 2, 4)

        // The adapter reads this list and strideTips at the same position, so their lengths must
        // match.
        val strideRatePresets: List<Int> = listOf(
                120, 150, 180
        )

        val strideTips: List<String> = listOf(
                "适宜快走锻炼",
                "适宜慢跑锻炼",
                "适宜高阶跑者"
        )
    }
    
    /**
     * Unsubscribes only a timer that is still live; a null or finished subscription needs nothing.
     */
    private fun cancelPendingUpdate() {
        if(timerSubscription?.isUnsubscribed == false){
            timerSubscription?.unsubscribe()
        }
    }
    
    private fun setControllerVisible(visible: Boolean) {
        if(visible) {
            layout_stride_rate_controller.visibility = View.VISIBLE
        } else {
            layout_stride_rate_controller.visibility = View.GONE
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_runstriderate)
        setTitle(R.string.running_metronome)
        for (i in 120..220) rateList.add(i)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter

        // A refusal or an error both show a toast and close the activity.
        RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SafeSubscriber<Boolean>() {
                    override fun onNext(granted: Boolean?) {
                        if (!granted!!) {
                            showToast("请授予储存空间读写权限")
                            finish()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        showToast("请授予储存空间读写权限")
                        finish()
                    }
                })

        metronomeOpen = recordManager2.info.isMetronomeOpen
        metronomeValue = recordManager2.info.metronomeValue
        // indexOf gives -1 for a stored interval outside 1, 2 and 4 (for example 3), so it falls
        // back to index 0 and stores 1, which keeps the label lookup below in range.
        intervalIndex = beatIntervals.indexOf(recordManager2.info.metronomeInterval)
        if(intervalIndex < 0) {
            intervalIndex = 0
            recordManager2.info.metronomeInterval = 1
        }

        // Zero is treated as never set; it defaults to 150 and that value is written back.
        if (metronomeValue == 0){
            metronomeValue = 150
            recordManager2.info.metronomeValue = metronomeValue
        }
        picker_custom_stride_frequency.minValue = 120
        picker_custom_stride_frequency.maxValue = 220
        picker_custom_stride_frequency.value = metronomeValue
        // Blocks the picker's inner text field from taking focus, so the value changes only by
        // scrolling.
        picker_custom_stride_frequency.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // Each scroll step restarts the timer, so only the value the picker stops on is applied.
        picker_custom_stride_frequency.setOnValueChangedListener { picker, oldVal, newVal ->
            
            scheduleRateUpdate(newVal)
        }

        // A row is highlighted only if the stored value equals 120, 150 or 180; otherwise
        // selectedIndex becomes -1.
        adapter.setSelectedFrequency(metronomeValue)

        tv_beat.text = beatLabels[intervalIndex]

        setControllerVisible(metronomeOpen)
        if (metronomeOpen){
            running_metronome_switch.setToggleOn()
        } else {
            running_metronome_switch.setToggleOff()
        }

        running_metronome_switch.setOnToggleChanged(object : ToggleButton.OnToggleChanged {
            override fun onToggle(on: Boolean) {
                metronomeOpen = on
                RunDataFacade.getInstance().setMetronome(metronomeOpen, metronomeValue, beatIntervals[intervalIndex])
                setControllerVisible(metronomeOpen)
            }
        })
        
        // Cycles through 0→1→2→0; from index 2 (interval 4) a tap wraps back to index 0 (interval
        // 1) and pushes the new interval.
        tv_beat.setOnClickListener {
            intervalIndex++
            if (intervalIndex > beatIntervals.size - 1) {
                intervalIndex = 0
            }
            tv_beat.text = beatLabels[intervalIndex]
            RunDataFacade.getInstance().setMetronome(metronomeOpen, metronomeValue, beatIntervals[intervalIndex])
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The title text doubles as the key that onOptionsItemSelected matches, so both strings
        // must stay identical.
        menu!!.add("步频介绍")
                .setTitle("步频介绍")
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.title) {
            "步频介绍" -> {
                GActivityCenter.MissionPointRoleActivity()
                        .functionName(MissionPointRoleActivity.STRIDE_RATE_FUNCTION)
                        .start(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    inner class StrideFrequencyAdapter : RecyclerView.Adapter<StrideFrequencyViewHolder>() {
        
        /**
         * -1 means no row is highlighted.
         */
        var selectedIndex: Int = -1
        
        override fun onBindViewHolder(holder: StrideFrequencyViewHolder, position: Int) {
            val strideRate: Int = strideRatePresets[position]
            holder.itemView.tv_stride_frequency.text = "${strideRate} 步/分钟"
            holder.itemView.tv_stride_frequency_tips.text = strideTips[position]
            val textColor = if (position == selectedIndex) {
                ResourceUtils.getColor(R.color.TextColorWhite)
            } else {
                ResourceUtils.getColor(R.color.TextSecondary)
            }
            holder.itemView.tv_stride_frequency.setTextColor(textColor)
            holder.itemView.tv_stride_frequency_tips.setTextColor(textColor)
            // The listener uses the position it was bound with, so it must be rebound whenever
            // rows change. Setting the picker value in code does not fire its change listener, so
            // no debounce timer starts here.
            holder.itemView.setOnClickListener {
                metronomeValue = strideRatePresets[position]
                RunDataFacade.getInstance().setMetronome(metronomeOpen, metronomeValue, beatIntervals[intervalIndex])
                picker_custom_stride_frequency.value = metronomeValue
                setSelectedFrequency(metronomeValue)
            }

        }

        override fun getItemCount(): Int {
            return strideRatePresets.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StrideFrequencyViewHolder {
            return StrideFrequencyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_runstriderate_recomment, parent, false))
        }

        /**
         * notifyDataSetChanged rebinds every row so the old highlight is cleared and the new one
         * drawn.
         */
        fun setSelectedFrequency(frequency: Int) {
            selectedIndex = strideRatePresets.indexOf(frequency)
            notifyDataSetChanged()
        }
    }

    class StrideFrequencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    
    // Applies the picked value only after the picker has rested for one second.
    fun scheduleRateUpdate(newValue: Int) {
        cancelPendingUpdate()
        /**
         * The timer runs on the io scheduler, and its result is observed on the main thread
         * because the fields and adapter are touched there.
         */
        timerSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Example: scrolling 160→161→162 with less than a second between steps applies
                    // only 162, and since 162 is not a preset, no row stays highlighted.
                    metronomeValue = newValue
                    RunDataFacade.getInstance().setMetronome(metronomeOpen, metronomeValue, beatIntervals[intervalIndex])
                    adapter.setSelectedFrequency(metronomeValue)
                })
    }
}

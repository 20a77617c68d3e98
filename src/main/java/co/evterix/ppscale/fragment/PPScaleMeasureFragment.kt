/*
 * Entry screen for a scale measurement. It shows an animated image, help and purchase links, and
 * an optional VIP tip loaded from `PPScaleViewModel.getTag`. Tapping start checks the API level,
 * then location permission, then Bluetooth availability and state, and only then opens
 * `PPScaleMeasureActivity`. If the host has called `setUserInfo`, the activity receives the user's
 * birthday, gender and height. Otherwise it starts without them. Each launch is logged to
 * analytics.
 */
package co.evterix.ppscale.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.net.result.Result2
import app.bodyscale.prefs.PpScalePrefs
import app.util.SystemUtils
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.ppscale.R
import co.evterix.ppscale.bean.PPScaleUserInfo
import co.evterix.ppscale.viewmodel.PPScaleViewModel
import com.torvador.GActivityCenter
import kotlinx.android.synthetic.main.fragment_ppscale_measure.*

class PPScaleMeasureFragment : BaseViewModelFragment<PPScaleViewModel>() {

    // Stays null until the host calls `setUserInfo`. It decides whether profile extras go to the
    // measurement activity.
    private var userInfo: PPScaleUserInfo? = null
    private lateinit var mPPScaleViewModel: PPScaleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ppscale_measure, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PpScalePrefs()
        mPPScaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)
        initView()
        observeVipTag()
        mPPScaleViewModel.getTag()
    }

    fun setUserInfo(info: PPScaleUserInfo?){
        userInfo = info
    }

    private fun observeVipTag(){
        // Errors are ignored. `tv_buy_vip` is shown only when a success carries a non-empty
        // `tipTag`.
        mPPScaleViewModel.vipTagLiveData.observe(viewLifecycleOwner, Observer {
            when(it) {
                is Result2.Success -> {
                    it.data?.let {
                        if (!TextUtils.isEmpty(it.tipTag)) {
                            tv_buy_vip.text = it.tipTag
                            tv_buy_vip.visibility = View.VISIBLE
                        }
                    }
                }
                is Result2.Error -> {
                }
            }
        })
    }

    // Checks run in a fixed order, and each failure returns early. Below API 18 a toast is shown.
    // A true result from the permission helper ends the method without measuring. A device with no
    // Bluetooth adapter gets a toast.
    private fun checkBluetoothAndMeasure(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (SystemUtils.requestPermissionDefault(activity, Manifest.permission.ACCESS_FINE_LOCATION,"需要GPS定位权限才能正常使用"))return
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter == null) {
                Toast.makeText(context, "抱歉，您的手机不支持蓝牙。", Toast.LENGTH_SHORT).show()
                return
            }
            // When Bluetooth is off, only the system enable request is launched. The user must tap
            // start again afterwards to measure.
            if (!adapter.isEnabled) {
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            } else {
                openMeasureActivity()
            }
        } else {
            Toast.makeText(context, "抱歉，您的手机系统版本太低，暂时不支持。", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openMeasureActivity(){
        // The property is copied into a local so the null check smart-casts; `userInfo` is a
        // mutable property.
        val user = userInfo
        if (user != null) {
            GActivityCenter.PPScaleMeasureActivity()
                   .birthday(user.birthday.toString())
                    .gender(user.gender)
                    .height(user.height)
                    .start(this)

        } else {
            GActivityCenter.PPScaleMeasureActivity()
                    .start(this)
        }
        // Logged in both branches, after the activity start is requested.
        AnalyticsManager.appClick("开始测量")
    }

    private fun initView() {
        // Sets the image resource from the start button's setup, so the view shows it as soon as
        // the view is created.
        iv_ppscale_measure.setImageResource(R.drawable.ico_ppscale_measure_gif)
        tv_problem.setOnClickListener { GActivityCenter.WebViewActivity().url("https://www.fitness-app.example/fatScale.html").start(context) }
        tv_start_measure.setOnClickListener { checkBluetoothAndMeasure() }
        // Opens a web page for buying the scale and records the click in analytics.
        tv_buy.setOnClickListener {
            GActivityCenter.WebViewActivity().url("https://ec.fitness-app.example/index.html#/spu?rootSalesRuleId=106681&salesRuleId=109143\n")
                .start(this)
            AnalyticsManager.appClick("体脂秤购买")
        }
        // Empty listener makes the layout clickable
        layout_measure.setOnClickListener {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): PPScaleMeasureFragment{
            return PPScaleMeasureFragment()
        }
    }

    override fun getViewModelClass() = PPScaleViewModel::class.java
}

/*
 * Full-screen dialog that lists the scale's members, lets the user pick one as the active member,
 * and opens the add or edit member screen. onCreate builds the view model and the prefs store.
 * onCreateView inflates the layout, and onViewCreated wires the list, the LiveData observer and
 * the click handlers in that order, because the handlers read mAdapter. Each onResume asks the
 * view model for the member list again, and the observer refills mDatas from the result. The
 * chosen member id is kept in PpScalePrefs, and EventBus events tell other screens to reload.
 */
package co.evterix.ppscale.activity.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bodyscale.model.ScaleIndexModel
import app.bodyscale.model.ScaleTrendModel
import app.bodyscale.prefs.PpScalePrefs
import app.bodyscale.util.BirthdayFormatter
import app.core.UserInfo
import app.core.UserManager
import app.net.result.Result2 as Result
import co.evterix.ppscale.R
import co.evterix.ppscale.adapter.MainDataSwitchMemberAdapter
import co.evterix.ppscale.bean.PPScaleUserInfo
import co.evterix.ppscale.viewmodel.PPScaleViewModel
import com.torvador.GActivityCenter
import org.greenrobot.eventbus.EventBus

class PPScaleMemberManageDialog : DialogFragment() {
    private lateinit var mAdapter: MainDataSwitchMemberAdapter
    /**
     * Holds the rows behind the adapter. The observer clears and refills it, and the click
     * handlers index into it by adapter position.
     */
    private val mDatas = arrayListOf<PPScaleUserInfo>()
    private lateinit var mPPScaleViewModel: PPScaleViewModel
    private lateinit var ppScaleDao: PpScalePrefs
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view exists, so the dialog window can be made transparent and
        // full-screen, with a translucent status bar on KitKat and later.
        val window = dialog!!.window
        window?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            setBackgroundDrawableResource(android.R.color.transparent)

            // 设置宽高
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPPScaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)
        ppScaleDao = PpScalePrefs()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.window?.run {
            setWindowAnimations(R.style.trainDialogWindowAnim)
            // requestFeature must be called before the window gets its content, so it stays ahead
            // of the inflate and return below.
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        val view = inflater.inflate(R.layout.dialog_menber_manage, container, false)

        isCancelable = false
        return view



    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume means that returning from the add or edit member screen shows
        // the updated list.
        mPPScaleViewModel.getUserInfoList()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        initRecyclerView()
        observeViewModel()
        initListeners()

    }


    private fun initRecyclerView() {
        mAdapter = MainDataSwitchMemberAdapter(ppScaleDao)
        view?.findViewById<RecyclerView>(R.id.rv_switch_member)?.layoutManager =
            LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.rv_switch_member)?.adapter = mAdapter

        // 设置默认数据
        mAdapter.setNewData(mDatas)
    }

    private fun observeViewModel() {
        mPPScaleViewModel.userInfoListLiveData.observe(
            viewLifecycleOwner,
            object : Observer<Result<List<PPScaleUserInfo>>> {
                override fun onChanged(data: Result<List<PPScaleUserInfo>>) {
                    if (data is Result.Success) {
                        data.data?.let {
                            mDatas.clear()
                            mDatas.addAll(it)

                            //未选中成员时，默认选中第一个成员
                            if (ppScaleDao.memberId == 0 && it.isNotEmpty()) {
                                ppScaleDao.memberId = mDatas[0].memberId
                                EventBus.getDefault().post(ScaleIndexModel())
                            }
                            mAdapter.notifyDataSetChanged()

                            //当用户已经删除完，跳转到添加成员页面
                            if (it.isEmpty()) {
                                val userInfo: UserInfo = UserManager.getUserInfo()
                                GActivityCenter.PPScaleAddMemberActivity()
                                    .memberId(-1)
                                    .nick(userInfo.nick)
                                    .birthday(
                                        BirthdayFormatter.formatBirthday(userInfo.birthday)
                                    )
                                    .gender(userInfo.gender)
                                    .height(userInfo.height)
                                    .start(context)
                                EventBus.getDefault().post(ScaleTrendModel())
                                dismiss()
                            }
                        }
                    } else if (data is Result.Error) {
                        // On failure, the list is left as it was and only the error message is
                        // shown.
                        Toast.makeText(
                            context,
                            data.exceptionInfo.message,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            })
    }

    private fun initListeners() {
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_item_edit -> {
                    // Editing passes the row's current values plus the member count to the add
                    // member screen.
                    mDatas[position].run {
                        GActivityCenter.PPScaleAddMemberActivity()
                            .memberId(this.memberId)
                            .memberSize(mDatas.size)
                            .nick(this.nick)
                            .birthday(this.birthday.toString())
                            .gender(this.gender)
                            .height(this.height)
                            .start(context)
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mDatas[position].run {
                // The selection is saved to prefs before the view model and the EventBus listeners
                // are told, then the dialog closes.
                ppScaleDao.memberId = memberId
                mPPScaleViewModel.changeUserInfo(memberId)
                EventBus.getDefault().post(ScaleIndexModel())
                dismiss()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_ppscale_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.rl_add_number).setOnClickListener {
            // Caps the list at five members. With 5 rows this shows a toast; with 4 it opens the
            // add screen with no extras.
            if (mDatas.size >= 5) {
                Toast.makeText(context, "已到达用户上限，可以选择删除某个成员", Toast.LENGTH_SHORT)
                    .show()
            } else {
                GActivityCenter.PPScaleAddMemberActivity().start(context)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Lets the user create, edit or delete a body-scale member profile made of nickname, gender,
 * birthday and height, and submits it through PPScaleViewModel. The router fields are injected
 * first, so the screen can read them to choose between add, self-setup and edit modes. The picker
 * dialogs write their results back into those fields and recheck whether saving is allowed. Save
 * and delete calls return through three LiveData observers. These update the stored member id,
 * post EventBus events, navigate and finish the screen.
 */
package co.evterix.ppscale.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.bodyscale.model.ScaleIndexModel
import app.bodyscale.model.ScaleTrendModel
import app.bodyscale.prefs.PpScalePrefs
import app.bodyscale.util.BirthdayFormatter
import app.core.UserManager
import app.net.result.Result2
import co.evterix.app.widget.MyMaterialDialog
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.ppscale.R
import co.evterix.ppscale.activity.dialog.PPScaleChooseBirthdayDialog
import co.evterix.ppscale.activity.dialog.PPScaleChooseGenderDialog
import co.evterix.ppscale.activity.dialog.PPScaleChooseHeightDialog
import co.evterix.ppscale.activity.dialog.PPScaleModifyNameDialog
import co.evterix.ppscale.viewmodel.PPScaleViewModel
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import kotlinx.android.synthetic.main.activity_ppscale_add_member.*
import org.greenrobot.eventbus.EventBus

@RouterActivity("ppscale_add_member")
class PPScaleAddMemberActivity : BaseViewModelActivity<PPScaleViewModel>() {

    /**
     * Number of members before a delete; only the delete result reads it, and a value of 1 means
     * the list becomes empty.
     */
    @RouterField("memberSize")
    private var memberSize = 0

    /**
     * Picks the mode: above 0 edits an existing member, 0 adds a new one, and -1 sets up the
     * account owner.
     */
    @RouterField("memberId")
    private var memberId = 0

    /**
     * Empty strings and zero numbers in these router fields count as unset, both for display and
     * for the save check.
     */
    @RouterField("nick")
    private var nick = ""

    @RouterField("gender")
    private var gender = 0

    @RouterField("birthday")
    private var birthday = ""

    @RouterField("height")
    private var height = 0

    private lateinit var mPPScaleViewModel: PPScaleViewModel
    /**
     * Holds the member id that is compared with memberId to see whether the shown member is the
     * stored one.
     */
    private lateinit var ppScaleDao: PpScalePrefs
    /**
     * The picker dialogs are created on first use and then reused, so any value a constructor
     * takes applies only to that first open.
     */
    private var genderDialog: PPScaleChooseGenderDialog? = null
    private var birthdayDialog: PPScaleChooseBirthdayDialog? = null
    private var heightDialog: PPScaleChooseHeightDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppscale_add_member)
        // Injection must come before initView, which reads the router fields; otherwise they would
        // still hold their defaults.
        TorvaDor.inject(this)
        setTitle("")
        mPPScaleViewModel = ViewModelProvider(this).get(PPScaleViewModel::class.java)
        ppScaleDao = PpScalePrefs()
        initView()
        observeViewModel()
        setListeners()
    }

    private fun initView() {
        // An existing member can be deleted but has gender and birthday locked; add and self modes
        // get the enabled pickers instead.
        tv_delete.visibility = if (memberId > 0) View.VISIBLE else View.GONE
        iv_gender_left.visibility = if (memberId <= 0) View.VISIBLE else View.GONE
        iv_birthday_left.visibility = if (memberId <= 0) View.VISIBLE else View.GONE
        layout_edit_sex_r.isEnabled = memberId <= 0
        layout_edit_birthday_r.isEnabled = memberId <= 0
        tv_ppscale_title.text = if (memberId > 0) "个人信息" else "添加成员"
        // 自己的成员ID为-1，添加成员是0
        tv_tip.visibility = if (memberId <= 0) View.VISIBLE else View.GONE
        if (!TextUtils.isEmpty(nick)) tv_edit_nickname.text = nick
        if (0 != gender) tv_edit_sex.text = if (2 == gender) "女" else "男"
        if (!TextUtils.isEmpty(birthday)) tv_edit_birthday.text = BirthdayFormatter.formatBirthday(birthday)
        if (0 != height) tv_edit_height.text = height.toString()
        // Only self mode checks the save button here; in the other modes its state stays as the
        // layout sets it until a picker calls updateSaveButton.
        if (memberId == -1) updateSaveButton()
    }

    private fun updateSaveButton() {
        // All four fields are required, so a height of 0 or a gender of 0 keeps saving disabled.
        tv_save.isEnabled = !(TextUtils.isEmpty(nick) || TextUtils.isEmpty(birthday) || gender == 0 || height == 0)
    }

    private fun observeViewModel() {
        mPPScaleViewModel.addUserInfoLiveData.observe(this, Observer {
            when(it) {
                is Result2.Success -> {
                    // If the success result carries no data, nothing happens and the save button
                    // stays disabled.
                    it.data?.run {
                        // 自己
                        if (this@PPScaleAddMemberActivity.memberId == -1) {
                            // In self mode the id returned by the server is stored before the main
                            // scale screen opens.
                            ppScaleDao.memberId = this.memberId
                            GActivityCenter.PPScaleMainActivity().start(this@PPScaleAddMemberActivity)
                        }
                        finish()
                    }
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                    // Re-enabled so the user can try again after the click handler disabled it.
                    tv_save.isEnabled = true
                }
            }
        })

        mPPScaleViewModel.updateResultLiveData.observe(this, Observer {
            when(it) {
                is Result2.Success -> {
                    // The index event is posted only when the edited member is the stored one.
                    if (memberId == ppScaleDao.memberId) {
                        EventBus.getDefault().post(ScaleIndexModel())
                    }
                    finish()
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })

        mPPScaleViewModel.deleteResultLiveData.observe(this, Observer {
            when(it) {
                is Result2.Success -> {
                    if (memberId == ppScaleDao.memberId) {
                        ppScaleDao.clearMemberId()
                    }
                    // 如果是最后一名成员，则跳转回自己添加页面
                    if (memberSize == 1) {
                        // Restarts this screen in self mode, filled from the account's profile,
                        // once no members remain.
                        val account = UserManager.getUserInfo()
                        GActivityCenter.PPScaleAddMemberActivity()
                                .memberId(-1)
                                .nick(account.nick)
                                .birthday(BirthdayFormatter.formatBirthday(account.birthday))
                                .gender(account.gender)
                                .height(account.height)
                                .start(context)
                        EventBus.getDefault().post(ScaleTrendModel())
                    }
                    finish()
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })
    }

    private fun setListeners() {
        //save
        tv_save?.setOnClickListener {
            // Disabled while the request is running so a second tap can't send it twice.
            tv_save.isEnabled = false
            if (memberId > 0) {
                // Dashes are removed before sending, so "1990-05-03" becomes "19900503".
                mPPScaleViewModel.updateUserInfo(nick, gender, birthday.replace("-", ""), height, memberId)
            } else {
                mPPScaleViewModel.addUserInfo(nick, gender, birthday.replace("-", ""), height)
            }
        }

        //delete
        tv_delete?.setOnClickListener {
            MyMaterialDialog.SafeBuilder(context)
                    .content("删除后系统将不会保留此用户的所有数据，是否确定删除？")
                    .positiveText("确定删除")
                    .negativeText("我再想想")
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        // The delete is sent only from the positive button of the confirmation
                        // dialog.
                        mPPScaleViewModel.deleteUserInfo(memberId)
                    }
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
        }

        //nickname
        layout_eidt_nickname_r?.setOnClickListener {
            // A new name dialog is created on each tap, filled with the current nick; the
            // callback's !! throws if it is given null.
            PPScaleModifyNameDialog(this, nick).apply {
                callback = {
                    nick = it!!
                    this@PPScaleAddMemberActivity.tv_edit_nickname.text = nick
                    updateSaveButton()
                }
                show()
            }
        }

        //gender
        layout_edit_sex_r?.setOnClickListener {
            if (genderDialog == null) genderDialog = PPScaleChooseGenderDialog(this)
            genderDialog?.apply {
                genderCallback = {
                    gender = it!!
                    this@PPScaleAddMemberActivity.tv_edit_sex.text = (if (2 == gender) "女" else "男")
                    updateSaveButton()
                }
                show()
            }
        }

        //birthday
        layout_edit_birthday_r?.setOnClickListener {

            // These stay 0 when the birthday is missing or not in the 10-character form.
            var year = 0
            var month = 0
            var day = 0
            // For "1990-05-03", removing the dashes gives "19900503", and the substrings give
            // 1990, 5 and 3. A parse failure is caught and leaves the fields parsed so far.
            if (!TextUtils.isEmpty(birthday) && birthday.length == 10) {
                try {
                    birthday.replace("-", "").run {
                        year = substring(0, 4).toInt()
                        month = substring(4, 6).toInt()
                        day = substring(6, 8).toInt()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // The parsed date reaches the dialog only when it is first built; later opens reuse
            // that instance.
            if (birthdayDialog == null) birthdayDialog = PPScaleChooseBirthdayDialog(this, year, month, day)
            birthdayDialog?.apply {
                // Month and day are zero-padded, so (1990, 5, 3) becomes "1990-05-03", the same
                // 10-character form the parser above expects.
                onDateSelected = { y, m, d ->
                    val monthS: String = if (m < 10) "0$m" else m.toString()
                    val dayS: String = if (d < 10) "0$d" else d.toString()
                    birthday = "$y-$monthS-$dayS"
                    this@PPScaleAddMemberActivity.tv_edit_birthday.text = birthday
                    updateSaveButton()
                }
                show()
            }
        }

        //height
        layout_edit_heght_r?.setOnClickListener {
            // The current height is passed only on first creation, in the same way as the birthday
            // dialog.
            if (heightDialog == null) heightDialog = PPScaleChooseHeightDialog(this, height)
            heightDialog?.apply {
                heightCallback = {
                    height = it!!
                    this@PPScaleAddMemberActivity.tv_edit_height.text = height.toString()
                    updateSaveButton()
                }
                show()
            }
        }
    }

    /**
     * Gives the base activity the view model class it works with.
     */
    override fun getViewModelClass(): Class<PPScaleViewModel> {
        return PPScaleViewModel::class.java
    }
}

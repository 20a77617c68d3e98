/*
 * Runs a user-picker screen that hands the chosen user's id back to the activity that opened it.
 * When the injected isShowReadyBirthDay flag is 1, it loads a birthday list at once and keeps the
 * keyboard hidden. Otherwise it focuses the search field and opens the keyboard. The IME search
 * action, pull-to-refresh and load-more all call searchCommonUser with the shared page counter,
 * and two LiveData observers draw the birthday and search results. Tapping a row in either list
 * sets RESULT_OK with that id and finishes the activity.
 */
package co.evterix.member.mvvm.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.net.result.Result2
import co.evterix.app.bean.RequestType
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.member.adapter.SearchBirthdayListAdapter
import co.evterix.member.adapter.SearchResultListAdapter
import co.evterix.member.bean.SearchBirthday
import co.evterix.member.mvvm.viewmodel.SendVipViewModel
import co.evterix.other.search.bean.SearchBean
import co.evterix.user.R
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.jakewharton.rxbinding.widget.RxTextView
import kotlinx.android.synthetic.main.activity_search_user.*

@RouterActivity("UserSearchActivity")
class SearchUserActivity : BaseViewModelActivity<SendVipViewModel>() {

    // Zero-based page index sent with every user search. It is raised before a load-more request
    // and lowered again if that request fails.
    private var page = 0
    private var tipsView: TextView? = null
    // Intent extra key under which the picked id is returned to the caller.
    private val extraKey = "search"
    private var emptyView: View? = null
    private val searchType = "user"
    private var pageSize = 20
    // Last text seen by the text-change listener, so a repeated event with the same text does not
    // reset the results.
    private var keyword = ""
    // Filled by TorvaDor.inject in onCreate. Only the value 1 selects birthday mode; any other
    // value opens straight into typing.
    @RouterField("isShowReadyBirthDay")
    var isShowReadyBirthDay = 0

    private val birthdayListAdapter by lazy { SearchBirthdayListAdapter() }
    private val resultListAdapter by lazy { SearchResultListAdapter() }

    override fun getViewModelClass(): Class<SendVipViewModel> {
        return SendVipViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before isShowReadyBirthDay is read below. Otherwise the field still holds its
        // default 0 and birthday mode never starts.
        TorvaDor.inject(this)
        setContentView(R.layout.activity_search_user)
        setTitle("赠送会员")
        titleView.setTextColor(Color.parseColor("#FFFFFF"))
        if (isShowReadyBirthDay == 1) {
            viewModel.searchBirthdayUser()
            layout_birthday.visibility = View.VISIBLE
            swipe_layout_birthday.visibility = View.VISIBLE
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        } else {
            layout_birthday.visibility = View.GONE
            swipe_layout_birthday.visibility = View.GONE
            et_search.apply {
                requestFocus()
                isFocusableInTouchMode = true
                isFocusable = true
                isCursorVisible = true
            }
            // ALWAYS_VISIBLE together with the showSoftInput call opens the keyboard as the screen
            // appears, so the user can type at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            val imManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imManager.showSoftInput(et_search, 0)
        }

        // Inflated without a parent. It is handed to the result adapter only when a refresh
        // returns no users, and its tip text is replaced just below.
        emptyView = LayoutInflater.from(this).inflate(co.evterix.other.R.layout.layout_search_empty, null)
        tipsView = emptyView?.findViewById<TextView>(R.id.tv_tips)
        tipsView?.text = "用户不存在"

        rv_birthday.layoutManager = LinearLayoutManager(this)
        rv_birthday.adapter = birthdayListAdapter

        rv_common_user.layoutManager = LinearLayoutManager(this)
        rv_common_user.adapter = resultListAdapter

        bindListeners()
        observeViewModel()
    }

    fun observeViewModel() {
        viewModel.searchBirthdayLiveData.observe(this, Observer {
            // The spinner stops on success and on error alike. A null or empty success leaves the
            // previous birthday rows in place.
            swipe_layout_birthday.setRefreshing(false)
            when (it) {
                is Result2.Success -> {
                    if (!it.data.isNullOrEmpty()) {
                        birthdayListAdapter.setNewData(it.data)
                    }
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })
        viewModel.searchBeanLiveData.observe(this, Observer {
            swipe_layout_user.setRefreshing(false)
            rv_common_user.visibility = View.VISIBLE
            when (it) {
                is Result2.Success -> {
                    // A REFRESH result replaces the list, or shows the empty view when nothing
                    // matched. A LOADMORE result appends its rows, and an empty page ends paging.
                    if (it.requestType == RequestType.REFRESH) {
                        resultListAdapter.data.clear()
                        if (it.data.isNullOrEmpty()) {
                            resultListAdapter.emptyView = emptyView
                        } else {
                            resultListAdapter.setNewData(it.data)
                        }
                    } else {
                        if (it.data.isNullOrEmpty()) {
                            resultListAdapter.loadMoreEnd()
                        } else {
                            resultListAdapter.addData(it.data!!)
                            resultListAdapter.notifyDataSetChanged()
                            resultListAdapter.loadMoreComplete()
                        }
                    }
                }

                is Result2.Error -> {
                    if (it.requestType == RequestType.REFRESH) {
                        showToast(it.exceptionInfo.message)
                    } else {
                        // Undoes the increment made by the load-more listener, so the next scroll
                        // asks for the same page again. For example, page 3 fails, page returns to
                        // 2, and the next load-more requests 3.
                        page -= 1
                        resultListAdapter.loadMoreFail()
                    }
                }
            }
        })
    }

    fun getExtraKey(): String {
        return extraKey
    }

    fun bindListeners() {
        swipe_layout_birthday.setOnRefreshListener {
            viewModel.searchBirthdayUser()
        }

        swipe_layout_user.setOnRefreshListener {
            page = 0
            viewModel.searchCommonUser(
                et_search.text.toString(),
                page,
                pageSize,
                searchType,
                RequestType.REFRESH
            )
        }
        resultListAdapter.setOnLoadMoreListener {
            page += 1
            viewModel.searchCommonUser(
                et_search.text.toString(),
                page,
                pageSize,
                searchType,
                RequestType.LOADMORE
            )
        }

        // Runs after each edit. Non-empty text that differs from keyword hides the old results and
        // resets paging but sends no search; only the IME action or pull-to-refresh searches. An
        // empty field hides the result list and shows the birthday area, in either mode.
        RxTextView.afterTextChangeEvents(et_search).subscribe {
            if (!TextUtils.isEmpty(et_search.text.toString())) {
                iv_delete_all.visibility = View.VISIBLE
                if (et_search.text.toString() != keyword) {
                    rv_common_user.visibility = View.GONE
                    resetUserSearch()
                }
            } else {
                iv_delete_all.visibility = View.GONE
                swipe_layout_user.visibility = View.GONE
                layout_birthday.visibility = View.VISIBLE
            }
            // Updated after the comparison, so the next event compares against this text.
            keyword = et_search.text.toString()
        }

        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refreshUsers()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return@setOnEditorActionListener false
        }

        iv_delete_all.setOnClickListener {
            // Setting empty text also fires the text-change listener, which shows the birthday
            // area as well.
            et_search.setText("")
            iv_delete_all.visibility = View.GONE
            swipe_layout_user.visibility=View.GONE
        }

        // Both item listeners return an id under getExtraKey() with RESULT_OK and close the
        // screen. The birthday list sends uid and the search list sends itemId.
        birthdayListAdapter.setOnItemClickListener { adapter, view, position ->
            val searchBirthday = adapter.getItem(position) as
                    SearchBirthday
            val intent = Intent()
            intent.putExtra(getExtraKey(), searchBirthday.uid)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        resultListAdapter.setOnItemClickListener { adapter, view, position ->
            val searchBean = adapter.getItem(position) as
                    SearchBean
            val intent = Intent()
            intent.putExtra(getExtraKey(), searchBean.itemId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    // Always restarts from page 0. resetUserSearch also sets it back to 0 whenever the keyword
    // changes.
    private fun refreshUsers() {
        page = 0
        swipe_layout_user.visibility=View.VISIBLE
        layout_birthday.visibility=View.GONE
        // The spinner is shown by hand because this search starts from code, not from a pull
        // gesture. The searchBeanLiveData observer turns it off.
        swipe_layout_user.setRefreshing(true)
        viewModel.searchCommonUser(
            et_search.text.toString(),
            page,
            pageSize,
            searchType,
            RequestType.REFRESH
        )
    }

    private fun resetUserSearch() {
        page = 0
        // Empties the adapter's own list and notifies it, so the previous keyword's rows vanish
        // before the next search.
        resultListAdapter.data.clear()
        resultListAdapter.notifyDataSetChanged()
    }

}

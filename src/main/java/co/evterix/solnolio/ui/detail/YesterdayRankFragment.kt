/*
 * Shows a ranking list for the domain ID passed in the fragment arguments, fetched through
 * SolnolioViewModel. onViewCreated finds the list and empty-text views, registers the observers,
 * then asks the view model for ranks. Each result switches between the empty text and the list
 * and, when the signed-in user's rank is present, puts one header row built from the item layout
 * above the list. View-model errors fall back to the empty text.
 */
package co.evterix.solnolio.ui.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.result.ExceptionInfo
import app.util.GeometryUtils
import app.util.ScreenUtils
import co.evterix.app.bean.User
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.solnolio.R
import co.evterix.solnolio.bean.MonthCheckInListBean
import co.evterix.solnolio.viewmodel.SolnolioViewModel

class YesterdayRankFragment : BaseViewModelFragment<SolnolioViewModel>() {

    /**
     * Created lazily once per fragment instance, so it can outlive a recreated view; each result
     * clears its headers before adding a new one.
     */
    private val mAdapter:YesterdayRankAdapter by lazy {
        YesterdayRankAdapter()
    }

    private lateinit var recyclerView:RecyclerView
    private lateinit var emptyView:TextView

    companion object{
        @JvmStatic
        fun newInstance(domainId: String):YesterdayRankFragment{
            val bundle  = Bundle()
            bundle.putString("domainId", domainId)
            return YesterdayRankFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun observeViewModel(){
        viewModel.monthCheckInResult.observe(viewLifecycleOwner,object : Observer<MonthCheckInListBean> {
            override fun onChanged(it: MonthCheckInListBean?) {
                // True for a null bean, a null list or an empty list; the user's own rank header
                // is then not shown even if userRank is set.
                if(it?.rankingList.isNullOrEmpty()){
                    emptyView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    return
                }

                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                //加用户头部
                mAdapter.removeAllHeaderView()
                it?.userRank?.let {
                    // Earlier headers are cleared first, so only one user row sits above the list.
                    addUserRankHeader(it)
                }

                // The adapter is attached only once data arrives, so the list has no adapter until
                // the first result.
                recyclerView.adapter = mAdapter
                mAdapter.setNewData(it?.rankingList)
            }
        })

        viewModel.error.observe(viewLifecycleOwner,object : Observer<ExceptionInfo>{
            override fun onChanged(it: ExceptionInfo?) {
                // Any failure hides the list, including rows from an earlier successful load.
                emptyView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            }
        })
    }

    private fun loadDomainRank(domainId:String){
        viewModel.getRanks(domainId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_solnolio_rank,container,false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_domain_rank)
        emptyView = view.findViewById(R.id.tv_domain_rank_empty)

        recyclerView.layoutManager = LinearLayoutManager(context)

        observeViewModel()
        // Without arguments or a domainId no request is made, and both views keep the visibility
        // set in the layout.
        arguments?.let {
            it.getString("domainId")?.let{
                loadDomainRank(it)
            }
        }
    }

    override fun getViewModelClass(): Class<SolnolioViewModel> {
        return SolnolioViewModel::class.java
    }

    @SuppressLint("SetTextI18n")
    private fun addUserRankHeader(userRank: MonthCheckInListBean.UserRank){
        // With a null parent, the root's layout_ attributes in the item layout are not applied.
        val userRankView = LayoutInflater.from(context).inflate(R.layout.item_solnolio_rank,null)
        userRankView.setBackgroundResource(R.color.CardSelected)
        userRankView.findViewById<ImageView>(R.id.iv_domain_champion).visibility = View.GONE
        userRankView.findViewById<TextView>(R.id.tv_domain_rank).visibility = View.INVISIBLE  //设置为不可见，占位置
        val user = User()
        user.verType = userRank.verType
        user.faceurl = userRank.faceurl
        // The avatar is sized at 40dp, converted to pixels for the current screen.
        userRankView.findViewById<VipUserHeadViewV2>(R.id.iv_domain_head).bindUser(user, ScreenUtils.dp2px(40F).toFloat())
        userRankView.findViewById<TextView>(R.id.tv_domain_name).text = userRank.nick
        // For a rank of 3 this shows "第3名".
        userRankView.findViewById<TextView>(R.id.tv_domain_my_rank).text = "第${userRank.rank}名"
        userRankView.findViewById<TextView>(R.id.tv_domain_my_rank).visibility = View.VISIBLE
        // The distance is formatted from meters by formatKilometers, and the unit label is set to
        // "km" separately.
        userRankView.findViewById<TextView>(R.id.tv_domain_checkin_count).text = GeometryUtils.formatKilometers(userRank.allMeter)
        userRankView.findViewById<TextView>(R.id.tv_unit).text = "km"
        mAdapter.addHeaderView(userRankView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

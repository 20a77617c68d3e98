/*
 * Hosts the contribution list for one crew, whose id arrives as a routed field. onCreate injects
 * that field, binds views, reads the current tier from TierInfoHelper, builds the adapter and both
 * presenters, and then calls loadData. ContributionPresenter answers through the ContributionView
 * methods here: the week detail goes to setDetail, history pages are merged into the adapter's own
 * list, and failures stop the matching indicator with a toast. Pull-down refresh reruns loadData
 * and pull-up asks for more history. The header's change icon opens a tier chooser that saves the
 * chosen tier and reloads.
 */
package co.evterix.crew.ui.crew.contribution;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewContributionDetail;
import co.evterix.crew.bean.crew.CrewContributionHistory;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewTierInfo;
import co.evterix.crew.bean.crew.event.RecomEvent;
import co.evterix.crew.bean.crew.rank.CrewContributionHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewHomePageRankList;
import co.evterix.crew.bean.crew.statistics.CrewHomePageStatistics;
import co.evterix.crew.db.CheckInList;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.widget.TierChooseDialog;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.core.UserManager;
import app.util.ScreenUtils;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import app.crew.presenter.CrewHomePresenter;
import app.crew.contribution.ContributionPresenter;
import crew.view.contribution.ContributionView;
import app.crew.ui.detail.CrewHomeCallback;
import app.crew.util.TierInfoHelper;

import java.util.List;

@RouterActivity(value = "my_contribution_detail")
public class MyContributionDetailActivity extends AppCompactBaseActivity implements ContributionView {

    /**
     * Filled by TorvaDor.inject in onCreate; everything that reads it runs after that call.
     */
    @RouterField(value = "crewId")
    private int crewId;

    private ContributionPresenter contributionPresenter;
    private MyContributionAdapter adapter;
    private TierInfoHelper tierManager;
    private CrewHomePresenter crewDetailPresenter;
    /**
     * Created on the first showTierInfo and reused afterwards.
     */
    private TierChooseDialog tierDialog;

    @BindView(R.id.recyclerview_my_contribution_detail)
    SwipeRefreshRecyclerView mSwipeRefreshRecyclerView;

    @BindView(value = R.id.btn_top_left)
    ImageButton ibBack;

    @BindView(R.id.tv_top_title)
    TextView tvTitle;

    @BindView(R.id.tv_top_right)
    TextView tvRuleDescription;

    private CrewV2 crew;

    @Override
    public void showEmptyState() {
        // Stops only the pull-down indicator that loadData turned on for the detail request.
        mSwipeRefreshRecyclerView.setRefreshing(false);
        showToast("详情数据加载失败");
    }

    @Override
    public void hideRefresh() {
        // Stops only the load-more indicator that goes with history requests.
        mSwipeRefreshRecyclerView.setLoading(false);
        showToast("历史数据加载失败");
    }

    @OnClick(value = R.id.btn_top_left)
    public void finishActiity(){
        finish();
    }

    @OnClick(value = R.id.tv_top_right)
    public void gotoRule(){
        // Opens the rule page through the router, with a web address as the target.
        TorvaDor.getInstance().startActivity(this,"https://wap.crewapp.example/activities/runGroup/contribution_rule.html");
    }

    private void loadData(){
        // The presenter is reset before both requests, so they start from its initial state.
        contributionPresenter.reset();
        // The tier is read once, so the detail and history requests use the same value.
        int tier = tierManager.detailTier();
        contributionPresenter.loadWeekDetail(crewId,tier);
        contributionPresenter.loadHistory(crewId,tier);
        // Both indicators are turned on. Load-more and the footer are re-enabled because an
        // earlier empty history page switches them off.
        mSwipeRefreshRecyclerView.setRefreshing(true);
        mSwipeRefreshRecyclerView.setLoading(true);
        mSwipeRefreshRecyclerView.setLoadEnabled(true);
        mSwipeRefreshRecyclerView.setFooterViewShow(true);
    }

    private void initView(){
        // The null check is needed because the adapter, and with it this listener, is built before
        // onCreate assigns contributionPresenter.
        adapter = new MyContributionAdapter(this, new MyContributionAdapter.ScoreClickListener() {
                    @Override
                    public void onChangeClick() {
                        if(contributionPresenter!=null){
                            contributionPresenter.loadTierInfo(crewId,tierManager.detailTier(), UserManager.getUserInfo().getUid());
                        }
                    }
                });

        mSwipeRefreshRecyclerView.setFooterViewShow(true);
        mSwipeRefreshRecyclerView.getRootListView().setRecyclerAdapter(adapter);
        mSwipeRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mSwipeRefreshRecyclerView.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for further history with the tier current at that moment; the result
                // arrives in showContributionHistory.
                contributionPresenter.loadHistory(crewId,tierManager.detailTier());
                mSwipeRefreshRecyclerView.setLoading(true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of crewId.
        TorvaDor.inject(this);
        setContentView(R.layout.activity_my_contribution_detail);

        // From KITKAT on, the top bar is padded by the status bar height, so its content sits
        // below the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
           int curHeight = ScreenUtils.getSystemStatusBarHeight();
           View view = findViewById(R.id.top_bar);
           view.setPadding(view.getPaddingLeft(),curHeight,view.getPaddingRight(),view.getPaddingBottom());
        }


        // Runs after setContentView, because the annotated fields can only be found once the
        // layout is set.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.my_contribution);
        tvRuleDescription.setText(R.string.rule_description);
        tvRuleDescription.setVisibility(View.VISIBLE);


        tierManager = TierInfoHelper.getInstance();
        int tier = tierManager.detailTier();
        // initView creates the adapter, so the adapter calls below must come after it.
        initView();

        // The crew is looked up locally to pass its name to setScoreTitle.
        crew = new CrewLocalStore().findCrew(crewId,tier);
        new CrewStateStore().getState();
        adapter.setScoreTitle(crew.getCrewname());
        adapter.setEditable(tierManager.isMultiTier(crewId,tier));

        contributionPresenter = new ContributionPresenter(this);


        // Only showCrewDetail acts here: it saves the detail's node id as the contribution tier.
        // The other callbacks do nothing.
        crewDetailPresenter = new CrewHomePresenter(new CrewHomeCallback() {
            @Override
            public void showCrewDetail(CrewDetail crewDetail) {
               tierManager.saveContributionTier(crewDetail.getNodeId());
            }

            @Override
            public void onSectionLoaded() {

            }

            @Override
            public void showRecommendEvent(RecomEvent recomEvent) {

            }

            @Override
            public void showContributionRank(CrewContributionHomePageRankList list) {

            }

            @Override
            public void showCrewRank(CrewHomePageRankList crewRankList) {

            }

            @Override
            public void showStatistics(CrewHomePageStatistics crewHomePageStatistics) {

            }

            @Override
            public void showCheckIns(CheckInList checkInList, int type) {

            }

            @Override
            public void showTiers(List<CrewTierInfo> infos) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void hideLoading() {

            }
        },null);

        // The first load runs only after both presenters exist.
        loadData();
    }

    @Override
    public void showTierInfo(List<CrewTierInfo> infos) {
        // The dialog and its selection listener are built once. Later calls only replace the tiers
        // and show the dialog.
        if(tierDialog== null){
            tierDialog = new TierChooseDialog(this,R.style.dialog);
            tierDialog.setOnTierSelectedListener(new TierChooseDialog.OnTierSelectedListener() {
                @Override
                public void onTierSelected(CrewTierInfo info) {
                    adapter.setScoreTitle(info.getNodeName());
                    // Stores info's node first, so the reload through tierManager.detailTier()
                    // follows the newly chosen tier.
                    tierManager.saveContributionTier(info.getNodeId());
                    loadData();
                    crewDetailPresenter.showMemberChange(info.getCrewId(),info.getNodeId());
                }
            });
        }
        tierDialog.setTiers(infos);
        tierDialog.show();
    }

    @Override
    public void showContributionDetail(CrewContributionDetail detail){
        // A null detail is replaced by an empty one inside the adapter.
        adapter.setDetail(detail);
        mSwipeRefreshRecyclerView.setRefreshing(false);
    }

    @Override
    public void showContributionHistory(List<CrewContributionHistory> list, boolean needClear){
        mSwipeRefreshRecyclerView.setLoading(false);
        // An empty page switches off load-more and the footer until the next loadData turns them
        // back on.
        if(list.size() < 1){
           mSwipeRefreshRecyclerView.setLoadEnabled(false);
           mSwipeRefreshRecyclerView.setFooterViewShow(false);
        }

        // Works on the adapter's own list. With needClear the old rows go first: a first page of
        // 20 gives 20 rows, and a later page of 20 without clear gives 40.
        List<CrewContributionHistory> histories = adapter.getHistories();
        if(needClear){
            histories.clear();
        }
        histories.addAll(list);

        // Handing the same list back makes the adapter rebuild its rows and notify.
        adapter.setHistories(histories);
    }
}

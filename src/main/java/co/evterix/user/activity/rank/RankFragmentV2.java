/*
 * Shows one period's leaderboard as a pull-to-refresh list with a header. The view model loads
 * ranks for the page's period. Its observer converts each returned user into a display row, picks
 * out the signed-in user's own entry, hands the rows to the list adapter and refreshes the header
 * tips. showRank triggers the first load and opens the rank page through the navigator, while a
 * pull-to-refresh reloads. period (0 day, 1 week, 2 month) indexes every period string table, so
 * it must stay within 0 to 2.
 */
package co.evterix.user.activity.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.widget.SmartRecyclerAdapter;
import co.evterix.user.R;
import co.evterix.user.bean.rank.RankData;
import co.evterix.user.bean.rank.Ranks;
import co.evterix.user.viewmodel.RankViewModel;
import co.evterix.user.widget.rank.RankAdapter;

import app.core.UserManager;
import app.user.detail.UserListPresenter;
import app.loading.PlainSwipeLayoutLoading;
import app.ui.user.UserListListener;
import app.util.CityNameUtils;
import app.util.SystemUtils;
import app.util.ResourceUtils;
import app.util.UnitConverter;
import user.rank.RankNavigator;

import java.util.ArrayList;
import java.util.List;

public class RankFragmentV2 extends BaseFragment {

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public RankAdapter rankAdapter;
    // 1: all runners, 0: friends, 2: province
    public int rankType = 1;
    /**
     * Index into the day, week and month string tables, set through setPeriod before the page is
     * shown.
     */
    public int period;
    public RankViewModel viewModel;
    /**
     * Set once the first result arrives, so showRank stops reloading on every selection.
     * Pull-to-refresh still reloads.
     */
    public boolean dataLoaded;


    public void setPeriod(int period) {
        // Any page given a period is switched to rankType 0, so the header uses the friends
        // wording and keeps its own-rank line.
        this.rankType = 0;
        this.period = period;
    }

    public HeaderVH header;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header is built before the fragment's own view, inflated against container, so it
        // exists when onViewCreated attaches it to the list.
        header = new HeaderVH(container);
        return inflater.inflate(R.layout.fragment_rank_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Binding passes a loading handler over the swipe layout, which the view model uses to
        // show its loading state. viewModel must be set before observeRanks, which reads it.
        viewModel = (RankViewModel) ViewModelProviders.of(this).get(RankViewModel.class).bindLifecycle(this, new PlainSwipeLayoutLoading(mSwipeRefreshLayout));
        observeRanks();
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        // The adapter is created after the observer is registered, which is why onChanged returns
        // early while it is still null.
        rankAdapter = new RankAdapter();
        SmartRecyclerAdapter adapter = new SmartRecyclerAdapter<>(rankAdapter);
        adapter.setHeaderView(header.itemView);
        recyclerView.setAdapter(adapter);
    }

    public class HeaderVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_topview_tip)
        public TextView tv_topview_tip;
        @BindView(R.id.tv_myrank_tip)
        public TextView tv_myrank_tip;

        public HeaderVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_rank_header, parent, false));
            ButterKnife.bind(this, itemView);
            tv_topview_tip.setText("");
        }

        public void updatePeriodTip() {
            int[] strs = new int[]{R.string.rank_tips_day, R.string.rank_tips_week, R.string.rank_tips_month};
            // Picks day, week or month wording by period. The own-rank line stays hidden until
            // showMyRank makes it visible.
            tv_topview_tip.setText(strs[period]);
            tv_myrank_tip.setVisibility(View.INVISIBLE);
        }

        public void showMyRank(RankData my, String period) {

            // 有全部跑者排行, 朋友排行
            String subTitle = null;
            if (rankType == 1) {
                subTitle = ResourceUtils.getString(R.string.rank_all);
            } else if (rankType == 0) {
                subTitle = ResourceUtils.getString(R.string.rank_good_friend);
            } else if (rankType == 2) {
                subTitle = UserExtra.get(UserManager.getUserInfo().getUid()).province;
            }

            // The own-rank line shows text only for rankType 0. No entry gives the no-record
            // message, an entry gives the formatted rank, and any other type clears the text.
            if (my == null) {
                tv_myrank_tip.setText(R.string.rank_have_no_record);
                if (rankType != 0) {
                    tv_myrank_tip.setText("");
                }
            } else {
                String title = "";
                // In English the label is prefixed with a title. The format string receives the
                // title, the period label, an empty slot and the rank number.
                if (SystemUtils.isEnglishLanguageType()) {
                    title = "Your rank";
                    tv_myrank_tip.setText(ResourceUtils.getString(R.string.rank_your_rank, title, period, "", my.rank));
                } else {
                    tv_myrank_tip.setText(ResourceUtils.getString(R.string.rank_your_rank, "", period, "", my.rank));
                }
                if (rankType != 0) {
                    tv_myrank_tip.setText("");
                }
            }

            tv_myrank_tip.setVisibility(View.VISIBLE);
        }

    }


    public final void observeRanks() {
        viewModel.getRankList().observe(this, new Observer<Ranks>() {
            @Override
            public void onChanged(@Nullable Ranks rankBean) {
                if (rankAdapter == null) return;

                int[] strs = new int[]{R.string.rank_this_day, R.string.rank_this_week, R.string.rank_this_month};
                // The period label, for example the this-week string when period is 1, is reused
                // in every row and in the header.
                String period = ResourceUtils.getString(strs[RankFragmentV2.this.period]);

                List<RankData> ranks = new ArrayList<>();
                RankData my = convertRanks(ranks, rankBean, period);

                rankAdapter.updateRanks(ranks, my);
                // updatePeriodTip hides the own-rank line and showMyRank then shows it again, so
                // this order matters.
                header.updatePeriodTip();
                header.showMyRank(my, period);
                dataLoaded = true;
            }
        });
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadRanks();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserListPresenter(new UserListListener() {
            @Override
            public void onPageLoaded(List<UserDetail> users, int curPage) {
            }

            @Override
            public void onUsersRefreshed(List<UserDetail> users) {
            }

            @Override
            public void onUserInfosLoaded(List<UserInfo> userInfos) {
            }
        });
    }

    public void showRank() {
        // Loads only before the first result arrives. Later calls reuse the data but still open
        // the rank page with the current type and period.
        if (!dataLoaded) {
            loadRanks();
        }
        new RankNavigator().openRankPage(getActivity(), false, rankType, period);
    }

    public final void loadRanks() {
        // Before onViewCreated the view model is absent, and this does nothing.
        if (viewModel != null) {
            viewModel.loadRanks(period);
        }
    }

    /**
     * Fills ranks with one row per returned user and returns the signed-in user's row, or null if
     * it is absent. When the uid appears more than once, the last match wins.
     */
    public final RankData convertRanks(List<RankData> ranks, Ranks rankBean, String period) {
        RankData my = null;

        for (Ranks.User bean : rankBean.getDatas()) {
            RankData rankData = new RankData();
            rankData.crew = false;
            // allmeter is a decimal string of meters, formatted as kilometers for the row. A
            // non-numeric value throws NumberFormatException, as do rank and uid below.
            double meter = Double.valueOf(bean.allmeter);
            String km = UnitConverter.formatKilometers(meter);
            rankData.content = ResourceUtils.getString(R.string.rank_distance_km, period, km);
            rankData.name = bean.nick;
            rankData.rank = Integer.valueOf(bean.rank);
            rankData.url = bean.faceurl;
            String sheng = bean.province;
            // A city equal to its province is dropped so the location is not repeated. For
            // example, province "A" and city "A" give formatLocation("A", "").
            String city = bean.city.equals(sheng) ? "" : bean.city;
            rankData.from = ResourceUtils.getString(R.string.rank_from, CityNameUtils.formatLocation(sheng, city));
            rankData.uid = Integer.valueOf(bean.uid);
            // Own entry examples: rank 12 is both returned and listed, while rank 150 is returned
            // for the header but left out of the list.
            if (rankData.uid == UserManager.getUserInfo().getUid()) {
                my = rankData;
                // own entry beyond rank 101 is returned but not added to the list
                if (rankData.rank > 101) continue;
            }
            ranks.add(rankData);
        }
        return my;
    }
}

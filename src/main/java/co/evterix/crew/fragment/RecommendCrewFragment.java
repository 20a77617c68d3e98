/*
 * Shows a paged list of recommended crews for the chosen province and city, with pull-to-refresh
 * and pull-up loading. The setup and location choice match the nearby list: last known location
 * first, then the user's saved province and city, then the defaults. Unlike the nearby list, it
 * has no city label or picker. Requests go to recommendCrews, and page results are merged in
 * showCrewPage. Refresh restarts at offset 0, while loadNextPage uses the count of crews already
 * held as the offset.
 */
package co.evterix.crew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.bean.LocationBean;
import co.evterix.app.domain.UserExtra;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.MyCrew;
import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.widget.adapter.CrewAdapter;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.core.UserManager;
import app.user.cache.UserExtraCache;
import app.provider.ProviderManager;
import app.crew.presenter.CrewPresenter;
import app.crew.presenter.CrewPresenterImpl;
import app.crew.presenter.CrewStatePresenter;
import app.crew.ui.detail.CrewListCallback;
import app.crew.ui.detail.CrewStateCallback;

import java.util.ArrayList;
import java.util.List;

public class RecommendCrewFragment extends Fragment implements CrewListCallback, CrewStateCallback {
    @BindView(R2.id.swipe_layout)
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    @BindView(R2.id.ll_empty_view)
    public LinearLayout mEmptyView;

    public Unbinder unbinder;
    public CrewAdapter adapter;
    public CrewPresenter presenter;
    public UserExtraCache userExtraManager;
    public UserExtra userExtra;
    public List<CrewV2> crews = new ArrayList<>();
    /**
     * These defaults stay in place unless loadData finds a location or a saved profile that has
     * both values.
     */
    public String province = "北京";
    public String city = "北京";

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestCrews(0);
        }
    };

    public PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            // Loading more goes through loadNextPage, so the offset always equals the number of
            // crews held.
            loadNextPage();
        }
    };



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_crew, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadData();
    }

    public final void initViews(){
        // The list adapter is built with the true flag here, while the nearby list passes false.
        adapter = new CrewAdapter(getContext(), true);
        ListRecyclerView listView = mSwipeRefreshLayout.getRootListView();
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.removeEmptyView();
        listView.setRecyclerAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeRefreshLayout.setOnLoadListener(loadListener);
        // The spinner is shown until the first result or error arrives, and load-more stays off
        // until a full page has loaded.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setLoadAutoEnabled(true);
        mSwipeRefreshLayout.setLoadEnabled(false);
    }

    public final void loadData() {
        userExtraManager = new UserExtraCache();
        // The saved profile is read first because it is the fallback when no location is known.
        userExtra = userExtraManager.getUserExtra(UserManager.getUserInfo().getUid());
        presenter = new CrewPresenterImpl(this);
        LocationBean locationBean = ProviderManager.locationProvider().getLastLocation();
        if (null != locationBean){
            province = locationBean.getProvince();
            city = locationBean.getCity();
        }else {
            // The profile values are used only when both are non-empty. The toast is shown
            // whenever the location is missing.
            if (!TextUtils.isEmpty(userExtra.getProvince()) && !TextUtils.isEmpty(userExtra.getCity())){
                province = userExtra.getProvince();
                city = userExtra.getCity();
            }
            Toast.makeText(getActivity(), "定位获取失败", Toast.LENGTH_SHORT).show();
        }
        // The crew-state request is sent alongside the first page request, and its result reaches
        // the adapter through showCrewState.
        new CrewStatePresenter(this).loadCrewState();
        requestCrews(0);

    }

    public final void requestCrews(int start){
        // The page size is 10, which is the same threshold showCrewPage uses to turn load-more on
        // or off.
        presenter.recommendCrews(province, city, start, 10);
    }

    public final void loadNextPage(){
        // Example: with 20 crews held, the next request asks for offset 20.
        requestCrews(crews.size());
    }

    /**
     * Example: a first page of 10 replaces the list and enables load-more. A following page of 4
     * is appended and disables it. An empty first page shows the empty view.
     */
    @Override
    public void showCrewPage(List<CrewV2> list, int start, int total) {
        // The view may already be unbound when results arrive, which leaves the fields null.
        if (mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setLoading(false);
        if (adapter != null) {
            // Only a request at offset 0 clears the list, so pages that follow are appended.
            if (start == 0) {
                crews.clear();
            }
            crews.addAll(list);
            adapter.setCrews(crews);

            // a page shorter than the page size means there is nothing more to load
            if (list.size() < 10) {
                mSwipeRefreshLayout.setLoadEnabled(false);
            } else {
                mSwipeRefreshLayout.setLoadEnabled(true);
            }
            mEmptyView.setVisibility(crews.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showCrewState(CrewStateV2 crewState) {
        // The state is handed to the adapter created in initViews.
        adapter.setCrewState(crewState);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showMyCrew(MyCrew myCrew) {

    }

    @Override
    public void showCreatedCrew(CrewCreateBean bean) {

    }

    @Override
    public void showError(Throwable e) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        }
        // The toast is shown only while the fragment is still attached to an activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void appendCrewPage(List<CrewV2> list, int start, int total) {

    }

}

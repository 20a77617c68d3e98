/*
 * Shows a paged list of crews found by province and city, with pull-to-refresh and pull-up
 * loading. Once the view exists, initViews sets up the list and its listeners, and then loadData
 * picks the location. It tries the last known location first, then the user's saved province and
 * city, then the defaults. loadData also fills the city label, asks for crew state and requests
 * the first page. Refresh restarts at offset 0, while load-more uses the number of crews already
 * held as the offset. Page results are merged into the shared crews list in appendCrewPage, and
 * the city can be switched through the host activity's picker and changeCity.
 */
package co.evterix.crew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.evterix.app.bean.LocationBean;
import co.evterix.app.domain.UserExtra;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.activity.DiscoverCrewMainActivity;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.MyCrew;
import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.widget.adapter.CrewAdapter;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.crew.presenter.CrewPresenter;
import app.crew.presenter.CrewPresenterImpl;
import app.crew.presenter.CrewStatePresenter;
import app.crew.ui.detail.CrewListCallback;
import app.crew.ui.detail.CrewStateCallback;
import app.user.cache.UserExtraCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for both the list presenter and the crew-state presenter that loadData
 * creates.
 */
public class NearbyCrewFragment extends Fragment implements CrewListCallback, CrewStateCallback {

    @BindView(R2.id.tv_city_name)
    public TextView tv_city_name;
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
     * province and city start with a fixed default and keep it unless loadData finds a location or
     * a complete saved profile.
     */
    public String province = "北京";
    public String city = "北京";


    /**
     * A refresh asks for offset 0, so appendCrewPage clears the held crews before adding the new
     * page.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestCrews(0);
        }
    };

    /**
     * The offset is the count already loaded, so after two full pages of 10 the next request
     * starts at 20.
     */
    public PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            requestCrews(crews.size());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_crew, container, false);
        // The unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, which is what the result callbacks
        // check before touching the views.
        unbinder.unbind();
    }

    /**
     * The cast means this click only works while the fragment is hosted by
     * DiscoverCrewMainActivity.
     */
    @OnClick(R2.id.rl_switch_city)
    public void onSwitchCity(View view) {
        ((DiscoverCrewMainActivity)getActivity()).openCityPicker();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because it creates the adapter and listeners that the first
        // request's results rely on.
        initViews();
        loadData();
    }

    public final void initViews() {
        adapter = new CrewAdapter(getContext(), false);
        ListRecyclerView listView = mSwipeRefreshLayout.getRootListView();
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.removeEmptyView();
        listView.setRecyclerAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeRefreshLayout.setOnLoadListener(loadListener);
        // The spinner is shown until the first page or an error arrives, and load-more stays off
        // until a full page proves there may be more.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setLoadAutoEnabled(true);
        mSwipeRefreshLayout.setLoadEnabled(false);
    }

    public final void loadData() {
        presenter = new CrewPresenterImpl(this);
        userExtraManager = new UserExtraCache();
        // The saved user profile is read up front because it is the fallback when no location is
        // available.
        userExtra = userExtraManager.getUserExtra(UserManager.getUserInfo().getUid());
        LocationBean locationBean = ProviderManager.locationProvider().getLastLocation();
        if (null != locationBean){
            province = locationBean.getProvince();
            city = locationBean.getCity();
        }else {
            // The saved values are used only if both province and city are non-empty, otherwise
            // the defaults stay. The toast appears whenever the location is missing.
            if (!TextUtils.isEmpty(userExtra.getProvince()) && !TextUtils.isEmpty(userExtra.getCity())){
                province = userExtra.getProvince();
                city = userExtra.getCity();
            }
            Toast.makeText(getActivity(), "定位获取失败", Toast.LENGTH_SHORT).show();
        }
        // The label is the resource prefix followed by the chosen city.
        tv_city_name.setText(getResources().getText(R.string.crew_city_now) + city);
        CrewStatePresenter presenterState = new CrewStatePresenter(this);
        presenterState.loadCrewState();
        requestCrews(0);
    }

    public void changeCity(String province, String city){
        this.province = province;
        this.city = city;
        // The label is updated, then the list is reloaded from offset 0 so it holds only the new
        // city's crews.
        tv_city_name.setText("当前城市：" + city);
        requestCrews(0);
    }

    public final void requestCrews(int start){
        // The page size is 10, which is the same number appendCrewPage uses to decide whether more
        // pages may exist.
        presenter.searchCrews(province, city, start, 10);
    }



    /**
     * This does nothing here, because this fragment handles its page results in appendCrewPage.
     */
    @Override
    public void showCrewPage(List<CrewV2> list, int start, int total) {

    }

    /**
     * Example: with start 0 and 10 items, the list is replaced and load-more is enabled. A later
     * page of 7 is appended and turns load-more off. An empty first page shows the empty view.
     */
    @Override
    public void appendCrewPage(List<CrewV2> list, int start, int total) {
        // The view may already be unbound when results arrive, which leaves the fields null.
        if (mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setLoading(false);
        if (adapter != null) {
            // start 0 marks a fresh result set, so the old crews are dropped instead of
            // duplicated.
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
        // The adapter may not exist yet if the state arrives before the views are set up, so the
        // update is skipped.
        if (adapter != null){
            adapter.setCrewState(crewState);
        }
    }

    @Override
    public void showMyCrew(MyCrew myCrew) {

    }

    @Override
    public void showCreatedCrew(CrewCreateBean bean) {

    }

    @Override
    public void showError(Throwable e) {
        // Both indicators are stopped only while the view is still bound. The toast shows the
        // exception's own message.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        }
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {

    }

}

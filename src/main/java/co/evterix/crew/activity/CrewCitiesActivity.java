/*
 * Lets the user pick a city from a list and returns the chosen provinceName and cityName to the
 * caller via setResult. onCreate binds views, obtains the view model, sizes the letter index bar
 * and calls initView, which builds the adapter and index handling, and then loadCurrentCity.
 * loadCurrentCity resolves the user's location from a cache or a live lookup and then asks the
 * view model for cities, choosing the list from the "type" extra. Both observers convert incoming
 * CityBean lists into SolnoLioCityBean items and replace the adapter contents, always passing
 * currentCity so the adapter receives the located city. The search menu filters the adapter, and
 * the back key clears an active filter before it leaves the screen.
 */
package co.evterix.crew.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.QuickQueryLayout;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CityBean;
import co.evterix.crew.viewmodel.CrewDiscoverViewModel;
import co.evterix.solnolio.bean.SolnoLioCityBean;
import co.evterix.solnolio.ui.list.SolnoLioCitiesAdapter;

import com.torvador.RouterActivity;

import app.loading.BaseLoading;
import app.util.CharUtils;
import app.util.ScreenUtils;
import app.location2.CityLocator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Opened under the route name "crew_cities"; requestCityData calls equals on the "type" extra, so
 * callers have to supply it.
 */
@RouterActivity("crew_cities")
public class CrewCitiesActivity extends AppCompactBaseActivity {
    @BindView(R2.id.quickQueryLayout) public QuickQueryLayout mQuickQueryLayout;
    @BindView(R2.id.rv_domain_city) public RecyclerView rvCity;
    /**
     * Replaced as a whole by updateCityList rather than changed in place; applyLocation hands the
     * current instance back to the adapter.
     */
    public List<SolnoLioCityBean> cityList = new ArrayList<>();

    /**
     * Holds the 26 letters A to Z; LinkedHashSet keeps insertion order, so the index bar receives
     * them alphabetically.
     */
    public static final Set<String> indexLetters = new LinkedHashSet<>();
    static {
        for (char c = 'A'; c <= 'Z'; c++) {
            indexLetters.add(String.valueOf(c));
        }
    }

    public SolnoLioCitiesAdapter adapter;
    /**
     * Null until a location result arrives; convertCities compares city names against it and the
     * adapter receives it with every list.
     */
    public SolnoLioCityBean currentCity;

    public CrewDiscoverViewModel viewModel;

    /**
     * A null list is ignored and the adapter keeps its previous contents; otherwise the list is
     * copied before it is handed to the adapter.
     */
    public final void updateCityList(List<SolnoLioCityBean> list) {
        if (list == null) {
            return;
        }
        cityList = new ArrayList<>(list);
        adapter.setCities(cityList, this.currentCity);
    }

    /**
     * Receives the view model's general city list.
     */
    public Observer<List<CityBean>> cityObserver = new Observer<List<CityBean>>() {
        @Override
        public void onChanged(@Nullable List<CityBean> cityBeans) {
            convertCities(cityBeans);
        }
    };

    /**
     * Receives the view model's event city list; the handling is identical to cityObserver.
     */
    public Observer<List<CityBean>> appCityObserver = new Observer<List<CityBean>>() {
        @Override
        public void onChanged(@Nullable List<CityBean> cityBeans) {
            convertCities(cityBeans);
        }
    };

    /**
     * City and province fall back to each other, e.g. a bean with an empty city and province "X"
     * yields cityName "X" and provinceName "X". Only an item whose city equals the current city's
     * name receives the current city code; every other item keeps whatever code SolnoLioCityBean
     * starts with.
     */
    public final void convertCities(List<CityBean> cityBeans) {
        List<SolnoLioCityBean> solnoLioCityBeans = new ArrayList<>();
        for (CityBean bean : cityBeans) {
            SolnoLioCityBean item = new SolnoLioCityBean();
            item.setCityName(TextUtils.isEmpty(bean.getCity()) ? bean.getProvince() : bean.getCity());
            item.setProvinceName(TextUtils.isEmpty(bean.getProvince()) ? bean.getCity() : bean.getProvince());
            if (!TextUtils.isEmpty(bean.getCity()) && currentCity != null && bean.getCity().equals(currentCity.getCityName())) {
                item.setCityCode(currentCity.getCityCode());
            }
            solnoLioCityBeans.add(item);
        }
        updateCityList(solnoLioCityBeans);
    }

    /**
     * "crewCityList" loads the general list and "getCrewEventAppCitys" the event list; any other
     * value loads nothing. Both observers are registered in every case and tied to this activity's
     * lifecycle, so whichever list emits replaces the displayed cities.
     */
    public final void requestCityData() {
        String action = getIntent().getStringExtra("type");
        if (action.equals("crewCityList")) {
            viewModel.loadCityList();
        } else if (action.equals("getCrewEventAppCitys")){
            viewModel.loadEventCityList();
        }

        viewModel.getCityList().observe(this, cityObserver);
        viewModel.getEventCityList().observe(this, appCityObserver);
    }

    public final void initView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        rvCity.setLayoutManager(manager);

        adapter = new SolnoLioCitiesAdapter();

        adapter.setOnCityClickListener(new SolnoLioCitiesAdapter.CityClickListener() {

            @Override
            public void onCityClick(int position) {
                // position comes from the adapter's click callback and is resolved through
                // getItem.
                SolnoLioCityBean item = adapter.getItem(position);
                Intent data = new Intent();
                data.putExtra("provinceName",item.getProvinceName());
                data.putExtra("cityName",item.getCityName());
                // The caller receives RESULT_OK with both names, then this screen closes.
                setResult(RESULT_OK,data);
                CrewCitiesActivity.this.finish();
            }
        });
        rvCity.setAdapter(adapter);

        // Same A to Z order as indexLetters.
        String[] keys = indexLetters.toArray(new String[0]);
        mQuickQueryLayout.setDefaultKeyList(keys);
        mQuickQueryLayout.setOnKeyClickListener(new QuickQueryLayout.OnKeyClickListener() {
            @Override
            public void onKeyClick(String key) {
                int position;
                // the "当" key always scrolls to the top of the list
                if (key.equals("当")) {
                    position = 0;
                } else {
                    // findLetterPosition is given the first character of the key converted by
                    // CharUtils.toIndexKey.
                    position = adapter.findLetterPosition(CharUtils.toIndexKey(key).charAt(0));
                }

                System.out.println( key + ", " + position);
                // A negative position means no row was found for the key, so the list stays where
                // it is.
                if (position >= 0) {
                    ((LinearLayoutManager) rvCity.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * Replaces currentCity from the location result and hands the unchanged list back to the
     * adapter together with the new city, which covers a location that arrives after the list.
     */
    public void applyLocation(CityLocator.LocationResult locationResult) {
        currentCity = new SolnoLioCityBean();
        currentCity.setProvinceName(locationResult.getAddressFirst());
        currentCity.setCityCode(locationResult.getCityCode());
        currentCity.setCityName(locationResult.getAddressSecond());

        adapter.setCities(cityList, currentCity);
    }

    public final void loadCurrentCity() {
        // A cached result is applied at once; otherwise a live lookup is subscribed, and because
        // errors and completion are ignored, a failed lookup leaves currentCity null.
        CityLocator.LocationResult cachedResult = CityLocator.getCachedLocation();
        if (cachedResult != null) {
            applyLocation(cachedResult);
        } else {
            CityLocator cityLocator = new CityLocator(this);
            cityLocator.observeLocation().subscribe(new rx.Observer<CityLocator.LocationResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CityLocator.LocationResult locationResult) {
                    applyLocation(locationResult);
                }
            });
        }
        // Runs right after the location step without waiting for it, so the city list and the
        // location can arrive in either order.
        requestCityData();
    }

    @Override
    public void onBackPressed() {
        // The first back press while filtering only clears the filter and rebuilds the menu
        // through invalidateOptionsMenu; the next one leaves.
        if (adapter.isFiltering()) {
            adapter.clearFilter();
            invalidateOptionsMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(co.evterix.crew.R.layout.activity_crew_cities);
        setTitle(R.string.crew_city_switch);
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));
        ButterKnife.bind(this);
        // The view model is scoped to this activity through ViewModelProviders, so observers
        // registered later stay tied to this screen.
        this.viewModel = (CrewDiscoverViewModel) ViewModelProviders.of(this).get(CrewDiscoverViewModel.class).bindLifecycle(this, new BaseLoading(this));

        int screenHeight = ScreenUtils.getScreenHeight(this);
        // Height is the larger of 60% of the screen height and 425 dp converted by dpToPx; e.g. a
        // 1920 px screen gives 1152, and 425 dp at a density of 3 gives 1275, so 1275 is used.
        int height = (int) Math.max(screenHeight * 0.60f, dpToPx(425.0f));
        mQuickQueryLayout.getLayoutParams().height = height;
        // initView must run before loadCurrentCity, because applyLocation and updateCityList both
        // use the adapter it creates.
        initView();
        loadCurrentCity();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_solnolio_searchview, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Without an action view the menu shows but no search handling is attached.
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    System.out.println("onQueryTextChange  newText=" + newText);
                    // Empty text clears the filter instead of filtering by an empty string, so
                    // deleting the query restores the full list.
                    if (TextUtils.isEmpty(newText)) {
                        adapter.clearFilter();
                    } else {
                        adapter.filter(newText);
                    }
                    // Returning false leaves the search view's default handling in place.
                    return false;
                }
            });

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search view always restores the unfiltered list.
                    adapter.clearFilter();
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }
}

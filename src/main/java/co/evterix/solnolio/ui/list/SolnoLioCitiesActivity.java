/*
 * Lets the user pick a city and returns the choice to the caller as RESULT_OK with cityCode and
 * cityName extras. onCreate binds views, sizes the A–Z quick index, builds the adapter and then
 * resolves the location, from cache or through CityLocator. A located city becomes selectedCity,
 * and the presenter then loads cached cities and refreshes them. Both presenter callbacks go
 * through updateCities, which replaces the list and hands it to the adapter with selectedCity. A
 * search view filters the adapter, and back clears an active filter before leaving.
 */
package co.evterix.solnolio.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.QuickQueryLayout;
import co.evterix.solnolio.R;
import co.evterix.solnolio.R2;
import co.evterix.solnolio.bean.SolnoLioCityBean;

import com.torvador.RouterActivity;

import app.util.ScreenUtils;
import app.util.CharUtils;
import app.location2.CityLocator;
import app.solnolio.presenter.CityPresenter;
import domain.city.CityCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.Observer;

@RouterActivity("run_domain_cities")
public class SolnoLioCitiesActivity extends AppCompactBaseActivity implements CityCallback {
    @BindView(R2.id.quickQueryLayout)
    public QuickQueryLayout mQuickQueryLayout;
    @BindView(R2.id.rv_domain_city)
    public RecyclerView rvCity;

    public CityPresenter presenter;
    public SolnoLioCitiesAdapter adapter;

    /**
     * Starts empty so the adapter can be given a list before city data arrives, as
     * onLocationLoaded does.
     */
    public List<SolnoLioCityBean> cities = new ArrayList<>();
    /**
     * Null until a location is known; it stays null when the location lookup fails, so the cities
     * then show without a selected city.
     */
    public SolnoLioCityBean selectedCity;

    /**
     * LinkedHashSet keeps insertion order, so the keys come out A through Z in the quick index.
     */
    public static final Set<String> indexLetters=new LinkedHashSet<>();

    // Quick query keys A-Z
    static{
        for(char c = 'A'; c <= 'Z'; c ++) {
            indexLetters.add(String.valueOf(c));
        }
    }

    /**
     * Static accessor the anonymous listeners use to reach the adapter through the activity.
     */
    public static SolnoLioCitiesAdapter getAdapter(SolnoLioCitiesActivity that){
        return that.adapter;
    }

    @Override
    public void onCitiesLoaded(List<SolnoLioCityBean> data) {
        updateCities(data);
    }

    @Override
    public void onCitiesRefreshed(List<SolnoLioCityBean> data) {
        updateCities(data);
    }

    /**
     * A null list is ignored and the current cities stay; otherwise a new ArrayList copy replaces
     * the field before the adapter is updated.
     */
    public final void updateCities(List<SolnoLioCityBean> data) {
        if (data == null) {
            return;
        }

        cities = new ArrayList<>(data);
        adapter.setCities(cities, selectedCity);
    }

    @Override
    public void onCityError(Throwable tr) {
        Toast.makeText(this, tr.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The cached location is used when there is one. Otherwise the list waits for a live fix. A
     * location error is shown, and the cities are loaded without a located city.
     */
    public final void loadLocation() {
        CityLocator.LocationResult locationResult = CityLocator.getCachedLocation();
        // With a cached result the live lookup is skipped entirely.
        if (locationResult != null) {
            onLocationLoaded(locationResult);
            return;
        }

        // onNext runs onLocationLoaded for each emitted result, so each one reloads and refreshes
        // the cities.
        new CityLocator(this)
                .observeLocation()
                .subscribe(new Observer<CityLocator.LocationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The city lookup reports its error on an io thread; the toast needs the main one.
                        runOnUiThread(() -> onCityError(e));
                        // The cities are still loaded after a failure, with selectedCity
                        // unchanged.
                        presenter.loadCachedCities();
                        presenter.refreshCities();
                    }

                    @Override
                    public void onNext(CityLocator.LocationResult locationResult) {
                        onLocationLoaded(locationResult);
                    }
                });
    }

    /**
     * Needs the fields bound by ButterKnife, and must run before loadLocation, which hands data to
     * the adapter.
     */
    public final void initView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCity.setLayoutManager(layoutManager);

        adapter = new SolnoLioCitiesAdapter();
        adapter.setOnCityClickListener(new SolnoLioCitiesAdapter.CityClickListener() {
            @Override
            public void onCityClick(int position) {
                // The position is an adapter position; the picked city's code and name go back
                // with RESULT_OK and the screen closes.
                SolnoLioCityBean city = getAdapter(SolnoLioCitiesActivity.this).getItem(position);
                Intent intent = new Intent();
                intent.putExtra("cityCode", city.getCityCode());
                intent.putExtra("cityName", city.getCityName());
                setResult(RESULT_OK, intent);
                SolnoLioCitiesActivity.this.finish();
            }
        });
        rvCity.setAdapter(adapter);

        String[] keys = indexLetters.toArray(new String[0]);

        mQuickQueryLayout.setDefaultKeyList(keys);
        mQuickQueryLayout.setOnKeyClickListener(new QuickQueryLayout.OnKeyClickListener() {

            @Override
            public void onKeyClick(String key) {
                int cp = 0;
                // the "当" key jumps to the top entry
                if (key.equals("当")) {
                    cp = 0;
                } else {
                    // Other keys go through CharUtils.getLetterIndex, and the adapter gives the
                    // row where that letter's group starts; a negative result is skipped below.
                    cp = getAdapter(SolnoLioCitiesActivity.this).findLetterPosition(CharUtils.getLetterIndex(key));
                }
                System.out.println(key + ", " + cp);
                if (cp >= 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvCity.getLayoutManager();
                    // Offset 0 puts the target row at the very top of the list instead of just
                    // scrolling it into view.
                    layoutManager.scrollToPositionWithOffset(cp, 0);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While a search filter is active, back only clears it and rebuilds the menu; a second
        // back leaves the screen.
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
        setContentView(R.layout.activity_solnolio_cities);
        setTitle("切换城市");
        ButterKnife.bind(this);

        int screenHeight = ScreenUtils.getScreenHeight(this);
        // The quick index gets the larger of 60% of the screen height and dpToPx(425); a 1920px
        // screen gives 1152px, which is used only if it exceeds the converted 425.
        mQuickQueryLayout.getLayoutParams().height = (int) Math.max(screenHeight * 0.6f, dpToPx(425f));

        presenter = new CityPresenter(this);
        initView();
        loadLocation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_solnolio_searchview, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves the submit to the SearchView's default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    System.out.println("onQueryTextChange  newText=" + newText);
                    // Filtering runs on every text change; empty text restores the full list.
                    if (TextUtils.isEmpty(newText)) {
                        getAdapter(SolnoLioCitiesActivity.this).clearFilter();
                    } else {
                        getAdapter(SolnoLioCitiesActivity.this).filter(newText);
                    }
                    return false;
                }
            });

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    getAdapter(SolnoLioCitiesActivity.this).clearFilter();
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the selected city from the location's code and its getAddressSecond value and shows
     * it with the current list, which may still be empty. It then asks the presenter for cached
     * and refreshed cities, both of which arrive through updateCities.
     */
    public void onLocationLoaded(CityLocator.LocationResult locationResult) {
        selectedCity = new SolnoLioCityBean();
        selectedCity.setCityCode(locationResult.getCityCode());
        selectedCity.setCityName(locationResult.getAddressSecond());

        adapter.setCities(cities, selectedCity);

        presenter.loadCachedCities();
        presenter.refreshCities();
    }
}

/*
 * Shows a city's routes in a vertical list under a horizontal row of type chips. onCreate wires
 * the two adapters and picks the city, then loadCity asks DetailListPresenter for the local list
 * and the server list. Each answer arrives through onDetailsLoaded or onDetailsUpdated and
 * replaces allDomains through showDetails. applyFilter then rebuilds domains, the list the route
 * adapter shows, from allDomains and filterType, so both a chip tap and every new answer go
 * through it. The city picker's answer comes back in onActivityResult and restarts loadCity with
 * the new code.
 */
package co.evterix.solnolio.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.LocationBean;
import co.evterix.solnolio.R;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.bean.SolnoLioTypeFilter;

import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.provider.ProviderManager;
import app.solnolio.presenter.DetailListPresenter;
import domain.city.DetailListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes of one city: the cached ones first, then the server's; a type filter narrows the
 * list (all, tracks, parks, popular roads), the city title opens the city picker, and a route
 * opens its map.
 */
@RouterActivity("solnolio_list")
public class SolnoLioListActivity extends AppCompactBaseActivity implements DetailListCallback {
    /**
     * Request code for the city picker; onActivityResult acts only on a result that carries this
     * code.
     */
    public static final int REQUEST_CITY = 1001;

    /**
     * Filled by TorvaDor.inject from the route's selectCityCode parameter; loadCity overwrites it
     * with each city it loads.
     */
    @RouterField("selectCityCode")
    public String selectCityCode;

    public TextView tvCity;
    public RecyclerView rvFilter;
    public RecyclerView rvDomains;

    public DetailListPresenter presenter;
    public SolnoLioListAdapter adapter;
    public SolnoLioFilterAdapter filterAdapter;

    // every route of the city; domains holds the ones the filter lets through
    public List<SolnoLioDetailBean> allDomains = new ArrayList<>();
    /**
     * Handed to SolnoLioListAdapter at creation; applyFilter refills this same list in place and
     * then notifies the adapter.
     */
    public List<SolnoLioDetailBean> domains = new ArrayList<>();
    /**
     * One entry per filter chip; a chip's index is stored as filterType, and the click handler
     * keeps exactly one entry checked.
     */
    public List<SolnoLioTypeFilter> filters = new ArrayList<>();
    // 0 is every type; 1 田径场, 2 公园, 3 热门路线 as the route's type
    public int filterType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solnolio_list);
        setTitle("跑步路线");
        // Must run before selectCityCode is read below, since injection is what fills it.
        TorvaDor.inject(this);

        tvCity = findViewById(R.id.tv_solnolio_city);
        rvFilter = findViewById(R.id.rv_solnolio_filter);
        rvDomains = findViewById(R.id.rv_solnolio_list);

        // Chip order matters: the tapped chip's position becomes filterType and is compared with
        // each route's getType(), so index 0 has to be the no-filter chip.
        filters.add(new SolnoLioTypeFilter("全部", true));
        filters.add(new SolnoLioTypeFilter("田径场", false));
        filters.add(new SolnoLioTypeFilter("公园", false));
        filters.add(new SolnoLioTypeFilter("热门路线", false));
        filterAdapter = new SolnoLioFilterAdapter(this, filters);
        filterAdapter.setOnFilterClickListener(position -> {
            // A negative position is ignored, so filterType keeps its last valid value.
            if (position < 0) {
                return;
            }
            // Only the tapped chip stays checked; e.g. tapping position 2 unchecks chips 0, 1 and
            // 3.
            for (int i = 0; i < filters.size(); i++) {
                filters.get(i).setCheck(i == position);
            }
            filterType = position;
            filterAdapter.notifyDataSetChanged();
            applyFilter();
        });
        rvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFilter.setAdapter(filterAdapter);

        adapter = new SolnoLioListAdapter(this, domains);
        adapter.setItemClickListener(position -> {
            // The bounds check is against domains, the filtered list the adapter shows, not
            // against allDomains.
            if (position < 0 || position >= domains.size()) {
                return;
            }
            SolnoLioDetailBean domain = domains.get(position);
            // The route's id and city code arrive in AmapSolnoLioActivity as its id and cityCode
            // router fields.
            GActivityCenter.AmapSolnoLioActivity().id(domain.getDomainId()).cityCode(domain.getCityCode()).start(this);
        });
        rvDomains.setLayoutManager(new LinearLayoutManager(this));
        rvDomains.setAdapter(adapter);

        // The picker's answer comes back in onActivityResult under REQUEST_CITY.
        tvCity.setOnClickListener(v -> GActivityCenter.SolnoLioCitiesActivity().startForResult(this, REQUEST_CITY));

        presenter = new DetailListPresenter(this);
        // opened without a city (home's button), the list starts from the located city
        LocationBean located = ProviderManager.locationProvider().getLastLocation();
        // A city code passed in wins over the location; with neither, loadCity still runs with the
        // empty code and tvCity keeps its layout text.
        if (TextUtils.isEmpty(selectCityCode) && located != null) {
            selectCityCode = located.getCityCode();
            tvCity.setText(located.getCity());
        }
        loadCity(selectCityCode);
    }

    /**
     * Both the local list and the server list are requested, one after the other; each answer
     * replaces the whole list through showDetails, so whichever arrives last is the one that stays
     * on screen.
     */
    public void loadCity(String cityCode) {
        selectCityCode = cityCode;
        presenter.loadLocalDetails(cityCode);
        presenter.fetchDetails(cityCode);
    }

    /**
     * Rebuilds domains from allDomains on every call, so switching chips never refetches; e.g.
     * with filterType 2 only routes whose getType() is 2 are kept.
     */
    public void applyFilter() {
        domains.clear();
        for (SolnoLioDetailBean bean : allDomains) {
            if (filterType == 0 || bean.getType() == filterType) {
                domains.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A null list counts as empty and clears the screen, rather than leaving the previous routes
     * shown.
     */
    public void showDetails(List<SolnoLioDetailBean> details) {
        allDomains.clear();
        if (details != null) {
            allDomains.addAll(details);
        }
        applyFilter();
    }

    @Override
    public void onDetailsLoaded(String cityCode, List<SolnoLioDetailBean> details) {
        showDetails(details);
    }

    @Override
    public void onDetailsUpdated(String cityCode, List<SolnoLioDetailBean> details) {
        showDetails(details);
    }

    /**
     * Only a short toast is shown; the list keeps whatever it showed before.
     */
    @Override
    public void onDetailListError(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, leaves the current city and list as they
        // are.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            tvCity.setText(data.getStringExtra("cityName"));
            // cityName only sets the label; cityCode is what drives the reload.
            loadCity(data.getStringExtra("cityCode"));
        }
    }
}

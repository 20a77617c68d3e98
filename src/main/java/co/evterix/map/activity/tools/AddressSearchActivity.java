/*
 * Runs a place search screen. Each edit to the box calls search, which asks the presenter for
 * either recent picks or POIs in the current city, and the presenter answers through
 * showRecentSearches or showPoiResults. Taps come back through onAddressClick, which either
 * deletes a recent entry or ends the screen through finishWith with RESULT_OK.
 */
package co.evterix.map.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.map.R;
import co.evterix.map.adapter.AddressSearchAdapter;
import co.evterix.map.bean.MapPoi;
import co.evterix.map.bean.RecentSearchBean;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.map.ui.view.PoiSearchView;
import j.b.m.search.PoiSearchPresenterImpl;

import java.util.List;

/**
 * The place picker's search: a typed name is looked up in the current city and the places found are listed;
 * with nothing typed the recent searches show. The place picked goes back as select_address and
 * select_lng_lat ([latitude, longitude]).
 */
@RouterActivity("address_search")
public class AddressSearchActivity extends AppCompactBaseActivity
        implements PoiSearchView, AddressSearchAdapter.OnAddressClickListener {
    /** The history kind MapPOIV2Activity saves its picks under. */
    public static final int HISTORY_TYPE = 1;

    /**
     * A route field that titles the screen and limits searchPoi to this city.
     */
    @RouterField("currentCity")
    public String currentCity = "";
    @RouterField("sourceId")
    public int sourceId;

    public EditText et_search;
    public RecyclerView rv_address;
    public AddressSearchAdapter adapter;
    public PoiSearchPresenterImpl presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
        // Runs before setTitle, so the injected currentCity is what the title shows.
        TorvaDor.inject(this);
        setTitle(currentCity);
        et_search = findViewById(R.id.et_address_search);
        rv_address = findViewById(R.id.rv_address_search);
        adapter = new AddressSearchAdapter(this, this);
        rv_address.setLayoutManager(new LinearLayoutManager(this));
        rv_address.setAdapter(adapter);
        presenter = new PoiSearchPresenterImpl(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a box holding only spaces counts as empty and shows the
                // recents.
                search(s.toString().trim());
            }
        });
        // Fills the list before any typing, using the same call search makes for empty text.
        presenter.loadRecent(HISTORY_TYPE, 5);
    }

    public void search(String name) {
        if (TextUtils.isEmpty(name)) {
            presenter.loadRecent(HISTORY_TYPE, 5);
        } else {
            presenter.searchPoi(name, currentCity, 0, 1, 20);
        }
    }

    @Override
    public void showRecentSearches(List<RecentSearchBean> recentSearches) {
        // A reply can arrive after the text has changed. Recents are shown only if the box is
        // still empty, so a late reply cannot replace POI results.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            adapter.setRecentList(recentSearches);
        }
    }

    @Override
    public void showPoiResults(List<MapPoi> pois) {
        // This is the mirror check. For example, typing a name and clearing it before the reply
        // arrives leaves the recents in place.
        if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
            adapter.setPoiList(pois);
        }
    }

    @Override
    public void onAddressClick(View view, int position) {
        // A negative position is ignored instead of being used to index the list.
        if (position < 0) {
            return;
        }
        if (adapter.isRecentMode()) {
            // In recent mode the delete icon only removes that entry and leaves the screen open.
            if (view.getId() == R.id.iv_recent_address_delete) {
                adapter.removeRecentAt(position);
                return;
            }
            RecentSearchBean recent = adapter.getRecentList().get(position);
            finishWith(recent.getSearchAddress(), recent.getLat(), recent.getLng());
        } else {
            MapPoi poi = adapter.getPoiList().get(position);
            // The point's Y is passed as latitude and its X as longitude, matching the order
            // finishWith expects.
            finishWith(poi.getName(), poi.getPoint().getY(), poi.getPoint().getX());
        }
    }

    public void finishWith(String address, double lat, double lng) {
        Intent intent = new Intent();
        intent.putExtra("select_address", address);
        intent.putExtra("select_lng_lat", new double[]{lat, lng});
        // RESULT_OK is set before finish so that it reaches the caller.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

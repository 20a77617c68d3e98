/*
 * Shows the tag-search landing page: a horizontal list of recently used tags read from a local
 * cache, and a vertical list of suggested tags that a view model loads for the device's location.
 * onViewCreated builds the cache and adapters, fills the recent list and starts observing the view
 * model. Only then does it request the location; every emission of that location triggers a new
 * load. Clicks on category rows and default-search entries are forwarded to the hosting
 * SearchFeedTagActivity. Deleting recent searches clears the cache after the user confirms in a
 * dialog.
 */
package co.evterix.app.ui.picture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.evterix.app.R;
import co.evterix.app.bean.FeedSearchTags;
import co.evterix.app.bean.FeedTagBean;
import co.evterix.app.bean.LocationBean;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.ui.picture.adapter.FeedSearchTagAdapter;
import co.evterix.app.ui.picture.adapter.FeedTagAdapter;
import co.evterix.app.ui.picture.adapter.vh.FeedTagVh;
import co.evterix.app.viewmodel.TagSearchModel;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.livedata.Result2;
import app.provider.ProviderManager;
import app.ui.picture.feed.FeedSearchTagCache;

import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedTagOverviewFragment extends BaseFragment implements FeedTagVh.SearchListener {
    @BindView(R.id.rv_tag_used)
    public RecyclerView rvTagUsed;
    @BindView(R.id.ll_tag_used)
    public RelativeLayout llTagUsed;
    @BindView(R.id.rv_tag_search)
    public RecyclerView rvTagSearch;

    /**
     * Set in onAttach from the context and null before attach. getSearchActivity casts it, so
     * hosting this fragment anywhere but SearchFeedTagActivity throws ClassCastException on the
     * first forwarded click.
     */
    public Activity activity;
    public Unbinder unbinder;

    public TagSearchModel tagSearchModel;
    public FeedSearchTags searchTags;
    public FeedSearchTagCache usedTagManager;
    public FeedSearchTagAdapter searchTagAdapter;
    public FeedTagAdapter tagAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_tag_overview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tagSearchModel = ViewModelProviders.of(this).get(TagSearchModel.class);
        usedTagManager = new FeedSearchTagCache();

        searchTagAdapter = new FeedSearchTagAdapter(getActivity());

        // The cache and both adapters must exist before these calls. refreshUsedTags reads
        // usedTagManager and attaches searchTagAdapter, and the observer pushes into tagAdapter,
        // which setupSearchList creates.
        setupSearchList();

        refreshUsedTags();

        observeSearchResults();

        requestLocation();
    }

    public final SearchFeedTagActivity getSearchActivity() {
        return (SearchFeedTagActivity) activity;
    }

    public final void requestLocation() {
        ProviderManager.locationProvider().observeLocation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<LocationBean>() {
                    @Override
                    public void onNext(LocationBean locationBean) {
                        // Both coordinates stay zero when the provider emits null, so a load still
                        // happens without a position.
                        int lat = 0;
                        int lon = 0;

                        if(locationBean != null) {
                            // Coordinates go out as integers scaled by formatCoordinate, e.g.
                            // 31.230416 becomes 31230416.
                            lat = formatCoordinate(locationBean.getLatitude());
                            lon = formatCoordinate(locationBean.getLongitude());
                        }

                        // Runs once per location emission, so a provider that keeps emitting
                        // causes repeated loads. Results arrive through observeSearchResults, not
                        // here.
                        tagSearchModel.loadTags(lat, lon);
                    }
                });
    }

    public final void observeSearchResults() {
        // Observed with the fragment itself as lifecycle owner, so the observer stays registered
        // until the fragment is destroyed, not just its view.
        tagSearchModel.getTagsLiveData().observe(this, new Observer<Result2<FeedSearchTags>>() {
            @Override
            public void onChanged(@Nullable Result2<FeedSearchTags> resource) {
                // Null results and results without data are ignored, so the list keeps the last
                // delivered tags; searchTags holds that last set.
                if (resource == null) {
                    return;
                }
                if (resource.data != null) {
                    searchTags = resource.data;
                    tagAdapter.showSearchTags(searchTags);
                }
            }
        });
    }

    @OnClick(R.id.iv_feed_delete)
    public void onDeleteClick() {
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.tips)
                .content("是否删除最近搜索？")
                .positiveText(R.string.ok).negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // After clearing, refreshUsedTags sees an empty list and hides the
                        // recent-tags section.
                        usedTagManager.clearSearchTags();
                        refreshUsedTags();
                    }
                }).show();
    }

    @OnClick(R.id.ll_tag_topic)
    public void onTopicClick() {
        // Each category row passes its own fixed code, 1 to 5, to the activity's showEmpty.
        getSearchActivity().showEmpty(1);
    }

    @OnClick(R.id.ll_tag_match)
    public void onMatchClick() {
        getSearchActivity().showEmpty(2);
    }

    @OnClick(R.id.ll_tag_route)
    public void onRouteClick() {
        getSearchActivity().showEmpty(3);
    }

    @OnClick(R.id.ll_tag_brand)
    public void onBrandClick() {
        getSearchActivity().showEmpty(4);
    }

    @OnClick(R.id.ll_tag_shoe)
    public void onShoeClick() {
        getSearchActivity().showEmpty(5);
    }

    @Override
    public void onSearch(int hintType) {

    }

    @Override
    public void onDefaultSearch(int hintType) {
        // Passes the entry's hint type through unchanged, then resets the activity's keyword to
        // null.
        getSearchActivity().showEmpty(hintType);
        getSearchActivity().setKeyword(null);
    }

    public final void setupSearchList() {
        // tagAdapter gets this fragment as its SearchListener, so its entries call back into
        // onSearch and onDefaultSearch.
        tagAdapter = new FeedTagAdapter(getActivity(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvTagSearch.setLayoutManager(layoutManager);
        rvTagSearch.setAdapter(tagAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the three bound views are null, so nothing here may touch them once the view
        // is gone.
        unbinder.unbind();
    }

    public void refreshUsedTags() {
        List<FeedTagBean> tags = usedTagManager.getSearchTags();

        llTagUsed.setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);
        rvTagUsed.setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);

        // Keeps at most the last ten cached tags and shows them in reverse order. With twelve tags
        // t0..t11, the sublist is t2..t11 and the adapter receives t11 down to t2. The layout
        // manager and adapter are set again on every refresh.
        if(tags.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvTagUsed.setLayoutManager(linearLayoutManager);
            rvTagUsed.setAdapter(searchTagAdapter);

            if(tags.size() > 10) {
                tags = tags.subList(tags.size() - 10, tags.size());
            }

            List<FeedTagBean> tagsShow = new ArrayList<>();
            for(int i = tags.size() - 1; i >= 0; i--) {
                tagsShow.add(tags.get(i));
            }

            searchTagAdapter.replaceItems(tagsShow);
        }
    }

    /**
     * Rounds the coordinate to exactly six decimals and drops the point, so the result is scaled
     * by a million. For example, 0.5 formats as "0.500000" and loses its point and leading zeros
     * to give 500000, while -121.473701 gives -121473701. Locale.US fixes a dot separator and
     * grouping is off, so only digits and a sign remain. Zero short-circuits to 0.
     */
    public final int formatCoordinate(double src) {
        if(src == 0) {
            return 0;
        }
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(6);
        String target = format.format(src).replace(".", "").replaceFirst("^0*", "");
        return new BigInteger(target).intValue();
    }
}

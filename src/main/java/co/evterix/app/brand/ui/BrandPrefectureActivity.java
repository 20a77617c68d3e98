/*
 * Fetches every brand group with TinyApi.getAllBrands, passes the groups through the shownGroups
 * hook, and flattens them into one list of type-name rows and brand rows. onCreate wires the
 * adapter and pull-to-refresh and then starts the first load. Each refresh runs the same load
 * again and replaces the whole list. Subclasses change what is shown only by overriding
 * shownGroups.
 */
package co.evterix.app.brand.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.brand.bean.BrandGroup;
import co.evterix.app.brand.bean.BrandInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;
import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;

import app.api.ApiFactory;
import app.net.api.tiny.TinyApi;
import app.rx.SafeSubscriber;
import app.util.ImageLoader;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the "brand_list" route (the discover page's brand module): every brand, under the
 * title of its brand type; tapping a brand opens its brand page.
 */
@RouterActivity("brand_list")
public class BrandPrefectureActivity extends AppCompactBaseActivity {

    public TinyApi tinyApi;
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    public BrandPrefectureAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_prefecture);
        setTitle(R.string.brand_prefecture_title);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        tinyApi = ApiFactory.create(TinyApi.class);

        adapter = new BrandPrefectureAdapter();
        ListRecyclerView recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-down runs the same full load as the first one; there is no paging here.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadBrands);

        loadBrands();
    }

    /**
     * Both the reply and a failure stop the refresh spinner, so a failed pull-down does not spin
     * forever. On failure the rows already shown stay.
     */
    public final void loadBrands() {
        addRxTask(tinyApi.getAllBrands()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<BrandGroup>>() {
                    @Override
                    public void onNext(List<BrandGroup> groups) {
                        // The hook runs on the main thread with the full server list, before the
                        // adapter rebuilds its rows.
                        adapter.setGroups(shownGroups(groups));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calls SafeSubscriber's own error handling before the spinner is stopped.
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * One row per group title (its type name) followed by one row per brand of the group.
     */
    /** All the groups show here; BrandListActivity shows one type's. */
    public List<BrandGroup> shownGroups(List<BrandGroup> groups) {
        return groups;
    }

    public class BrandPrefectureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int TYPE_TITLE = 1;
        public static final int TYPE_BRAND = 2;

        /**
         * Mixes two kinds of row: type-name Strings and BrandInfo objects. getItemViewType and
         * onBindViewHolder tell them apart by class.
         */
        public List<Object> items = new ArrayList<>();

        public void setGroups(List<BrandGroup> groups) {
            // Clearing first makes each load replace the rows instead of adding to them. For
            // example, groups "Running" with 2 brands and "Trail" with 1 give 5 rows: "Running",
            // brand, brand, "Trail", brand.
            items.clear();
            for (BrandGroup group : groups) {
                items.add(group.getBrandTypeName());
                items.addAll(group.getBrandList());
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a BrandInfo counts as a title, and onBindViewHolder then casts
            // it to String. An item of any other class would fail there.
            return items.get(position) instanceof BrandInfo ? TYPE_BRAND : TYPE_TITLE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_BRAND) {
                return new BrandVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_prefecture, parent, false));
            }
            // Title rows need no holder class of their own. onBindViewHolder casts the inflated
            // root to TextView, so this layout's root must be a TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_prefecture_title, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            // The branch goes by the holder's class, which onCreateViewHolder chose from the same
            // view type as the item. The two casts therefore match.
            if (holder instanceof BrandVH) {
                ((BrandVH) holder).bind((BrandInfo) item);
            } else {
                ((TextView) holder.itemView).setText((String) item);
            }
        }
    }

    public static class BrandVH extends RecyclerView.ViewHolder {
        public SimpleDraweeView iv_brand_logo;
        public TextView tv_brand_name;
        public TextView tv_brand_desc;

        public BrandVH(View itemView) {
            super(itemView);
            iv_brand_logo = itemView.findViewById(R.id.iv_brand_logo);
            tv_brand_name = itemView.findViewById(R.id.tv_brand_name);
            tv_brand_desc = itemView.findViewById(R.id.tv_brand_desc);
        }

        public void bind(BrandInfo brand) {
            ImageLoader.init();
            ImageLoader.load(brand.getFaceUrl(), iv_brand_logo);
            tv_brand_name.setText(brand.getBrandName());
            tv_brand_desc.setText(brand.getDescription());
            // Tapping a brand row opens the brand detail page for that brand's uid.
            itemView.setOnClickListener(v -> GActivityCenter.BrandDetailActivityV5().uid(brand.getUid()).start(v.getContext()));
        }
    }
}

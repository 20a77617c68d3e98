/*
 * Lists brands grouped by category. The view model loads brand groups, and the observer hands them
 * to the adapter, which flattens each group into a title row and brand rows with dividers between
 * them, plus one bottom gap after the last group. The adapter picks a layout for each row type.
 * Tapping a brand row opens that brand's detail page through the router using the brand's uid. The
 * adapter is created before loading starts, and brand taps read rows back from the same adapter
 * list.
 */
package co.evterix.feed.activity.brand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.bean.brand.Brand;
import co.evterix.feed.bean.brand.DisCoverBrandGroup;
import co.evterix.feed.viewmodel.brand.BrandViewModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.loading.SwipeLayoutLoading;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("brands")
public class DiscoverBrandsActivity extends AppCompactBaseActivity {

    /**
     * Created by initAdapter and read by BrandVH click handling; it is rebuilt only if it is still
     * null when data arrives.
     */
    public DiscoverBrandsAdapter adapter;

    @BindView(R2.id.swipe_layout)
    public SwipeRefreshLayout swipe_layout;

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    public BrandViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_brands_activity);
        setTitle("品牌");

        ButterKnife.bind(this);

        // The recycler view gets its adapter before the view model starts loading, so it already
        // has one when results arrive.
        initAdapter();

        viewModel = ViewModelProviders.of(this)
                .get(BrandViewModel.class)
                .bindLifecycle(this, new SwipeLayoutLoading(swipe_layout));
        viewModel.loadBrandGroups();

        viewModel.brandGroups.observe(this, new Observer<List<DisCoverBrandGroup>>() {
            @Override
            public void onChanged(@Nullable List<DisCoverBrandGroup> disCoverBrandGroups) {
                onBrandsChanged(disCoverBrandGroups);
            }
        });
    }

    /**
     * Expects a non-null list, since updateBrands reads its size.
     */
    public void onBrandsChanged(List<DisCoverBrandGroup> disCoverBrandGroups) {
        if (adapter == null) {
            initAdapter();
        }
        adapter.updateBrands(disCoverBrandGroups);
    }

    public final void initAdapter() {
        adapter = new DiscoverBrandsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    public class DiscoverBrandsAdapter extends RecyclerView.Adapter {

        public List<DiscoverBrandItem> items = new ArrayList<>();

        /**
         * Rebuilds the whole row list and refreshes it in one go. Group A with two brands and
         * group B with one give title A, brand, divider, brand, title B, brand, gap: seven rows. A
         * group with no brands adds only its title, and an empty group list gives no rows at all,
         * not even the gap.
         */
        public void updateBrands(List<DisCoverBrandGroup> userBrandsList) {
            List<DiscoverBrandItem> newItems = new ArrayList<>();
            int groupSize = userBrandsList.size();
            for (int i = 0; i < groupSize; i++) {
                DisCoverBrandGroup group = userBrandsList.get(i);

                DiscoverBrandItem title = new DiscoverBrandItem();
                title.setType(DiscoverBrandItem.TYPE_TITLE);
                title.setBrandType(group.getBrandType());
                title.setText(group.getBrandTypeStr());
                newItems.add(title);

                List<Brand> brandList = group.getUserBrands();
                int brandListSize = brandList.size();

                for (int j = 0; j < brandListSize; j++) {
                    Brand brand = brandList.get(j);

                    DiscoverBrandItem item = new DiscoverBrandItem();
                    item.setType(DiscoverBrandItem.TYPE_BRAND);
                    item.setBrand(brand);
                    newItems.add(item);
                    // A divider goes only between brands of the same group, never after the
                    // group's last brand.
                    if (j != brandListSize - 1) {
                        DiscoverBrandItem devide = new DiscoverBrandItem();
                        devide.setType(DiscoverBrandItem.TYPE_DEVIDE);
                        newItems.add(devide);
                    }
                }

                // The gap row is added once, after the final group.
                if (i == groupSize - 1) {
                    DiscoverBrandItem gap = new DiscoverBrandItem();
                    gap.setType(DiscoverBrandItem.TYPE_BOTTOMGAP);
                    newItems.add(gap);
                }
            }

            // The list is swapped rather than edited in place, so notifyDataSetChanged redraws
            // every row.
            items = newItems;
            notifyDataSetChanged();
        }

        public List<DiscoverBrandItem> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row type doubles as the view type, so onCreateViewHolder receives one of the
            // TYPE constants.
            return items.get(position).getType();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DiscoverBrandItem item = items.get(position);
            int type = item.getType();
            // Title rows rely on the title layout's root being a TextView; divider and gap rows
            // have nothing to bind.
            if (type == DiscoverBrandItem.TYPE_TITLE) {
                ((TextView) holder.itemView).setText(item.getText());
            } else if (type == DiscoverBrandItem.TYPE_BRAND) {
                Brand brand = item.getBrand();
                // ImageLoader.init runs before every brand image load.
                ImageLoader.init();
                ImageLoader.load(brand.getFaceurl(), ((BrandVH) holder).iv_brand);
                ((BrandVH) holder).textBrandName.setText(brand.getNick());
                ((BrandVH) holder).textBrandDecs.setText(brand.getDescription());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = null;
            if (viewType == DiscoverBrandItem.TYPE_TITLE) {
                root = getLayoutInflater().inflate(R.layout.priradex_secret_title_item, parent, false);
            } else if (viewType == DiscoverBrandItem.TYPE_BRAND) {
                // Brand rows get a BrandVH so their three views and click handling are bound; the
                // other types get a plain holder around the inflated root.
                return new BrandVH(getLayoutInflater(), parent);
            } else if (viewType == DiscoverBrandItem.TYPE_DEVIDE) {
                root = getLayoutInflater().inflate(R.layout.priradex_secret_item_devide, parent, false);
            } else {
                // 底部空白填充条目，其余类型也用它
                root = getLayoutInflater().inflate(R.layout.priradex_secret_bottom_gap, parent, false);
            }
            return new RecyclerView.ViewHolder(root) {
            };
        }
    }

    /**
     * One flattened row: type selects the layout, title rows use text and brand rows use brand,
     * and the unused field stays null for each other type.
     */
    public static class DiscoverBrandItem {

        // 品牌种类分类
        public static final int TYPE_TITLE = 1;
        // 品牌条目
        public static final int TYPE_BRAND = 2;
        // 分割线
        public static final int TYPE_DEVIDE = 3;
        // 底部空白填充条目
        public static final int TYPE_BOTTOMGAP = 4;

        public int type;
        public String text;
        public Brand brand;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public Brand getBrand() {
            return brand;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setBrand(Brand brand) {
            this.brand = brand;
        }

        public void setBrandType(int brandType) {
        }
    }

    /**
     * Inner rather than static so onItemClick can reach the activity's adapter field.
     */
    public class BrandVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_brand)
        public SimpleDraweeView iv_brand;
        @BindView(R2.id.textview_discover_brand_item_name)
        public TextView textBrandName;
        @BindView(R2.id.textview_discover_brand_item_decs)
        public TextView textBrandDecs;

        public BrandVH(LayoutInflater layoutInflater, ViewGroup parent) {
            super(layoutInflater.inflate(R.layout.discover_brand_item_layout, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.itemView)
        public void onItemClick(View view) {
            if (null != adapter) {
                // getAdapterPosition returns NO_POSITION while the row is being removed or is not
                // yet laid out, and such taps are ignored.
                int position = getAdapterPosition();
                List<DiscoverBrandItem> items = adapter.getItems();
                if (items != null && position != RecyclerView.NO_POSITION) {
                    DiscoverBrandItem item = items.get(position);
                    Brand brand = item.getBrand();
                    int uid = brand.getUid();
                    // Builds a router URL with the brand's uid as its query parameter, and the
                    // router starts the matching page.
                    String url = "priradex://brand_detail?uid=" + uid;
                    TorvaDor.getInstance().startActivity(view.getContext(), url);
                }
            }
        }
    }
}

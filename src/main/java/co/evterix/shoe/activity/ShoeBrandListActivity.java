/*
 * Shows a three-column grid of shoe brands to pick from, with entry points for search, custom shoe
 * entry and a camera scan. onCreate builds the adapter from locally stored brands, sizes the list,
 * starts observing the search hint, then asks the presenter for brands. The presenter answers
 * through setBrands, which appends the placeholder entry and resizes the list again. Both paths go
 * through addDefaultBrand, so the adapter's list always ends with a brand whose id is -1.
 */
package co.evterix.shoe.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.adapter.ShoeBrandListAdapter;
import co.evterix.shoe.bean.ShoeBrand;
import co.evterix.shoe.viewmodel.ShoeViewModel;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.loading.BaseLoading;
import app.util.ScreenUtils;
import app.util.DeviceUtils;
import app.shoe.add.BrandListContract;
import app.shoe.add.BrandListPresenter;
import app.shoe.cache.ShoeBrandStore;
import app.shoe.screen.BrandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 跑鞋品牌列表
 */
@RouterActivity("shoe_brand_list")
public class ShoeBrandListActivity extends BaseShoeActivity implements BrandListView {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.iv_camara)
    public ImageView iv_camara;
    @BindView(R2.id.edt_search)
    public TextView edt_search;
    @BindView(R2.id.btn_add_shoe_custom)
    public View btn_add_shoe_custom;

    /**
     * Read once in onCreate and used both for the adapter's cell size and for the list height
     * formula.
     */
    public int screenWidth;
    public ShoeBrandStore brandSource;
    public ShoeBrandListAdapter adapter;
    /**
     * Replaced in onCreate by the stored brands; addDefaultBrand then appends to that list in
     * place.
     */
    public List<ShoeBrand> brands = new ArrayList<>();
    public BrandListContract presenter;
    public ShoeViewModel viewModel;

    @Override
    public void setBrands(List<ShoeBrand> list) {
        addDefaultBrand(list);
        adapter.notifyDataSetChanged();
        // Height grows with the item count, not the row count. For example, 4 items on a
        // 1080-pixel-wide screen give 4 * 1080 / 1080 * 450 = 1800 pixels. The product itemCount *
        // screenWidth is taken in int before the float division.
        int itemCount = adapter.getItemCount();
        //列表高度随条目数按屏幕宽度比例缩放
        recyclerView.getLayoutParams().height = (int) (itemCount * screenWidth / 1080f * 450);
        recyclerView.invalidate();
    }

    /**
     * A null list is swapped for a new empty one, so the adapter then holds only the placeholder.
     * A non-null list is changed in place, which includes the brands field in onCreate.
     */
    public final void addDefaultBrand(List<ShoeBrand> list) {
        ShoeBrand shoeBrand = new ShoeBrand();
        // The placeholder sets only its id, -1, before it is appended last.
        shoeBrand.setBrandId(-1);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(shoeBrand);
        adapter.setBrands(list);
    }

    @OnClick(R2.id.btn_add_shoe_custom)
    public void customShoe(View v) {
        AnalyticsManager.appClick("跑鞋品牌-自定义添加", "", "", 0, "");
        Intent intent = new Intent(this, ShoeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_brand_list);

        // The title depends on which screen started this one: brand browsing or brand selection.
        if (isStartFromActivity(ShoeBrandActivity.class)) {
            setTitle(R.string.shoe_shoes_brand);
        } else {
            setTitle(R.string.shoe_shoes_brand_select);
        }

        // Binding has to come before any use of recyclerView, edt_search, iv_camara or
        // btn_add_shoe_custom below.
        ButterKnife.bind(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
        brandSource = new ShoeBrandStore();
        viewModel = ViewModelProviders.of(this).get(ShoeViewModel.class);
        presenter = new BrandListPresenter(this, new BaseLoading(this));
        brands = brandSource.loadBrands();
        // The 3 matches the span count of the GridLayoutManager set below.
        adapter = new ShoeBrandListAdapter(3, screenWidth);
        // Adds the placeholder before the adapter is attached, so the first layout and the height
        // below already count it.
        addDefaultBrand(brands);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (state.getItemCount() <= 0) {
                    return;
                }
                // This is the size of the last row. Seven items give 7 % 3 = 1, so only position 6
                // gets the 80dp bottom gap. Six items give 0, which is treated as a full row of 3,
                // so positions 3 to 5 get it.
                int itemCount = state.getItemCount() % 3;
                if (itemCount == 0) {
                    itemCount = 3;
                }
                //最后一行的条目在底部留出间距
                if (parent.getChildAdapterPosition(view) <= state.getItemCount() - 1 && parent.getChildAdapterPosition(view) > state.getItemCount() - itemCount - 1) {
                    outRect.bottom = ScreenUtils.dp2px(80f);
                }
            }

        });
        recyclerView.setAdapter(adapter);
        int itemCount = adapter.getItemCount();
        // Same height rule as in setBrands, applied to the locally stored brands plus the
        // placeholder.
        recyclerView.getLayoutParams().height = (int) (itemCount * screenWidth / 1080f * 450);
        recyclerView.invalidate();
        // The observer is registered before loadBrands starts, so a hint arriving at any point
        // after this is applied.
        observeSearchHint();
        presenter.loadBrands();
        // Default text; the observer replaces it once a non-empty hint arrives.
        edt_search.setText(R.string.shoe_home_search);

        // The camera icon is visible only when DeviceUtils.isSupported() is false and showAIShoe
        // equals 1. Every other combination hides it.
        iv_camara.setVisibility(DeviceUtils.isSupported() || NotifyParams.getInstance().getFinalParams2().showAIShoe != 1 ? View.GONE : View.VISIBLE);

        //引导页
        NewbieGuide.with(this)
                .setLabel("ShoeBrandMain")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(btn_add_shoe_custom, new RelativeGuide(R.layout.view_shoelist_custom, Gravity.TOP)))
                .show();
    }

    public final void observeSearchHint() {
        viewModel.searchHint.observe(this, (shoeSearchHintBean) -> {
            // Empty or null hints keep the current text. Every '#' in a hint becomes a double
            // quote, and the contains check only skips replaceAll for hints without one.
            String hint = shoeSearchHintBean.getSearchHintV2();
            if (!TextUtils.isEmpty(hint)) {
                if (hint.contains("#")) {
                    hint = hint.replaceAll("#","\"");
                }
                edt_search.setText(hint);
            }
        });
    }

    @OnClick(R2.id.rl_search_shoe)
    public void searchShoe(View v) {
        AnalyticsManager.appClick("跑鞋品牌-搜索", "", "", 0, "");
        Intent intent = new Intent(this, ShoeSearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R2.id.iv_camara)
    public void onCamara(View v) {
        // Opens the scan screen by its route string instead of an explicit Intent.
        TorvaDor.getInstance().startActivity(this, "priradex://scan_shoe");
        AnalyticsManager.appClick("鞋库-AI识鞋");
    }
}

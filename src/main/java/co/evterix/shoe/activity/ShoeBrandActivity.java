package co.evterix.shoe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.shoe.R;
import co.evterix.shoe.adapter.ShoeBrandExpressAdapter;
import co.evterix.shoe.bean.ShoeBrand;

import com.torvador.RouterActivity;

import java.util.ArrayList;
import java.util.List;

import app.loading.BaseLoading;
import app.shoe.add.BrandListPresenter;
import app.shoe.cache.ShoeBrandStore;
import app.shoe.screen.BrandListView;

/**
 * 跑鞋品牌: the shoe brands (cached ones first, then the server's), a search entry, and a last cell
 * that opens the full brand list.
 */
@RouterActivity("shoe_brand")
public class ShoeBrandActivity extends BaseShoeActivity implements BrandListView {

    public ShoeBrandExpressAdapter adapter;
    public BrandListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_brand);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_search_shoe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShoeBrandActivity.this, ShoeSearchActivity.class));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_shoe_brand);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ShoeBrandExpressAdapter();
        recyclerView.setAdapter(adapter);
        setBrands(new ShoeBrandStore().loadBrands());
        presenter = new BrandListPresenter(this, new BaseLoading(this));
        presenter.loadBrands();
    }

    /**
     * Shows the brands followed by the "all brands" cell (brand id -1).
     */
    @Override
    public void setBrands(List<ShoeBrand> brands) {
        List<ShoeBrand> cells = new ArrayList<>(brands);
        ShoeBrand allBrands = new ShoeBrand();
        allBrands.setBrandId(-1);
        cells.add(allBrands);
        adapter.setBrands(cells);
    }

    @Override
    public void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}

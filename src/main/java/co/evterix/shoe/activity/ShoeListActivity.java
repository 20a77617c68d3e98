package co.evterix.shoe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.shoe.R;
import co.evterix.shoe.adapter.ShoePagerAdapter;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeSearchTag;
import co.evterix.shoe.fragment.ShoeBrandFragment;

import com.google.android.material.tabs.TabLayout;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.List;

import app.loading.BaseLoading;
import app.shoe.add.ShoeListPresenter;
import app.shoe.screen.ShoeSearchView2;
import app.util.ResourceUtils;

/**
 * 品牌跑鞋列表: one brand's shoes in two tabs, most popular (sort type 2) and new arrivals (sort type
 * 1). Each tab is a ShoeBrandFragment that asks this screen for its pages through loadShoes.
 */
@RouterActivity("shoe_list")
public class ShoeListActivity extends BaseShoeActivity {

    public static final int PAGE_SIZE = 10;

    @RouterField("brand_id")
    public int brandId;
    @RouterField("brand_name")
    public String brandName;

    public List<Fragment> fragments = new ArrayList<>();
    public List<ShoeListPresenter> presenters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_list);
        TorvaDor.inject(this);
        if (getIntent().hasExtra("brand_id")) {
            brandId = getIntent().getIntExtra("brand_id", brandId);
            brandName = getIntent().getStringExtra("brand_name");
        }
        ((TextView) findViewById(R.id.tv_title)).setText(brandName);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragments.add(ShoeBrandFragment.newInstance(2));
        fragments.add(ShoeBrandFragment.newInstance(1));
        PriradexTabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(new ShoePagerAdapter(getSupportFragmentManager(), fragments));
        String[] titles = new String[]{
                ResourceUtils.getString(R.string.shoe_most_popular),
                ResourceUtils.getString(R.string.shoe_new_arrival)
        };
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addNoticeTab(titles[i]);
            tabLayout.setNoticeVisibility(i, View.GONE);
        }
    }

    /**
     * Loads one page of the brand's shoes in the given sort order and hands it to the tab showing
     * that order.
     */
    public void loadShoes(int page, final int sortType) {
        ShoeListPresenter presenter = new ShoeListPresenter(new ShoeSearchView2() {
            @Override
            public void setSearchTags(List<ShoeSearchTag> tags) {
            }

            @Override
            public void setSearchResults(int pageIndex, List<Shoe> shoeList, int size) {
                for (Fragment fragment : fragments) {
                    ShoeBrandFragment brandFragment = (ShoeBrandFragment) fragment;
                    if (brandFragment.sortType == sortType && brandFragment.getView() != null) {
                        brandFragment.showShoeList(pageIndex, new ArrayList<>(shoeList));
                    }
                }
            }
        }, new BaseLoading(this));
        presenters.add(presenter);
        presenter.loadShoes(brandId, page, sortType, PAGE_SIZE);
    }

    @Override
    public void onDestroy() {
        for (ShoeListPresenter presenter : presenters) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}

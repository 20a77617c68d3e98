/*
 * Supplies a brand's shoe list as a RecyclerView adapter. observeAdapter starts a fresh
 * ShoeViewModel request and turns each result into a new BrandShoesAdapter, or into null when the
 * brand has no shoes.
 */
package co.evterix.shoe.provider;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.model.SimpleProvider;
import co.evterix.shoe.adapter.BrandShoesAdapter;
import co.evterix.shoe.viewmodel.ShoeViewModel;

import app.provider.ShoeProvider2;
import app.util.AppContextHolder;
public class ShoeProvider extends SimpleProvider implements ShoeProvider2 {
    @Override
    public LiveData<RecyclerView.Adapter> observeAdapter(LifecycleOwner owner, int brandId) {
        MutableLiveData<RecyclerView.Adapter> liveData = new MutableLiveData<>();
        ShoeViewModel viewModel = new ShoeViewModel();
        viewModel.brandShoes.observe(owner, shoes -> {
            // An empty result posts null rather than an empty adapter, so callers can tell there
            // is nothing to show.
            if (shoes.size() == 0) {
                liveData.postValue(null);
                return;
            }
            BrandShoesAdapter adapter = new BrandShoesAdapter(AppContextHolder.getContext());
            adapter.setShoes(shoes);
            liveData.postValue(adapter);
        });
        // In loadBrandShoes these arguments map to brandId, order 0, page 6 and year 2.
        viewModel.loadBrandShoes(brandId, 0, 6, 2);
        return liveData;
    }

    @Override
    public String getTableName() {
        return "shoe";
    }

    @Override
    public void setupDatabase() {

    }
}

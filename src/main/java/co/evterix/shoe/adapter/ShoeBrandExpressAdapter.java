/*
 * Shows at most eight shoe brands. setBrands trims a longer list to its first eight entries and
 * turns null into an empty list before notifying.
 */
package co.evterix.shoe.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.shoe.adapter.vh.ShoeBrandExpressVh;
import co.evterix.shoe.bean.ShoeBrand;

import java.util.ArrayList;
import java.util.List;

public class ShoeBrandExpressAdapter extends RecyclerView.Adapter<ShoeBrandExpressVh> {

    public List<ShoeBrand> brands = new ArrayList<>();

    public void setBrands(List<ShoeBrand> brands) {
        if (brands != null && brands.size() > 8) {
            // subList returns a view over the caller's list, not a copy, so later changes to that
            // list show through here.
            brands = brands.subList(0, 8);
        }

        this.brands = brands == null ? new ArrayList<>() : brands;
        notifyDataSetChanged();
    }

    public final ShoeBrand getItem(int position) {
        return brands.get(position);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @NonNull
    @Override
    public ShoeBrandExpressVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShoeBrandExpressVh(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ShoeBrandExpressVh holder, int position) {
        holder.bind(getItem(position), position);
    }
}

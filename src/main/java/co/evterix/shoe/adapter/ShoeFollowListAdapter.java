/*
 * Lists shoes with a pull-up footer, binding each one to a ShoeFollowedVh built from the
 * view_shoe_follow layout. setShoes swaps in the given list by reference and refreshes. getShoes
 * returns that same list, so edits made through it change what the adapter shows after the next
 * refresh.
 */
package co.evterix.shoe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.evterix.shoe.R;
import co.evterix.shoe.adapter.vh.ShoeFollowedVh;
import co.evterix.shoe.bean.Shoe;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoeFollowListAdapter extends ListRecyclerViewAdapter<ShoeFollowedVh, FooterView> {

    private Context context;
    private List<Shoe> shoes = new ArrayList<>();

    public ShoeFollowListAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void onBindViewContentHolder(ShoeFollowedVh holder, int position) {
        Shoe shoe = shoes.get(position);
        holder.bind(shoe, position);
    }

    public List<Shoe> getShoes() {
        return shoes;
    }

    @Override
    public int getListCount() {
        return shoes.size();
    }

    public synchronized void setShoes(List<Shoe> shoes) {
        this.shoes = shoes;
        notifyDataSetChanged();
    }

    @Override
    public ShoeFollowedVh onCreateViewContentHolder(ViewGroup parent, int viewType) {
        // Passes parent for layout params but false for attaching, so the RecyclerView, not the
        // inflater, adds the row.
        return new ShoeFollowedVh(LayoutInflater.from(context).inflate(R.layout.view_shoe_follow, parent, false));
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }
}

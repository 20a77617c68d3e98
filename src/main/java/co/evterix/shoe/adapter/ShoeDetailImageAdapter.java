/*
 * Feeds a list of shoe images to a pager of recycled holders, one image per page. setImages copies
 * the given images into the adapter's own list. getItemPosition returns POSITION_NONE, so the
 * pager treats every page as gone and rebuilds it after each change.
 */
package co.evterix.shoe.adapter;

import android.view.ViewGroup;

import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.shoe.adapter.vh.ShoeDetailImageVh;
import co.evterix.shoe.bean.Shoe;

import java.util.ArrayList;
import java.util.List;

public class ShoeDetailImageAdapter extends RecyclerPagerAdapter<ShoeDetailImageVh> {

    public List<Shoe.ShoeColorsBean.ShoeImgsBean> images = new ArrayList<>();

    public void setImages(List<Shoe.ShoeColorsBean.ShoeImgsBean> images) {
        // Clearing and refilling keeps the same list object that getItemCount and onBindViewHolder
        // read. A null argument fails at addAll.
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ShoeDetailImageVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoeDetailImageVh(parent);
    }

    @Override
    public void onBindViewHolder(ShoeDetailImageVh holder, int position) {
        holder.bindImage(images.get(position));
    }
}

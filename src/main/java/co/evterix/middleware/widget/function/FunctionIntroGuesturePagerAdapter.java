/*
 * Pager adapter of pageCount blank pages; each page inflates an empty layout, and binding sets
 * nothing, so only the count matters. getItemCount and getCount both return the same field,
 * keeping the recycler and pager sides in step. setPageCount updates that count and redraws.
 */
package co.evterix.middleware.widget.function;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.middleware.R;

public class FunctionIntroGuesturePagerAdapter extends RecyclerPagerAdapter<FunctionIntroGuesturePagerAdapter.VH> {
    public int pageCount;

    @Override
    public int getItemCount() {
        return pageCount;
    }

    /**
     * Starts at 0, so no pages show until this is called.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int position) {
        return new VH(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    public static class VH extends RecyclerView.ViewHolder {
        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_funcion_intro_empty, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }
}

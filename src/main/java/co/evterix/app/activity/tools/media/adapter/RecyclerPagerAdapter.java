/*
 * Backs a ViewPager with RecyclerView view holders that are reused. A page takes a holder from the
 * scrap pool for its item type, or creates one if the pool is empty, and a destroyed page returns
 * its holder to that pool. Holders on screen are kept per type, keyed by pager position, so
 * getActiveView can find the holder for a page. With loop on and more than one item, the pager
 * reports Integer.MAX_VALUE pages, and getRealPosition maps a page to an item index by modulo.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewHelper;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RecyclerPagerAdapter<VH extends RecyclerView.ViewHolder> extends PagerAdapter {
    /**
     * Holders removed from destroyed pages, one reusable list per item type.
     */
    private Map<Integer, List<VH>> scrapViews = new ConcurrentHashMap<>();
    /**
     * For each item type, the holders currently shown, keyed by pager position.
     */
    private Map<Integer, Map<Integer, VH>> activeViews = new HashMap<>();
    private boolean loop;

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    protected abstract VH onCreateViewHolder(ViewGroup container, int type);

    protected abstract void onBindViewHolder(VH viewHolder,int position);

    protected abstract int getItemCount();

    protected int getItemType(int position) {
        return 0;
    }

    /**
     * With loop on, page 12 over 5 items maps to item 2; with one item every page maps to 0.
     */
    public int getRealPosition(int position) {
        if (loop && getItemCount() > 0) {
            return position % getItemCount();
        }
        return position;
    }

    /**
     * Creates the per-type map on first use, so callers never get null.
     */
    protected Map<Integer, VH> getActiveViews(int position) {
        int type = getItemType(position);
        Map<Integer, VH> viewHolderMap = activeViews.get(type);
        if (viewHolderMap == null) {
            viewHolderMap = new ConcurrentHashMap<>();
            activeViews.put(type, viewHolderMap);
        }
        return viewHolderMap;
    }

    public List<VH> getScrapViews(int position) {
        int type = getItemType(position);
        List<VH> pool = scrapViews.get(type);
        if (pool == null) {
            pool = new ArrayList<>();
            scrapViews.put(type, pool);
        }
        return pool;
    }

    public VH getActiveView(int position) {
        return getActiveViews(position).get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The holder is found by the page's type and position, which must match the values used
        // when the page was instantiated.
        container.removeView((View) object);
        Map<Integer, VH> active = getActiveViews(position);
        VH viewHolder = active.get(position);
        active.remove(position);
        List<VH> scrap = getScrapViews(position);
        scrap.add(viewHolder);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if (loop && getItemCount() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return getItemCount();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        VH item;
        List<VH> pool = getScrapViews(position);
        if (pool.size() == 0) {
            item = onCreateViewHolder(container, getItemType(position));
        } else {
            // Reuses the first pooled holder and takes it out of the pool so no other page gets
            // it.
            item = pool.get(0);
            pool.remove(item);
        }
        Map<Integer, VH> views = getActiveViews(position);
        views.put(position, item);
        container.addView(item.itemView);
        // The position is set before binding so onBindViewHolder can read it from the holder.
        RecyclerViewHelper.setPosition(item, position);
        onBindViewHolder(item, position);
        // The page view itself is the key object, matched by identity in isViewFromObject.
        return item.itemView;
    }


}

/*
 * Base list adapter that keeps its items in a list, skips adding duplicates by an id the subclass
 * supplies, and inflates rows through a per-row ViewHolder that caches child view lookups.
 * Subclasses provide getItemIdOf, getLayoutRes and bindView; getView inflates or reuses a row and
 * then hands it to bindView. Items whose id is null fall back to equals for duplicate checks and
 * to their position as the adapter id.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.evterix.app.base.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<E> extends BaseAdapter {
    public List<E> items;
    public Context context;
    public LayoutInflater inflater;

    // 是否显示空界面提示
    public boolean emptyViewShown = false;

    public ItemListAdapter(Context context) {
        getClass().getSimpleName();
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void clear() {
        items.clear();
    }

    public abstract Long getItemIdOf(E item);

    public abstract int getLayoutRes();

    /**
     * When no item has the id, findById gives null and remove then looks for a null element, so
     * the list normally stays as it was.
     */
    public void removeById(long id) {
        E item = findById(id);
        items.remove(item);
    }

    public List<E> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = getItemIdOf(items.get(position));
        if (id == null) {
            // An item without an id uses its position, so the item at position 3 reports id 3.
            return position;
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With an empty list and the flag set, a new empty_layout view is returned without a
        // holder and without calling bindView.
        if (getCount() == 0 && emptyViewShown) {
            return View.inflate(context, R.layout.empty_layout, null);
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutRes(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return bindView(position, convertView, holder, parent);
    }

    public abstract View bindView(int position, View convertView, ViewHolder holder, ViewGroup parent);

    /**
     * A linear scan with isSameItem; when a duplicate is found the item already in the list is
     * kept and the new one is dropped.
     */
    public void addItem(E item) {
        for (E el : items) {
            if (isSameItem(item, el)) {
                // 已存在
                return;
            }
        }

        items.add(item);
    }

    public Context getContext2() {
        return context;
    }

    public void setItems(List<E> items) {
        // The given list is stored by reference, so later add, remove and clear calls change the
        // caller's list.
        this.items = items;
    }

    public void addItems(List<E> list) {
        if (list != null) {
            for (E item : list) {
                addItem(item);
            }
        }
    }

    public E findById(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id) {
                return items.get(i);
            }
        }
        return null;
    }

    public boolean isSameItem(E item1, E item2) {
        Long id1 = getItemIdOf(item1);
        Long id2 = getItemIdOf(item2);

        // Only item1's id decides the rule; when item1 has an id and item2 has none,
        // id1.equals(null) gives false.
        if (id1 == null) {
            return item1.equals(item2);
        }
        return id1.equals(id2);
    }

    public void setEmptyViewShown(boolean emptyViewShown) {
        this.emptyViewShown = emptyViewShown;
    }

    public static class ViewHolder {
        public View root;

        public SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View root) {
            this.root = root;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            return (T) findCachedView(id);
        }

        public <T extends View> T findCachedView(int id) {
            View view = views.get(id);
            // A missing child stores null, which looks the same as a cache miss, so findViewById
            // runs again on the next lookup.
            if (view == null) {
                view = root.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }
}

package co.evterix.advert.ui;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;

/**
 * An implementation of {@link PagerAdapter} that
 * throws away ViewPages when they go off-screen and re-uses them when new ones
 * are about to be displayed.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    public final RecycleBin recycleBin;

    public HashMap<String, View> viewsByKey = new HashMap<>();

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    public RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // This runs the overridable getViewTypeCount before subclass fields are initialised, so an
        // override must not read its own instance fields; a result below 1 throws
        // IllegalArgumentException.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is computed from the position at removal time; if the data changed since
        // instantiateItem, it may differ from the type the view was built for.
        int viewType = getItemViewType(position);

        // Views of type ITEM_VIEW_TYPE_IGNORE are removed but not kept for reuse.
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        int viewType = getItemViewType(position);
        // Position 3 with type 0 gives key "3-0"; a page shown again at the same position and type
        // gets its earlier view as convertView. Entries are only added or replaced here.
        String key = position + "-" + viewType;
        View view = getView(position, viewsByKey.get(key), container);
        viewsByKey.put(key, view);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object.
        return view == object;
    }

    /**
     * Get a View that displays the data at the specified position in the data
     * set. You can either create a View manually or inflate it from an XML
     * layout file.
     * <p/>
     * Implementations should reuse and possibly re-bind the content of the
     * {@code convertView} passed in if it is not {@code null}.
     *
     * @param position    The position of the item within the adapter's data set of
     *                    the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should
     *                    check that this view is non-null and of an appropriate type before
     *                    using. If it is not possible to convert this view to display the
     *                    correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to.
     * @return A View corresponding to the data at the specified position.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * <p>
     * Indicates the number of different types of views that will be returned by
     * {@link #getView(int, View, ViewGroup)}.
     * </p>
     * <p/>
     * <p>
     * The default implementation returns {@code 1}.
     * </p>
     *
     * @return Number of possible view types
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Returns the type of view that will be created by
     * {@link #getView(int, View, ViewGroup)} for the specified item.
     * <p/>
     * The default implementation always returns {@code 0}.
     *
     * @param position The position of the item within the adapter's data set
     *                 whose view is needed.
     * @return The integer type of the item's view, between {@code 0} and
     * {@link #getViewTypeCount()} - {@code 1}, inclusive.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views move to the scrap piles before the pager refreshes its pages.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    /**
     * The RecycleBin keeps scrapped {@link View} objects of a {@link RecyclingPagerAdapter},
     * grouped by view type, for reuse.
     */
    public static class RecycleBin {
        public SparseArray<View> currentScrapViews;
        public SparseArray<View>[] scrapViewsByType;
        public int viewTypeCount;
        public View[] activeViews = new View[0];
        public int[] activeViewTypes = new int[0];


        /**
         * Sets the type count for the scrap heap.
         */
        @SuppressWarnings("unchecked")
        public void setViewTypeCount(int viewTypeCount) {
            if (viewTypeCount < 1) {
                throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
            }

            SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
            for (int i = 0; i < viewTypeCount; i++) {
                scrapViews[i] = new SparseArray<View>();
            }

            this.viewTypeCount = viewTypeCount;
            // With a single type, this pile is used directly and scrapViewsByType is not indexed.
            this.currentScrapViews = scrapViews[0];
            this.scrapViewsByType = scrapViews;
        }

        /**
         * Move all views remaining in activeViews to scrapViews.
         */
        public void scrapActiveViews() {
            final View[] activeViews = this.activeViews;
            final int[] activeViewTypes = this.activeViewTypes;
            final boolean multipleScrapViews = viewTypeCount > 1;

            SparseArray<View> scrapViews = currentScrapViews;
            final int count = activeViews.length;
            for (int i = count - 1; i >= 0; i--) {
                final View victim = activeViews[i];
                if (victim != null) {
                    int whichScrap = activeViewTypes[i];

                    // The slot is cleared to null and type -1, so a repeated call finds nothing
                    // left to scrap.
                    activeViews[i] = null;
                    activeViewTypes[i] = -1;

                    // Negative types are dropped instead of being stored.
                    if (!isValidType(whichScrap)) {
                        // Do not save views with as yet unassigned viewHolder types.
                        continue;
                    }

                    if (multipleScrapViews) {
                        scrapViews = scrapViewsByType[whichScrap];
                    }
                    scrapViews.put(i, victim);
                    // setAccessibilityDelegate exists from API 14; clearing it keeps a reused view
                    // from carrying its previous delegate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }

            pruneScrapViews();
        }

        public void addScrapView(View scrap, int position, int viewType) {
            // With one type viewType is ignored; otherwise it must lie in 0..viewTypeCount-1 or
            // indexing throws.
            if (viewTypeCount == 1) {
                currentScrapViews.put(position, scrap);
            } else {
                scrapViewsByType[viewType].put(position, scrap);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                scrap.setAccessibilityDelegate(null);
            }
        }

        /**
         * Makes sure that the size of scrapViews does not exceed the size of activeViews.
         */
        public final void pruneScrapViews() {
            // Piles are trimmed to activeViews.length; with length 0 every pile is emptied.
            final int maxViews = activeViews.length;
            final int viewTypeCount = this.viewTypeCount;
            final SparseArray<View>[] scrapViews = this.scrapViewsByType;

            for (int i = 0; i < viewTypeCount; ++i) {
                final SparseArray<View> scrapPile = scrapViews[i];
                int size = scrapPile.size();
                final int extras = size - maxViews;
                // SparseArray keys are ascending, so the highest positions go first: size 5,
                // maxViews 2 gives extras 3 and removes indexes 4, 3 and 2.
                size--;
                for (int j = 0; j < extras; j++) {
                    scrapPile.remove(scrapPile.keyAt(size--));
                }
            }
        }

        public boolean isValidType(int viewType) {
            return viewType >= 0;
        }
    }
}

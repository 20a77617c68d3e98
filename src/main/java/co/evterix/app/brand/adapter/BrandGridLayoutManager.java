/*
 * Lays out the brand detail list as a grid in which shoe cells share a row and every other row
 * spans the full width, using BrandDetailAdapter.isShoeItem to decide each case.
 */
package co.evterix.app.brand.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class BrandGridLayoutManager extends GridLayoutManager {
    public BrandGridLayoutManager(Context context, int spanCount, BrandDetailAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new BrandGridSpanSizeLookup(adapter));
    }

    public class BrandGridSpanSizeLookup extends SpanSizeLookup {
        public BrandDetailAdapter adapter;
        public BrandGridSpanSizeLookup(BrandDetailAdapter adapter) {
            this.adapter = adapter;
        }
        @Override
        public int getSpanSize(int position) {
            // With spanCount 2, two shoe cells fill one row. A null adapter makes every row full
            // width.
            if (adapter != null && adapter.isShoeItem(position)) {
                return 1;
            } else {
                return getSpanCount();
            }
        }
    }
}

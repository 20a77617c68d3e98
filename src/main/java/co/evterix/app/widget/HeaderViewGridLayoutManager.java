package co.evterix.app.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 支持headerView和footerView的GridLayoutManager。<br>
 */
public class HeaderViewGridLayoutManager extends GridLayoutManager {

    public HeaderViewAdapter headerAdapter;

    public HeaderViewGridLayoutManager(Context context, int spanCount, HeaderViewAdapter adapter) {
        super(context, spanCount);
        headerAdapter =  adapter;
        initSpanSizeLookup();
    }

    public final void initSpanSizeLookup() {
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers and footers take the whole row; other positions have the header count
                // removed before getItemSpanSize is called.
                if (headerAdapter != null) {
                    if (headerAdapter.isHeader(position) || headerAdapter.isFooter(position)) {
                        return getSpanCount();
                    } else {
                        int itemPosition = position - headerAdapter.getHeadersCount();
                        return getItemSpanSize(itemPosition);
                    }
                }
                // With no adapter every position takes one span.
                return 1;
            }
        });
    }

    /**
     * The given lookup is ignored so that header and footer views keep the full span.
     * Please override function{@link #getItemSpanSize(int)} if want to set {@link SpanSizeLookup}
     */
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
    }

    /**
     * 通过此函数获得position的item的占列情况
     * This method can help setting {@link SpanSizeLookup} for adapter.
     * The parameter position is the position excludes header views' and footer views' count.
     */
    public int getItemSpanSize(int position) {
        // Default of one span per item; override this to set item spans, since setSpanSizeLookup
        // does nothing.
        return 1;
    }

}

/*
 * Shows a brand's events in the shared brand list, turning each item that is neither a title nor a
 * more row into an EventMarathonRecommendVh bound from an Event.
 */
package co.evterix.app.brand.adapter;

import android.content.Context;
import android.view.ViewGroup;

import co.evterix.app.view.adapter.vh.EventMarathonRecommendVh;
import co.evterix.middleware.bean.Event;

public class BrandEvnetAdapter extends BaseBrandListAdapter {

    public BrandEvnetAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and the holder receives only the parent view.
        return new EventMarathonRecommendVh(parent);
    }

    @Override
    public void bindItemHolder(BaseViewHolder baseViewHolder, int position) {
        ((EventMarathonRecommendVh) baseViewHolder).bindEvent((Event) items.get(position), null);
    }
}

package co.evterix.topic.fragment;

import co.evterix.feed.bean.api.PriradexStar;
import co.evterix.feed.ui.adapter.FeedsAdapter;

/**
 * A recommended runner's row in the topic feed list (view type 11).
 */
public class PriradexStarItem extends FeedsAdapter.FeedItem {
    public PriradexStar priradexStar;

    public PriradexStarItem(PriradexStar priradexStar) {
        super(-1L, 11);
        this.priradexStar = priradexStar;
    }
}

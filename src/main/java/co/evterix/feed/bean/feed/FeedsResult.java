/*
 * Bundles one batch of feeds with the load mode it was fetched under and a flag asking the
 * receiver to reset the data it shows.
 */
package co.evterix.feed.bean.feed;

import co.evterix.app.domain.Feed;

import java.util.ArrayList;
import java.util.List;

public class FeedsResult {
    public List<Feed> mFeedList;
    public int loadMode;
    public boolean needToRestDatas;//重新刷新内容

    public FeedsResult(List<Feed> feedList, int loadMode) {
        this(feedList,loadMode,false);
    }

    public FeedsResult(List<Feed> feedList, int loadMode, boolean needToRestDatas) {
        // A null list is swapped for an empty one, so getFeedList returns a non-null list unless
        // mFeedList is reassigned later.
        mFeedList = feedList==null?new ArrayList<>():feedList;
        this.loadMode = loadMode;
        this.needToRestDatas = needToRestDatas;
    }

    public List<Feed> getFeedList() {
        return mFeedList;
    }

    public int getLoadMode() {
        return loadMode;
    }
    public boolean isNeedToRestDatas() {
		return needToRestDatas;
	}
}

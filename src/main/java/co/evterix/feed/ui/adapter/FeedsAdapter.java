/*
 * Turns a list of Feed objects into a flat list of rows for a RecyclerView, where each feed
 * becomes several rows and each row is bound to a view holder picked by a view-type number.
 * setFeedList rebuilds every row. addFeeds, appendFeeds and insertFeed add rows to the current
 * list, and removeFeed rebuilds after each removal. Each feed's rows come from buildItems, and
 * each row keeps only the feed's fid. At bind time getFeed looks the feed up again by that fid,
 * first in the repository and then in feedMap. The items list is shared with the visibility
 * tracker, which is cleared whenever the rows are replaced or fully refreshed.
 */
package co.evterix.feed.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import co.evterix.app.bean.ImgText;
import co.evterix.app.bean.User;
import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.app.domain.Feed;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.feed.activity.FeedDetailActivity;
import co.evterix.feed.bean.api.PriradexStar;
import co.evterix.feed.bean.feed.item.EmptyItem;
import co.evterix.feed.bean.feed.item.VideoItem;
import co.evterix.feed.ui.vh.DialogVH;
import co.evterix.feed.ui.vh.EmptyVH;
import co.evterix.feed.ui.vh.FeedForwardVH;
import co.evterix.feed.ui.vh.IVH;
import co.evterix.feed.ui.vh.ImageVH2;
import co.evterix.feed.ui.vh.LikeAndCommentVH;
import co.evterix.feed.ui.vh.LineVH;
import co.evterix.feed.ui.vh.MultiImgsVH;
import co.evterix.feed.ui.vh.TextVH;
import co.evterix.feed.ui.vh.TopVH;
import co.evterix.feed.ui.vh.VideoVH;
import co.evterix.topic.fragment.TopicMainFragment;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.util.ScreenUtils;
import app.ui.RecyclerViewUtils;
import co.evterix.feed.mvvm.repository.FeedRepository;
import app.feed.page.PageHost;
import app.feed.view.FeedListView;
import visibility.callback.VisibilityCallback;
import visibility.tracker.ListItemTracker;
import visibility.tracker.RecyclerVisibilityTracker;
import app.visibility.core.media.video.VideoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * View holders receive this adapter in their constructors, so it serves as their PageHost and
 * gives them the video helper, visibility tracker, fragment and follow-status data.
 */
public class FeedsAdapter extends ListRecyclerViewAdapter<IVH, FooterView> implements PageHost {

    /**
     * One helper is shared by every VideoItem built here. The constructor sets it to autoplay with
     * sound on.
     */
    public VideoHelper videoHelper = new VideoHelper(null);
    /**
     * Receives the live items list in clearVisibleItems each time the rows are replaced and on
     * every full data change.
     */
    public RecyclerVisibilityTracker adapterHelper = new RecyclerVisibilityTracker(new ListItemTracker());

    /**
     * Rows in display order. Adapter positions index straight into this list, and getListCount
     * returns its size. setItems refills this same list object rather than replacing it.
     */
    public List<FeedItem> items = new ArrayList<>();

    /**
     * Source feeds in order, including feeds whose rows were skipped as duplicates or because the
     * repository had no entry for them.
     */
    public List<Feed> feeds = new ArrayList<>();
    /**
     * Filled only for objects whose class is exactly Feed. setFeedList clears this set, but
     * addFeeds does not, so within an appended page a fid already loaded produces no rows.
     */
    public Set<Long> feedIds = new ArraySet<>();
    public Map<Long, Feed> feedMap = new ArrayMap<>();

    public RecyclerView.LayoutManager layoutManager;
    public FeedRepository feedRepository;

    public FeedListView pageHost;
    public Fragment fragment;
    public boolean inDetailPage;

    public VisibilityCallback listener;
    public boolean hasVideoFeed;

    /**
     * Follow status per user id, read when top rows are bound. Entries are added only by
     * updateFollowStatuses.
     */
    public Map<Integer, UserFollowStatus> followStatusMap = new HashMap<>();

    public FeedsAdapter(Activity context, FeedListView pageHost, Fragment fragment) {
        super(context);
        new HashMap<>();
        new HashMap<>();
        this.pageHost = pageHost;
        this.fragment = fragment;
        ScreenUtils.getScreenWidth(context);

        RecyclerView.RecycledViewPool starPool = new RecyclerView.RecycledViewPool();
        RecyclerView.RecycledViewPool recommendFollowPool = new RecyclerView.RecycledViewPool();

        feedRepository = new FeedRepository();
        starPool.setMaxRecycledViews(0, 27);
        recommendFollowPool.setMaxRecycledViews(0, 40);

        // Detail-page mode changes buildItems, which adds a forward row and drops the line row,
        // and it also decides isLoaded.
        inDetailPage = context instanceof FeedDetailActivity;

        // items is still empty here, so this leaves it empty and clears the tracker's visible
        // items.
        setItems(getItems());
        feedRepository = new FeedRepository();
        videoHelper.setAutoPlay(true);
        videoHelper.setMuted(false);

        // Every notifyDataSetChanged passes through onChanged, so the tracker's visible items are
        // cleared before the rows are bound again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                adapterHelper.clearVisibleItems(items);
                super.onChanged();
            }
        });
    }

    /**
     * getFeeds returns the live list, and each match triggers a full rebuild through safeSetFeeds.
     * setFeedList copies the list, so this loop goes on over the same list, and i-- checks again
     * the index the removal shifted. For example, with fids [5,7,5] and fid 5, the first 5 is
     * removed, i goes back to 0, 7 is kept, and the last 5 is removed, leaving [7].
     */
    public void removeFeed(long fid) {
        List<Feed> list = getFeeds();
        for (int i = 0; i < list.size(); i++) {
            Feed f = list.get(i);
            if (f.fid == fid) {
                list.remove(i);
                safeSetFeeds(list);
                i--;
            }
        }
        TextVH.clearSpannedCache(fid);
    }

    /**
     * Swaps a null list for an empty one, so callers can always modify the result.
     */
    public @NonNull
    List<Feed> getFeeds() {
        if (feeds == null) {
            feeds = new ArrayList<>();
        }
        return feeds;
    }

    /**
     * Passed to like-and-comment holders when they are bound; the value comes from pageHost.
     */
    public int getHostCode() {
        return pageHost.getPosition();
    }

    @NonNull
    public List<FeedItem> getItems() {
        return items;
    }

    public VisibilityCallback getListener() {
        return listener;
    }

    public FeedItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Maps a row's class to its view-type number. The numbers match the values the item
     * constructors store and the cases in onCreateViewContentHolder. Any class not listed maps to
     * 0, the same as EmptyItem.
     */
    @Override
    public int getItemType(int position) {
        FeedItem item = getItem(position);
        if (item instanceof TopItem) {
            return 1;
        } else if (item instanceof ImageItem) {
            return 3;
        } else if (item instanceof DialogItem) {
            return 2;
        } else if (item instanceof FeedActionItem) {
            return 7;
        } else if (item instanceof EmptyItem) {
            return 0;
        } else if (item instanceof LineItem) {
            return 13;
        } else if (item instanceof VideoItem) {
            return 17;
        } else if (item instanceof MultiImgItem) {
            return 19;
        } else if (item instanceof TextItem) {
            return 200;
        } else if (item instanceof ForwardItem) {
            return 20;
        }
        return 0;
    }

    @Override
    public int getListCount() {
        return items.size();
    }

    /**
     * Returns the fid of the last source feed, or 0 when there are no feeds.
     */
    public long getLastFid() {
        if (feeds.size() > 0) {
            return feeds.get(feeds.size() - 1).fid;
        }
        return 0;
    }

    public LifecycleOwner getLifecycleOwner() {
        return fragment.getActivity();
    }

    public VideoHelper getVideoHelper() {
        return videoHelper;
    }

    public RecyclerVisibilityTracker getAdapterHelper() {
        return adapterHelper;
    }

    public void setListener(VisibilityCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLoaded() {
        return inDetailPage;
    }

    /**
     * Updates the cached object in place, and only when that uid is already known. Then every row
     * is rebound, so top rows pick up the new status.
     */
    public void updateFollowStatus(UserFollowStatus userFollowStatus) {
        int uid = userFollowStatus.getUid();
        if (followStatusMap.containsKey(uid)) {
            followStatusMap.get(uid).followStatus = userFollowStatus.getFollowStatus();
            notifyDataSetChanged();
            logDebug("updateFollowStatus notifyDataSetChanged()");
        }
    }

    /**
     * A status of -1 is always stored. Any other status replaces an entry only when the uid is
     * already cached. The full refresh runs even when nothing was stored.
     */
    public void updateFollowStatuses(List<UserFollowStatus> userRelations) {
        for (UserFollowStatus status : userRelations) {
            int uid = status.getUid();
            if (status.getFollowStatus() == -1
                    || followStatusMap.containsKey(uid)) {

                followStatusMap.put(uid, status);
            }
        }
        notifyDataSetChanged();
        logDebug("updateFollowStatus notifyDataSetChanged()");
    }

    @Override
    public IVH onCreateViewContentHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new EmptyVH(inflater);
            case 2:
                return new DialogVH(inflater, parent, this, fragment);
            case 1:
                return createTopVH(inflater, parent);
            case 3:
                return new ImageVH2(inflater, parent, this);
            case 7:
                return new LikeAndCommentVH(inflater, parent, this, fragment);
            case 13:
                return new LineVH(inflater, parent);
            case 17:
                return new VideoVH(parent, this);
            case 19:
                return new MultiImgsVH(inflater, parent, this);
            case 200:
                return new TextVH(parent, this);
            case 20:
                return new FeedForwardVH(inflater, parent, this);
            default:
                return new EmptyVH(inflater);
        }
    }

    /**
     * Full rebuild of every row. It does nothing when the adapter is detached or feeds is null.
     * realIndex counts only feeds with a positive fid, so other feeds share the index of the
     * previous real one. For example, fids [0,11,0,12] get indexes -1, 0, 0, 1.
     */
    public void setFeedList(List<Feed> feeds, boolean reserveHeader) {
        if (pageHost == null) return;
        if (feeds == null) return;

        // The old rows are kept so the staggered-grid path can work out how many rows are new.
        List<FeedItem> oldItems = new ArrayList<>(items);

        this.feeds = new ArrayList<>(feeds);
        feedMap.clear();
        feedIds.clear();
        List<FeedItem> temp = new ArrayList<>();

        int realIndex = -1;
        for (int i = 0; i < this.feeds.size(); i++) {
            Feed f = this.feeds.get(i);
            if (f.getFid() > 0) realIndex++;
            addFeedItems(temp, f, realIndex);
        }

        // The subclass hook runs before updateLoadState, so an empty result still gets its
        // placeholder row and load-more is set from the final list.
        onItemsBuilt(temp);
        SwipeRefreshRecyclerView recyclerView = pageHost.getRecyclerView();
        if (recyclerView != null) {
            updateLoadState(temp, recyclerView);
        }
        setItems(temp);

        int size = getItems().size();
        // With reserveHeader, positions 0 and 1 are not notified. For example, 12 rows notify
        // positions 2 to 11. With 2 rows or fewer, the branch below is used instead.
        if (reserveHeader && size > 2) {
            notifyItemRangeChanged(2, size - 2);
        } else {
            // On a staggered grid, when the list did not shrink, the old rows are sent as a range
            // change and the added rows as an insert instead of a full refresh.
            if (layoutManager instanceof StaggeredGridLayoutManager
                    && oldItems.size() <= temp.size()) {
                // For example, going from 10 rows to 14 marks rows 0 to 9 as changed and inserts 4
                // rows at position 10.
                notifyItemRangeChanged(0, oldItems.size());
                notifyItemRangeInserted(oldItems.size(), temp.size() - oldItems.size());
                System.out.println(String.format("notifyItemRangeChanged(0, %d);", temp.size()));
            } else {
                notifyDataSetChanged();
                logDebug("setList notifyDataSetChanged()");
            }
        }
    }

    /**
     * Notifies the whole span from the first to the last row with this fid, including any rows of
     * other feeds in between. For example, rows with fids [3,3,4,3] and fid 3 notify 4 rows from
     * position 0. When no row matches, nothing is notified.
     */
    public void notifyFeedChanged(long fid) {
        int from = -1, to = -1;
        for (int i = 0; i < getListCount(); i++) {
            FeedItem item = getItem(i);
            if (item.fid == fid) {
                if (from == -1) {
                    from = i;
                }
                to = i;
            }
        }

        if (from >= 0 && to >= 0) {
            int count = to - from + 1;
            notifyItemRangeChanged(from, count);
        }
    }

    /**
     * A rebuild with no reserved header. Any exception goes to RxJavaPluginUtils.handleException
     * instead of reaching the caller.
     */
    public void safeSetFeeds(List<Feed> newFeeds) {
        try {
            setFeedList(newFeeds, false);
        } catch (Exception e) {
            RxJavaPluginUtils.handleException(e);
        }
    }

    /**
     * Hook for subclasses to add, remove or reorder built rows before the load state is set and
     * the rows are stored.
     */
    public void onItemsBuilt(List<FeedItem> temp) {

    }

    // 按照ViewType查找
    public int findPositionByType(int viewType) {
        // Returns the first position whose class-based type matches, or -1. It does not read the
        // item's viewType field.
        int size = getListCount();
        for (int i = 0; i < size; i++) {
            if (getItemType(i) == viewType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the same list object, which the tracker and the visibility observer also use.
     */
    public void setItems(List<FeedItem> temp) {
        items.clear();
        items.addAll(temp);
        adapterHelper.clearVisibleItems(items);
    }

    /**
     * Matches on the stored viewType field. The set holds each index once, and indexes are
     * notified in no fixed order.
     */
    public void notifyViewTypeChanged(int viewType) {
        Set<Integer> indexes = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (item.viewType == viewType) {
                indexes.add(i);
            }
        }

        for (Integer index : indexes) {
            notifyItemChanged(index);
        }
    }

    /**
     * After this, setFeedList returns at once, addFeeds skips the load-state update, and
     * getFragment returns null.
     */
    public void detach() {
        fragment = null;
        pageHost = null;
    }

    /**
     * getPositionOfFeedIndex returns the first row of a feed found by counting distinct positive
     * fids. For example, feedIndex 3 looks up the feed counted as 2 and inserts the new rows at
     * its first row, while the feed goes into feeds at index 3. Indexes 0 and 1 both look up feed
     * 0. This path skips addFeedItems, so feedMap, feedIds and hasVideoFeed stay unchanged. If no
     * row is found, neither list is changed.
     */
    public void insertFeed(int feedIndex, Feed insert) {
        int itemIndex = getPositionOfFeedIndex(Math.max(0, feedIndex - 1));
        if (itemIndex >= 0) {
            List<FeedItem> itemList = buildItems(insert, feedIndex);
            feeds.add(feedIndex, insert);
            items.addAll(itemIndex, itemList);
            int count = itemList.size();
            notifyItemRangeInserted(itemIndex, count);
        }
    }

    public void appendFeeds(List<Feed> list) {
        addFeeds(false, list);
    }

    /**
     * realIndex carries on from the positive-fid feeds already held. For example, 3 such feeds
     * start new numbering at 3. The empty placeholder row is dropped before merging. New rows go
     * first when notifyAtHeader is set, and last otherwise.
     */
    public void addFeeds(boolean notifyAtHeader, List<Feed> list) {
        if (list == null) return;

        int realIndex = -1;
        for (Feed f : feeds) {
            if (f.getFid() > 0) {
                realIndex++;
            }
        }

        ArrayList<FeedItem> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Feed feed = list.get(i);
            if (feed.getFid() > 0) {
                realIndex++;
            }
            addFeedItems(temp, feed, realIndex);
        }
        // Read before items changes, so for an append this is the old row count.
        int insertPosition = notifyAtHeader ? 0 : getListCount();
        if (notifyAtHeader) {
            feeds.addAll(0, list);
        } else {
            feeds.addAll(list);
        }

        List<FeedItem> oldItems = new ArrayList<>(items);
        List<FeedItem> newItems = new ArrayList<>();
        for (FeedItem item : oldItems) {
            if (!(item instanceof EmptyItem)) {
                newItems.add(item);
            }
        }

        if (notifyAtHeader) {
            newItems.addAll(insertPosition, temp);
        } else {
            newItems.addAll(temp);
        }
        onItemsBuilt(newItems);
        SwipeRefreshRecyclerView recyclerView = pageHost != null ? pageHost.getRecyclerView() : null;
        if (recyclerView != null) {
            updateLoadState(newItems, recyclerView);
        }
        setItems(newItems);

        // A range insert is used only when the old rows still lead the new list. This holds for
        // appends without a placeholder and for any start from an empty list. For a prepend onto
        // existing rows, or when a placeholder was removed, the whole list is refreshed.
        int count = newItems.size() - oldItems.size();
        boolean result = startsWith(newItems, oldItems);
        if (result) {
            notifyItemRangeInserted(insertPosition, count);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Compares element by element with FeedItem.equals, using fid, viewType and exact class. An
     * empty prefix always matches.
     */
    public final boolean startsWith(List<FeedItem> newList, List<FeedItem> prefix) {
        if (prefix.size() > newList.size()) {
            return false;
        }

        List<FeedItem> subList = newList.subList(0, prefix.size());
        return subList.equals(prefix);
    }

    /**
     * Subclasses can override this filter; here only null is rejected.
     */
    public boolean isValidFeed(Feed feed) {
        return feed != null;
    }

    /**
     * The exact-class check means subclasses of Feed skip the duplicate check and the repository
     * lookup. A plain Feed produces rows only when the repository knows its fid. If the like
     * totals differ, the repository copy is stored and used for the rows instead. Returns true
     * when rows were added to temp.
     */
    public boolean addFeedItems(List<FeedItem> temp, Feed feed, int realIndex) {
        if (!isValidFeed(feed)) {
            return false;
        }
        if (feed.getClass() == Feed.class) {
            if (feedIds.contains(feed.fid)) {
                return false;
            }
            Feed f = feedRepository.getFeedById(feed.fid);
            if (f == null) {
                String msg = "Feed.getFeed(" + feed.fid + ") == null";
                return false;
            }

            if (feed.likestotal != f.likestotal) {
                feed = f;
            }

            feedMap.put(feed.fid, feed);
            feedIds.add(feed.fid);
        }

        //添加一条动态
        List<FeedItem> items = buildItems(feed, realIndex);

        temp.addAll(items);
        // hasVideoFeed is only ever ORed here, so once set it stays set.
        hasVideoFeed |= feed.hasVideo();

        return true;
    }

    @NonNull
    public List<FeedItem> buildItems(Feed feed, int realIndex) {
        List<FeedItem> items = new ArrayList<>();

        ImageItem imgItem = new ImageItem(feed.fid);
        MultiImgItem multiImgItem = new MultiImgItem(feed.fid);
        DialogItem dialogItem = new DialogItem(feed.fid);
        TopItem topItem = new TopItem(feed.fid);
        TextItem textItem = new TextItem(feed.fid);
        FeedActionItem feedActionItem = new FeedActionItem(feed.fid);
        LineItem lineItem = new LineItem(feed.fid);
        VideoItem videoItem = new VideoItem(feed.fid, videoHelper, feed.getVideo());
        if (inDetailPage) {
            ForwardItem forwardItem = new ForwardItem(feed.fid);
            // The forward row appears only in detail mode, and only when there is a positive brand
            // uid and a non-empty brand name.
            if (feed.brandUid > 0 && !TextUtils.isEmpty(feed.brandName)) {
                items.add(forwardItem);
            }
        }
        items.add(topItem);

        boolean hasText = !TextUtils.isEmpty(feed.memo) || !TextUtils.isEmpty(feed.title);
        if (hasText) {
            items.add(textItem);
        }

        // Only one media row is added: a video wins over several images, which win over a single
        // first-image URL.
        if (!TextUtils.isEmpty(feed.getVideo())) {
            items.add(videoItem);
        } else if (feed.getImgs().size() > 1) {
            items.add(multiImgItem);
        } else if (!TextUtils.isEmpty(feed.getFirstImgUrl())) {
            items.add(imgItem);
        }

        switch (feed.type) {
            case 1:
            case 5:
            case 7:
            case 8:
            case 9:
                items.add(dialogItem);
                break;
        }

        // The liked and reposted flags follow likestotal and restotal being above zero.
        if (feed.likestotal > 0) {
            feedActionItem.setLiked(true);
        } else {
            feedActionItem.setLiked(false);
        }

        if (feed.restotal > 0) {
            feedActionItem.setReposted(true);
        } else {
            feedActionItem.setReposted(false);
        }

        items.add(feedActionItem);

        if (!inDetailPage) {
            items.add(lineItem);
        }

        return items;
    }

    /**
     * Walks the rows and counts each positive fid the first time it is seen, so rows with fid of 0
     * or less, and repeat rows, leave the count unchanged. It returns the row where the count
     * first equals realIndex, or -1. For example, rows with fids [7,7,7,9,9] and realIndex 1
     * return 3. A realIndex of -1 returns 0 straight away.
     */
    public int getPositionOfFeedIndex(int realIndex) {
        int feedIndex = -1;
        Set<Long> set = new LinkedHashSet<>();
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);

            long fid = item.fid;
            if (fid > 0 && !set.contains(fid)) {
                feedIndex++;
                set.add(item.fid);
            }

            if (feedIndex == realIndex) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Prints only when this adapter is the TopicMainFragment.WaterFallFeedsAdapter subclass.
     */
    public final void logDebug(String s) {
        if (this instanceof TopicMainFragment.WaterFallFeedsAdapter) {
            System.out.println(s);
        }
    }

    /**
     * Changes the given list by adding the placeholder row, which is why it runs before setItems.
     * An empty list turns off both automatic and manual load-more, and a non-empty list turns both
     * back on.
     */
    public void updateLoadState(List<FeedItem> list, SwipeRefreshRecyclerView recyclerView) {
        if (list.size() == 0) {
            list.add(new EmptyItem());
            recyclerView.setLoadAutoEnabled(false);
            recyclerView.setLoadEnabled(false);
        } else {
            recyclerView.setLoadAutoEnabled(true);
            recyclerView.setLoadEnabled(true);
        }
    }

    /**
     * Checks the repository first, then feedMap, and finally falls back to a new Feed with an
     * empty User. The fallback is not stored, and it lets binders read feed.user without a null
     * check.
     */
    public Feed getFeed(long fid) {
        Feed feed = feedRepository.getFeedById(fid);
        if (feed == null && feedMap.containsKey(fid)) {
            feed = feedMap.get(fid);
        }
        if (feed == null) {
            feed = new Feed();
            feed.user = new User();
        }
        return feed;
    }

    /**
     * Hook that lets subclasses supply their own top-row holder.
     */
    public TopVH createTopVH(LayoutInflater inflater, ViewGroup parent) {
        return new TopVH(inflater, parent, this);
    }

    @Override
    public void onBindViewContentHolder(IVH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ((EmptyVH) holder).bind((EmptyItem) getItem(position));
        } else if (viewType == 3
                || viewType == 2
                || viewType == 1
                || viewType == 4
                || viewType == 7
                || viewType == 13
                || viewType == 17
                || viewType == 19
                || viewType == 200
                || viewType == 20) {
            // Each row holds only a fid, so the feed is looked up on every bind and always
            // reflects the current repository state.
            FeedItem item = getItem(position);
            Feed feed = getFeed(item.fid);

            if (viewType == 1) {
                TopVH topVH = (TopVH) holder;
                topVH.bind(fragment, feed);
                int uid = feed.user.getUid();
                // followStatusMap.get returns null for a uid that has never been cached, and that
                // null is passed on to the holder.
                if (uid > 0) {
                    topVH.bindFollowStatus(followStatusMap.get(uid));
                }
            } else if (viewType == 3) {
                ImageVH2 vh = (ImageVH2) holder;
                vh.bindFeed(feed);
            } else if (viewType == 2) {
                DialogVH dialogVH = (DialogVH) holder;
                dialogVH.bind(feed);
            } else if (viewType == 7) {
                LikeAndCommentVH repostNLikeVH = (LikeAndCommentVH) holder;
                FeedActionItem feedActionItem = ((FeedActionItem) item);
                repostNLikeVH.bindFeed(feed, getHostCode());
            } else if (viewType == 13) {
                LineVH vh = (LineVH) holder;
                // The line holder is given both the position two rows earlier and its own
                // position.
                vh.checkListItem(this, position - 2);
                vh.applyTopSpacing(this, position);
            } else if (viewType == 17) {
                VideoItem videoItem = (VideoItem) item;
                ImgText imgtext;
                // The cover is feed.imgtext when its video image is a .gif. Otherwise it is the
                // first image, and a .gif video image from feed.run is written onto that image
                // object.
                if (feed.imgtext != null && !TextUtils.isEmpty(feed.imgtext.getVideoImage()) && feed.imgtext.getVideoImage().endsWith(".gif")) {
                    imgtext = feed.imgtext;
                } else {
                    imgtext = feed.imgs.get(0);
                    if (feed.run != null && !TextUtils.isEmpty(feed.run.getVideoImage()) && feed.run.getVideoImage().endsWith(".gif")) {
                        imgtext.setVideoImage(feed.run.getVideoImage());
                    }
                }
                VideoVH vh = (VideoVH) holder;
                vh.bind(videoItem, feed.getFid(), imgtext, false);
                // Attaches the feed's video to the player view of the holder just bound.
                videoItem.setVideoDataSource(vh.mExpendableVideoPlayerView, feed.getVideo());
            } else if (viewType == 19) {
                MultiImgsVH vh = (MultiImgsVH) holder;
                vh.bindFeed(feed);
            } else if (viewType == 200) {
                TextVH vh = (TextVH) holder;
                vh.bind(fragment, feed);
            } else if (viewType == 20) {
                FeedForwardVH vh = (FeedForwardVH) holder;
                vh.bind(fragment, feed);
            }
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onFeedsPositionChanged(int position) {

    }

    @Override
    public void onBindFooterView(FooterView holder, int position) {
        super.onBindFooterView(holder, position);
    }

    /**
     * Two rows are equal only when fid, viewType and exact class all match, which is what
     * startsWith relies on. A row built with the one-argument constructor has viewType -1.
     */
    public static class FeedItem {
        public long fid;
        public int viewType = -1;

        public FeedItem(long fid) {
            this.fid = fid;
        }

        public FeedItem(long fid, int viewType) {
            this.fid = fid;
            this.viewType = viewType;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof FeedItem) {
                FeedItem item = (FeedItem) obj;
                return item.fid == fid
                        && item.viewType == viewType
                        && item.getClass().equals(getClass());
            }
            return super.equals(obj);
        }

        @Override
        public String toString() {
            return "{fid=" + fid + ", viewType=" + viewType + "}";
        }
    }

    public static class TopItem extends FeedItem {
        public TopItem(long fid) {
            super(fid, 1);
        }
    }

    public static class TextItem extends FeedItem {
        public TextItem(long fid) {
            super(fid, 200);
        }
    }

    public static class DialogItem extends FeedItem {
        public DialogItem(long fid) {
            super(fid, 2);
        }
    }

    public static class ForwardItem extends FeedItem {
        public ForwardItem(long fid) {
            super(fid, 20);
        }
    }

    public static class ImageItem extends FeedItem {
        public ImageItem(long fid) {
            super(fid, 3);
        }
    }

    public static class LineItem extends FeedItem {
        public LineItem(long fid) {
            super(fid, 13);
        }
    }

    public static class MultiImgItem extends FeedItem {
        public MultiImgItem(long fid) {
            super(fid, 19);
        }
    }

    /**
     * An inner class, so an instance needs an adapter instance. It is created only in buildItems.
     */
    public class FeedActionItem extends FeedItem {
        public FeedActionItem(long fid) {
            super(fid, 7);
        }

        public void setLiked(boolean b) {
        }

        public void setReposted(boolean b) {
        }
    }

    /**
     * Uses fid -1, so getPositionOfFeedIndex never counts it as a feed.
     */
    public class StarItem extends FeedItem {
        public PriradexStar star;

        public StarItem() {
            super(-1, 11);
        }

        public StarItem(PriradexStar star) {
            this();
            this.star = star;
        }
    }

    /**
     * Matches on the stored viewType field. Removing through the iterator avoids skipping the
     * element after each removal.
     */
    public void removeItemsOfType(List<FeedItem> list, int type) {
        Iterator<FeedItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            FeedItem item = iterator.next();
            if (item.viewType == type) {
                iterator.remove();
            }
        }
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Calls release on the visible holders returned by RecyclerViewUtils, but only on those that
     * are IVH.
     */
    public void releaseHolders(RecyclerView recyclerView) {
        List<RecyclerView.ViewHolder> viewHolders = RecyclerViewUtils.getVisibleViewHolders(recyclerView, getItemCount());
        for (RecyclerView.ViewHolder viewHolder : viewHolders) {
            if (viewHolder instanceof IVH) {
                ((IVH) viewHolder).release();
            }
        }
    }

    /**
     * true rebuilds every row from the current feeds through safeSetFeeds, and false only rebinds
     * the existing rows.
     */
    public void refresh(boolean notifyItemChanged) {
        if (notifyItemChanged) {
            safeSetFeeds(feeds);
        } else {
            notifyDataSetChanged();
            logDebug("notifyDataSetChanged(isReSetList)");
        }
    }

    public void refreshFeedItems(long fid, boolean notifyItemChanged) {
        int list_count = getListCount();

        int mFrom = 0;
        for (int i = 0; i < list_count; i++) {
            long itemFid = getItem(i).fid;
            int order = Long.compare(itemFid, fid);
        }

        // false rebinds only this feed's action rows, and true notifies the feed's whole row span
        // through notifyFeedChanged.
        if (!notifyItemChanged) {
            for (int i = mFrom; i < list_count; i++) {
                FeedItem item = getItem(i);
                if (item.fid == fid && item instanceof FeedActionItem) {
                    notifyItemChanged(i);
                }
            }
        } else {
            notifyFeedChanged(fid);
        }
    }

    /**
     * setFeedList uses its split range notification only when this holds a
     * StaggeredGridLayoutManager, and otherwise does a full refresh.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}

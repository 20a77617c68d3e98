/*
 * Extends the general feed adapter to turn advert, star-group and single-star feeds into list
 * items, and hands every other feed to the parent. Star groups use view type 11 and are left
 * unbound at bind time. updateStars keeps one shared group feed and inserts it at a fixed index
 * chosen by the concrete subclass. Video adverts share one player manager, and an advert item
 * about to prepare its video stops every other running controller so that only its own view plays.
 */
package co.evterix.topic.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import co.priradex.videoplayer.video_player_manager.ui.MediaPlayerWrapper;
import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;
import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.app.domain.AdvertFeed;
import co.evterix.app.domain.Feed;
import co.evterix.app.domain.PriradexStarFeed;
import co.evterix.app.fragment.FeedFollowFragment;
import co.evterix.app.fragment.FeedMainFragment;
import co.evterix.feed.bean.api.PriradexStar;
import co.evterix.feed.bean.feed.item.PriradexStarGroupItem;
import co.evterix.feed.bean.feed.item.PriradexStarsFeed;
import co.evterix.feed.ui.adapter.FeedsAdapter;
import co.evterix.feed.ui.vh.IVH;
import co.evterix.topic.bean.BannerTopic;

import app.feed.view.FeedListView;
import app.visibility.core.media.video.VideoHelper;
import app.media.player.manager.core.VideoPlayerManager;
import app.media.player.manager.core.VideoPlayerManagerImpl;
import player.api.PlayerController;
import app.media.player.meta.item.VideoMeta;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 主页面Adapter，包括推荐、关注和明星页面
 */
@Deprecated
public class FeedMainAdapter extends FeedsAdapter {
    public List<BannerTopic> banners = new ArrayList<>();
    /**
     * Plays the adverts' videos, one at a time.
     */
    public VideoPlayerManager videoPlayerManager = new VideoPlayerManagerImpl();

    public void onFollowStatusChanged(UserFollowStatus followStatus) {

    }

    @Override
    public IVH onCreateViewContentHolder(ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext());

        return super.onCreateViewContentHolder(parent, viewType);
    }

    @Override
    public void onBindViewContentHolder(IVH holder, int position) {
        // Rows of type 11, the star group, are not passed to the parent for binding.
        if (getItemViewType(position) != 11) {
            super.onBindViewContentHolder(holder, position);
        }
    }

    @Override
    public int getItemType(int position) {
        // The number 11 is also tested in onBindViewContentHolder and updateStars, so all three
        // must use the same value.
        if (getItem(position) instanceof PriradexStarGroupItem) {
            return 11;
        } else {
            return super.getItemType(position);
        }
    }

    public String getPageName() {
        // isAssignableFrom also accepts subclasses of FeedMainFragment. Any other host yields an
        // empty name.
        if (FeedMainFragment.class.isAssignableFrom(this.pageHost.getClass())) {
            return ((FeedMainFragment) this.pageHost).getCategory();
        } else {
            return "";
        }
    }

    public FeedMainAdapter(Activity activity, FeedListView listView, Fragment pageHost) {
        super(activity, listView, pageHost);
        new VideoHelper();
    }

    public PriradexStarsFeed starsFeed;

    /**
     * 构造FeedItem
     */
    @Override
    public List<FeedItem> buildItems(Feed feed, int retryCount) {
        // Each advert becomes an advert item followed by a separator line, and video adverts get
        // the shared player manager. An AdvertFeed whose advert is null falls through to the
        // parent's buildItems.
        if (feed instanceof AdvertFeed) {
            List<FeedItem> items = new ArrayList<>();
            PublicAdvert advert = ((AdvertFeed) feed).getAdvert();
            if (advert != null) {
                if (advert.hasVideo()) {
                    items.add(new AdvertItem(videoPlayerManager, advert));
                } else {
                    items.add(new AdvertItem(advert));
                }
                items.add(new LineItem(0));
                return items;
            }
        } else if (feed instanceof PriradexStarsFeed) {
            // Star groups are built only in the recommend and follow adapters; in other subclasses
            // the feed goes to the parent.
            if ((this instanceof TopicMainFragment.RecommendFeedsAdapter)
                    || (this instanceof FeedFollowFragment.FeedFollowAdapter)) {
                List<FeedItem> items = new ArrayList<>();
                items.add(new PriradexStarGroupItem());
                items.add(new LineItem(0));
                return items;
            }
        } else if (feed instanceof PriradexStarFeed) {
            PriradexStar data = ((PriradexStarFeed) feed).getPriradexStar();
            // A single star becomes one item without a separator line.
            List<FeedItem> items = new ArrayList<>();
            items.add(new PriradexStarItem(data));
            return items;
        }
        return super.buildItems(feed, retryCount);
    }

    /**
     * The first call creates starsFeed and inserts it at index 8 in the recommend adapter or index
     * 6 in the follow adapter. Later calls replace the stars in the same feed, remove rows of type
     * 11 and insert the feed again at the same index. In other subclasses, starsFeed is set but
     * never inserted.
     */
    public void updateStars(List<PriradexStar> stars) {
        if (starsFeed == null) {
            starsFeed = new PriradexStarsFeed(stars);
            if (this instanceof TopicMainFragment.RecommendFeedsAdapter) {
                insertFeed(8, starsFeed);
            } else if (this instanceof FeedFollowFragment.FeedFollowAdapter) {
                insertFeed(6, starsFeed);
            }
        } else {
            starsFeed.setStars(stars);
            for (int i = 0; i < getItems().size(); i++) {
                if (getItem(i).viewType == 11) {
                    getItems().remove(i);
                }
            }
            // 如果是推荐页
            if (this instanceof TopicMainFragment.RecommendFeedsAdapter) {
                insertFeed(8, starsFeed);
            } else if (this instanceof FeedFollowFragment.FeedFollowAdapter) {
                insertFeed(6, starsFeed);
            }
        }
    }

    /**
     * Holds one advert and, for video adverts, the shared player manager and the view it plays in.
     * It listens to player state so it can stop other players before its own video prepares.
     */
    public class AdvertItem extends FeedItem implements VideoMeta, MediaPlayerWrapper.VideoStateListener {
        public VideoPlayerManager playerManager;
        public PublicAdvert advert;
        public ExpendableVideoPlayerView videoView;

        public AdvertItem(PublicAdvert advert) {
            // Used for adverts without video, so playerManager stays null.
            this(null, advert);

        }

        public AdvertItem(VideoPlayerManager videoPlayerManager, PublicAdvert advert) {
            // The view type is 188 for adverts with a video and 187 otherwise.
            super(-1, advert.hasVideo() ? 188 : 187);
            this.playerManager = videoPlayerManager;
            this.advert = advert;
        }

        /**
         * Ignores adverts without a video URL. Playback starts when the view has no source yet or
         * holds a different source.
         */
        public void attachVideoView(ExpendableVideoPlayerView videoView) {
            if (TextUtils.isEmpty(advert.getVideoUrl())) {
                return;
            }
            // The view is stored even when it already shows this URL, so the before-prepare
            // callback compares running controllers against the current view.
            this.videoView = videoView;
            // 视频广告
            if (!TextUtils.isEmpty(advert.getVideoUrl())
                    && (videoView.getDataSource() == null || !videoView.getDataSource().equals(advert.getVideoUrl()))) {
                // Registering before playVideo lets this item receive the before-prepare callback
                // for this playback.
                videoView.addMediaPlayerListener(this);
                playerManager.playVideo(null, videoView, advert.getVideoUrl());
            }
        }


        @Override
        public void onVideoSizeChangedMainThread(int width, int height) {
        }

        @Override
        public void onVideoPreparedMainThread() {
        }

        @Override
        public void onVideoCompletionMainThread() {
        }

        @Override
        public void onErrorMainThread(int what, int extra) {
        }

        @Override
        public void onBufferingUpdateMainThread(int percent) {
        }

        @Override
        public void onVideoPauseMainThread() {
        }

        @Override
        public void onVideoStartMainThread() {
        }

        @Override
        public void onVideoStoppedMainThread() {
        }

        @Override
        public void onVideoBeforeParepareMainThread() {
            // 停止除当前视频外的其他播放
            Map<PlayerController, VideoPlayerManagerImpl.PlayerState> runningControllers = ((VideoPlayerManagerImpl) playerManager).getRunningControllers();
            Set<Map.Entry<PlayerController, VideoPlayerManagerImpl.PlayerState>> entrySet = runningControllers.entrySet();
            Iterator<Map.Entry<PlayerController, VideoPlayerManagerImpl.PlayerState>> itor = entrySet.iterator();
            while (itor.hasNext()) {
                Map.Entry<PlayerController, VideoPlayerManagerImpl.PlayerState> entry = itor.next();
                PlayerController key = entry.getKey();
                // Every running controller other than this item's view is stopped, so at most this
                // advert's video keeps playing.
                if (!key.equals(videoView)) {
                    playerManager.stopPlayer(key);
                }
            }
        }

        @Override
        public void onVideoInfo(MediaPlayer mp, int arg1, int arg2) {
        }

        @Override
        public void onVideoSeekComplete() {
        }

        @Override
        public void onVideoPlayTimeChanged(int time) {
        }

        public PublicAdvert getAdvert() {
            return advert;
        }
    }
}

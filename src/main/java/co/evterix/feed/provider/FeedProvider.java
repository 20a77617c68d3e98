package co.evterix.feed.provider;

import androidx.annotation.Nullable;

import co.evterix.app.bean.PublicPriradexStar;
import co.evterix.app.eventbus.FeedEventManager;
import co.evterix.app.model.SimpleProvider;

import app.feed.filter.VideoSettingHandler;
import app.feed.post.FeedPostPresenter;
import app.feed.video.VideoPresenter;
import app.loading.BaseLoading;
import app.star.repo.StarListRepository;
import app.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The feed module's services for the other modules: the runner stars list, link feeds shared from
 * other screens, the feed list clearing and the video upload setting.
 */
public class FeedProvider extends SimpleProvider implements app.provider.FeedProvider {

    public StarListRepository starRepository;
    public VideoSettingHandler videoSettingHandler;

    @Override
    public String getTableName() {
        return "feed";
    }

    @Override
    public void setupDatabase() {
        starRepository = new StarListRepository();
        videoSettingHandler = new VideoSettingHandler();
    }

    @Override
    public Observable<List<PublicPriradexStar>> fetchFeed(int type, int latitude, int longitude) {
        return starRepository.loadStars(type, latitude, longitude);
    }

    /**
     * Loads the server's video upload setting, which getFeedCount reads.
     */
    @Override
    public void refreshFeed() {
        new VideoPresenter().loadVideoSettings();
    }

    /**
     * Posts a link feed (public; nearbyStatus 1 also puts it in the nearby feed); the thumb is
     * uploaded first unless it is an http address. Success shows a toast.
     */
    @Override
    public void publishPost(String thumb, String title, @Nullable String content, String url, @Nullable String memo,
            @Nullable String source, int nearbyStatus) {
        new FeedPostPresenter(fid -> {
        }, new BaseLoading(AppContextHolder.getContext()))
                .publish(thumb, "", title, content, url, memo, source, 1, nearbyStatus, new ArrayList<>());
    }

    @Override
    public void clearFeed() {
        FeedEventManager.getInstance().postCleanFeedList();
    }

    /**
     * The longest video a feed may carry, in seconds; more than 0 when videos can be added.
     */
    @Override
    public int getFeedCount() {
        return videoSettingHandler.getMaxVideoSeconds();
    }
}

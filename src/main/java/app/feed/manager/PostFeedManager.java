/*
 * Keeps a persisted queue of pending feed posts and sends them one at a time. enqueue puts a post
 * at the head, saves the queue and calls startPosting, which passes the head post as JSON to
 * PostFeedService and marks the manager busy through postStartTime. Results are reported through
 * onPostSuccess or onPostFailure. Both wait out a two-second minimum via throttle, clear
 * postStartTime and post a PublishFeedEvent. Success also caches the feed locally, removes it from
 * the queue and broadcasts a feed_change event, while failure leaves the post queued.
 */
package app.feed.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import co.evterix.app.bean.ImgText;
import co.evterix.app.bean.Run;
import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.app.bean.feed.FeedSticker;
import co.evterix.app.bean.feed.FeedTheme;
import co.evterix.app.domain.Feed;
import co.evterix.app.eventbus.FeedChangeEvent;
import co.evterix.app.exception.MyException;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.media.VideoItem;
import co.evterix.feed.bean.PostParams;
import co.evterix.feed.bean.feed.FeedDraft;
import co.evterix.feed.bean.feed.FeedDraftAddress;
import co.evterix.feed.service.PostFeedService;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.UserManager;
import app.feed.draft.FeedDraftStore;
import feed.comment.cache.PublishFeedEvent;
import app.feed.filter.LocalFeedStore;
import app.feed.text.ImageExifHelper;
import app.feed.text.stat.FeedStatistics;
import app.util.AppContextHolder;
import app.util.FileUtils;
import app.util.KeyValueStore;
import app.util.Logger;
import app.util.RunIdGenerator;
import app.core.json.GsonCodec;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态队列
 */
public class PostFeedManager {

    /**
     * Created eagerly when the class loads, so the queue is read from storage at that point.
     * getInstance returns this one object.
     */
    public static PostFeedManager instance = new PostFeedManager();

    /**
     * Index 0 holds the post being sent or the next one to send. Each method that adds or removes
     * entries then calls persist, so storage matches the list.
     */
    public List<PostParams> posts = new ArrayList<>();
    public KeyValueStore feedStore = KeyValueStore.open("public_feed_v2");

    /**
     * Zero means idle; otherwise it holds the wall-clock millisecond at which the current send
     * began. volatile makes a reset written on one thread visible to isPosting and startPosting on
     * other threads.
     */
    public volatile long postStartTime = 0;

    public PostFeedManager() {
        // The codec is set before the first read, so stored PostParams are decoded with Gson.
        feedStore.setCodec(new GsonCodec());
        loadFromStore();
    }

    public static PostFeedManager getInstance() {
        return instance;
    }

    public void reload() {
        loadFromStore();
    }


    public final void loadFromStore() {
        posts = feedStore.getList("feeds", PostParams.class);
        // Sorts highest id first, so after a reload index 0 is the post with the largest id. For
        // example, ids 3, 9, 5 become 9, 5, 3.
        Collections.sort(posts, (o1, o2) -> o2.getId() - o1.getId());
    }

    /**
     * Makes a result handler wait until at least 2000 ms have passed since startPosting. A result
     * after 600 ms sleeps about 1400 ms; one after 2500 ms does not sleep. When postStartTime is 0
     * the gap equals the whole epoch time, so there is no sleep. The sleep blocks the calling
     * thread, and an interrupt ends the wait early and is only printed.
     */
    public final void throttle() {
        long duration = Math.abs(System.currentTimeMillis() - postStartTime);
        if (duration < 2000) {
            long sleepTime = 2000 - Math.abs(System.currentTimeMillis() - postStartTime);
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeFirstPost() {
        // Does nothing on an empty queue; otherwise it drops the head and saves.
        if (posts.size() <= 0) {
            return;
        }
        posts.remove(0);
        persist();
    }

    /**发动态*/
    public void startPosting() {
        if (posts.size() == 0) {
            // 队列为空 无需发动态
            return;
        }
        if (postStartTime > 0) {
            // 已经在发布中 不再重复发布
            return;
        }

        // Event code 1 is posted before the busy mark is set. The head post is read but stays
        // queued until success removes it by id.
        EventBus.getDefault().post(new PublishFeedEvent(1));
        postStartTime = System.currentTimeMillis();
        PostParams post = posts.get(0);

        // The post reaches the service as a Gson JSON string in the "post_params_json" extra, not
        // as the queued object.
        String json = new Gson().toJson(post);

        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, PostFeedService.class);
        intent.putExtra("post_params_json", json);
        context.startService(intent);
    }

    public List<PostParams> getPosts() {
        return posts;
    }

    public boolean isPosting() {
        return postStartTime > 0;
    }

    /**
     * Requires a non-empty queue, because get(0) throws on an empty one. Turns the head post into
     * a FeedDraft with a random non-negative id below Integer.MAX_VALUE.
     */
    public void saveAsDraft() {
        PostParams post = posts.get(0);
        FeedDraft draft = new FeedDraft();
        draft.setId(new Random().nextInt(Integer.MAX_VALUE));
        draft.setMemo(post.getMemo());
        // A post with a video URL stores only a VideoItem, whose thumbnail is the first image's
        // edited path; its images are not saved as draft images.
        if (!TextUtils.isEmpty(post.getVideoUrl())) {
            VideoItem videoItem = new VideoItem(0, post.getVideoUrl(), 0, 0L, 0L);
            List<FeedEditImage> imageList = post.getImageList();
            if (imageList.size() > 0) {
                videoItem.setThumbPath(imageList.get(0).getEditedPath());
            }
            draft.setVedio(JSON.toJSONString(videoItem));
        } else {
            List<FeedEditImage> imgList = post.getImageList();
            for (FeedEditImage editImage : imgList) {
                // Only images whose edited and source paths both contain "picture" are copied.
                // Those entries are changed in place, so the post's own image list now points at
                // the copies.
                if (!editImage.getEditedPath().contains("picture")
                        || !editImage.getSourcePath().contains("picture")) {
                    continue;
                }
                // Both paths are rewritten only when both files exist, so a pair is
                // never half changed.
                if (ImageUtilsV2.fileExists(editImage.getEditedPath())
                        && ImageUtilsV2.fileExists(editImage.getSourcePath())) {
                    editImage.setEditedPath(ImageUtilsV2.copyFileToPictures(editImage.getEditedPath()));
                    editImage.setSourcePath(ImageUtilsV2.copyFileToPictures(editImage.getSourcePath()));
                }
            }

            // An empty image list leaves the draft's images unset.
            if (imgList.size() > 0) {
                draft.setImages(JSON.toJSONString(imgList));
            }
        }
        if (post.getTopics() != null) {
            draft.setTopics(new Gson().toJson(post.getTopics()));
        }
        draft.setRecordFid(post.getPostRunId());
        // Location fields are stored as one fastjson-encoded FeedDraftAddress, while topics above
        // are stored as Gson JSON.
        draft.setAddress(JSON
                .toJSONString(new FeedDraftAddress(post.getLocationType(), post.getCountry(), post.getProvince(), post.getCity())));
        draft.setVisibleType(post.getVisibleType());
        draft.setTime(System.currentTimeMillis());
        draft.setTitle(post.getTitle());
        FeedDraftStore draftStore = new FeedDraftStore();
        draftStore.saveDraft(draft);
    }

    public final void persist() {
        // Writes the whole list, replacing what was stored under "feeds".
        feedStore.put("feeds", posts);
    }

    /**
     * Saves and then reloads, which also re-sorts the queue by id.
     */
    public void resync() {
        persist();
        loadFromStore();
    }

    public void enqueue(PostParams param) {
        // Each call assigns a fresh uuid, even to a post that was enqueued before.
        param.setFeedUuid(RunIdGenerator.generateUuid());
        posts.add(0, param);
        // Caps the queue at five by keeping the first five, so with six entries the one at index 5
        // is dropped. subList returns a view backed by the old list.
        if (posts.size() > 5) {
            posts = posts.subList(0, 5);
        }
        persist();
        // Event code 0 marks the enqueue. startPosting then returns at once if a send is already
        // running, and this post waits in the queue.
        EventBus.getDefault().post(new PublishFeedEvent(0));
        startPosting();
    }

    /**
     * Builds a local Feed from the post, with the current user and a timestamp in seconds. Its
     * images are converted one by one through ImageExifHelper.
     */
    public final Feed toFeed(PostParams params) {
        ImageExifHelper helper = new ImageExifHelper();
        Feed feed = new Feed();
        feed.fid = (params.getId());
        feed.postRunId = params.getPostRunId();
        feed.type = params.getType();
        feed.title = params.getTitle();
        feed.memo = params.getMemo();
        feed.imgs = new ArrayList<>();
        feed.country = (params.getCountry());
        feed.province = (params.getProvince());
        feed.city = (params.getCity());
        feed.domainId = (params.getDomainId());
        feed.domainName = (params.getDomainName());
        feed.lasttime = (System.currentTimeMillis() / 1000);
        feed.setVisibleType(params.getVisibleType());
        feed.setVideo(params.getVideoUrl());
        feed.setRun(params.getRun());
        feed.user = UserManager.getUserInfo().toUser();
        feed.setTopicInfos(params.getTopics());
        for (FeedEditImage image : params.getImageList()) {
            ImgText imgText = helper.buildImgTextFromEdit(image);
            feed.imgs.add(imgText);
        }
        return feed;
    }


    public void enqueueWithRun(PostParams params, Run run) {
        params.setRun(run);
        enqueue(params);
    }

    /**
     * Removes every entry with this id, including duplicates, and saves even when nothing matched.
     */
    public void removeById(int id) {
        Iterator<PostParams> iter = posts.iterator();
        while (iter.hasNext()) {
            PostParams pp = iter.next();
            if (pp.getId() == id) {
                iter.remove();
            }
        }
        persist();
    }

    public void onPostSuccess(PostParams params, Long fid) {
        // Holds the result back until two seconds after the send began.
        throttle();

        Logger.log("PostFeedManager", "feed发布成功 fid = " + fid);

        List<String> templateList = new ArrayList<>();
        List<String> stickerList = new ArrayList<>();

        for (FeedEditImage editImage : params.getImageList()) {
            FeedTheme theme = editImage.getTheme();
            String templateName;
            if (theme != null) {
                int themeType = theme.getThemeType();
                // themeType is used as an index into FeedEditImage.DATA, so it must lie within
                // that array.
                templateName = FeedEditImage.DATA[themeType];
                templateList.add(templateName);
            }

            List<FeedSticker> stickers = editImage.getStickers();
            if (stickers != null) {
                for (FeedSticker sticker : stickers) {
                    // Sticker names that are null or empty are skipped.
                    if (!TextUtils.isEmpty(sticker.getPasterName())) {
                        stickerList.add(sticker.getPasterName());
                    }
                }
            }
        }

        FeedStatistics.record(params.getMemo(), params.getVisibleType(), params.getType(), params.getVideoUrl(),
                params.getImageList(), params.getCountry(), params.getProvince(), params.getCity(), templateList,
                params.getFromActivity(), stickerList, params.getTopics(), params.getData_topic_type());

        // The feed is cached only if a post with this id is still queued, and only once even if
        // several match. The cached copy takes the server fid and the post's getImgTextList images
        // instead of the ones toFeed built.
        for (PostParams pParams : posts) {
            if (pParams.getId() != params.getId()) {
                continue;
            }
            Feed feed = toFeed(params);
            feed.fid = fid;
            feed.lasttime = System.currentTimeMillis() / 1000;
            feed.imgs = params.getImgTextList();
            LocalFeedStore localFeedStore = new LocalFeedStore();
            localFeedStore.saveFeed(feed);
            break;
        }
        // The entry leaves the queue before postStartTime is cleared, so isPosting stays true
        // until the finished post is gone.
        removeById(params.getId());
        postStartTime = 0;
        EventBus.getDefault().post(new PublishFeedEvent(2));
        FeedChangeEvent event = new FeedChangeEvent();
        event.setFid(fid);
        event.setNearbyStatus(params.getNearbyStatus());
        event.setVisibleType(params.getVisibleType());
        event.setState(1);
        event.setType(params.getType());
        // After event code 2, state 1 is sent on the feed_change channel with the post's type,
        // visibility and nearby status.
        LiveEventBus.get("feed_change", FeedChangeEvent.class).post(event);

        // Files whose path contains "draft_" are deleted only after the events are sent.
        for (FeedEditImage image : params.getImageList()) {
            if (image.getSourcePath().contains("draft_")) {
                FileUtils.deleteRecursively(new File(image.getSourcePath()));
            }
            if (image.getEditedPath().contains("draft_")) {
                FileUtils.deleteRecursively(new File(image.getEditedPath()));
            }
        }
    }

    public void onPostFailure(final PostParams params, final Throwable throwable) {
        throttle();
        Logger.log("PostFeedManager", "feed发布失败 - " + new Gson().toJson(params));
        Logger.log("PostFeedManager", "feed发布失败,失败原因:" + throwable.getMessage());
        // The post is not removed, so it stays queued for a later startPosting to send again.
        postStartTime = 0;

        // A ret string of "20890" selects event code 4, and any other error selects code 3. Both
        // carry the exception's message.
        if ("20890".equals(MyException.getException(throwable).getRetString())) {
            EventBus.getDefault().post(new PublishFeedEvent(4, MyException.getException(throwable).getMessage()));
        } else {
            EventBus.getDefault().post(new PublishFeedEvent(3, MyException.getException(throwable).getMessage()));
        }

        // The toast is posted through the main looper, so this works when called from a background
        // thread. An empty message shows nothing. For a post with a video, the image-upload
        // failure text is replaced by a video-upload message.
        new Handler(Looper.getMainLooper()).post(() -> {
            // 提示错误
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                if (!TextUtils.isEmpty(params.getVideoUrl())
                        && "图片上传失败".equals(throwable.getMessage())) {
                    Toast.makeText(AppContextHolder.getContext(), "视频上传失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AppContextHolder.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

/*
 * Background IntentService that publishes one feed post, described by a PostParams read as JSON
 * from the "post_params_json" extra. onHandleIntent picks a chain by post type. Text posts call
 * FeedPostApi at once. Image/video and run posts first go through uploadVideo: it may render a GIF
 * from the video, then uploadImages uploads every image plus that GIF, then the raw video is
 * uploaded and finally the post API is called. The steps share the one PostParams object, each
 * writing fields (videoGIF, imgTextList, videoUrl) that later steps read. The result goes to
 * PostFeedManager.
 */
package co.evterix.feed.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.core.UserManager;
import app.api.ApiFactory;
import co.evterix.app.bean.ImgText;
import co.evterix.app.bean.ImgTextPost;
import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.app.bean.feed.FeedTag;
import co.evterix.app.exception.MyException;
import app.rx.SafeSubscriber;
import app.api.misc2.UpyunUploader;
import app.util.FileUtils;
import app.util.Logger;
import app.util.image.ImageCompressor;
import co.evterix.feed.bean.PostParams;
import co.evterix.feed.bean.api.PostRunResult;
import app.feed.api.FeedPostApi;
import app.feed.filter.FeedFilter;
import app.feed.manager.PostFeedManager;
import app.feed.text.ImageExifHelper;
import co.evterix.feedbase.video.VideoGifConverter;
import app.net.util.SoLibraryUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priradex.ffmpeg.FFmpegCommandUtils;
import com.priradex.ffmpeg.PriradexFFmpegUtil;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import rx.Observable;

@Deprecated
public class SingleFeedService extends IntentService {

    /**
     * Shared across posts: holds the queued local paths and, after upload, maps each edited path
     * to its uploaded url and compressed file. This is why uploadImages clears it first.
     */
    public ImageCompressor uploader;
    public ImageExifHelper imgTextBuilder;
    /**
     * Uploads the raw video file under a generated key in uploadVideo.
     */
    public UpyunUploader videoUploader;
    public FeedPostApi feedApi;
    /**
     * Output path of the latest videoToGif run; ffmpegVideoToGif uses its own local path instead.
     */
    public String gifPath="";
    public int gifDurationSec = 2;//gif截取视频位置，单位s
    public int rotation = 90;// gif旋转方向
    /**
     * These defaults are replaced with sizes computed from the video's metadata in videoToGif. If
     * reading the metadata throws, the values from the previous run, or these defaults, are used.
     */
    public int gifWidth = 240;
    public int gifHeight = 426;

    public SingleFeedService() {
        super("SingleFeedService");
    }

    /**
     * 上传普通文字feed
     *
     * @param params  需要发布"帖子"的内容
     */
    public final Observable<Long> publishTextFeed(PostParams params) {
        // Sends a text-only post with no uploads; the type argument 3 is the same value that
        // onHandleIntent routes here.
        return feedApi.publishTopicFeed(3, params.getTitle(),
                params.getMemo(), params.getCountry(), params.getProvince(),
                params.getCity(), params.getVisibleType(), params.getTopics(),
                530, params.getFeedUuid(), null, null);
    }

    /**
     * 上传图片
     * @return 图片url
     */
    public Observable<List<String>> uploadImages(PostParams params) {
        // When a video GIF path is set, it is added as the last entry of this image list. That way
        // it is uploaded with the images and can be split off again by position.
        List<FeedEditImage> imageUrls = params.getImageList();
        final boolean hasVideoGif = !TextUtils.isEmpty(params.getVideoGIF());
        if (hasVideoGif) {
            imageUrls.add(new FeedEditImage(params.getVideoGIF()));
        }
        if (imageUrls.size() > 0) {
            List<String> paths = new ArrayList<>();
            for (FeedEditImage image : imageUrls) {
                paths.add(image.getEditedPath());
            }
            // Drops paths left over from an earlier post before queueing this one.
            uploader.clearPending();
            uploader.addPaths(paths);
            return uploader.uploadAll()
                    .doOnNext(strings -> {
                        // If the uploader is not empty after uploadAll, the upload counts as
                        // failed. Throwing inside doOnNext turns this into an error for the
                        // subscriber in onHandleIntent.
                        if (!uploader.isEmpty()) {
                            Logger.log("SingleFeedService", "上传图片出错");
                            throw new RuntimeException("上传图片出错");
                        } else {
                            // ImgTexts come out in the same order as imageUrls, so an appended GIF
                            // is always the last one.
                            List<ImgText> imgTexts = buildImgTexts(imageUrls, uploader);
                            //把gifUrl剥离出来
                            Iterator<ImgText> iterator = imgTexts.iterator();
                            while (iterator.hasNext()) {
                                ImgText img = iterator.next();
                                // The last uploaded url, when a video GIF was appended, is the video GIF;
                                // it is removed from the images and stored as the video GIF url.
                                if (hasVideoGif && !iterator.hasNext() && img.getImgurl().endsWith(".gif")) {
                                    params.setVideoGIF(img.getImgurl());
                                    iterator.remove();
                                }
                            }
                            //顺便获取视频GIF
                            if (imgTexts.size() == 1 && !TextUtils.isEmpty(params.getVideoGIF()) && params.getVideoGIF().endsWith(".gif")) {
                                imgTexts.get(0).setVideoImage(params.getVideoGIF());
                            }
                            params.setImgTextList(imgTexts);
                        }
                    });
        } else {
            // With no images and no GIF, nothing is uploaded and imgTextList keeps whatever params
            // already had.
            return Observable.just(new ArrayList<>());
        }
    }

    /**
     * 上传视频
     */
    public Observable<String> uploadVideo(PostParams params) {
        String videoStr = null;
        if (!TextUtils.isEmpty(params.getVideoUrl())) {
            // The FFmpeg converter is used only when all required native libraries are present;
            // otherwise the MediaMetadataRetriever-based converter is used. Either way the
            // conversion runs here, when the publish chain is built on the service's worker
            // thread, before anything subscribes.
            if (SoLibraryUtils.hasAllLibs(SoLibraryUtils.getRequiredLibNames())) {
                long start = System.currentTimeMillis();
                videoStr = ffmpegVideoToGif(params.getVideoUrl());
                long end = System.currentTimeMillis();
            } else {
                videoStr = videoToGif(params.getVideoUrl());
            }
        }

        if (!TextUtils.isEmpty(videoStr)) {
            File file = new File(videoStr);
            // Only a GIF file that exists is recorded; otherwise videoGIF keeps its earlier value.
            if (file.isFile() && file.exists()) {
                params.setVideoGIF(file.getAbsolutePath());
            }
        }
        // Images and the GIF are uploaded before the video; the video upload then runs on the io
        // scheduler.
        return uploadImages(params)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> urls) {
                        String videoPath = params.getVideoUrl();
                        if (TextUtils.isEmpty(videoPath)) {
                            // With no video, a null url is emitted, and the publish methods store
                            // that null as videoUrl.
                            return Observable.just(null);
                        } else {
                            // The key is built from UpyunUploader's date folder, the current
                            // user's uid and the current time in milliseconds, so successive
                            // uploads get separate keys.
                            String key = "feed/video/" + UpyunUploader.dateFolder() + "/android_u_" + UserManager.getUser().getUid() + "_"
                                    + System.currentTimeMillis() + ".mp4";
                            return videoUploader.upload(new File(videoPath), key);
                        }


                    }
                });
    }

    /**
     * 上传图片版feed
     */
    public Observable<Long> publishVideoFeed(PostParams params) {
        return uploadVideo(params).flatMap(new Func1<String, Observable<Long>>() {
            @Override
            public Observable<Long> call(String videoUrl) {
                // Replaces the local video path with the uploaded url, or null when there was no
                // video.
                params.setVideoUrl(videoUrl);
                List<ImgTextPost> imgTextPosts = convertImgTexts(params.getImgTextList());
                // The GIF url sent here is the uploaded one that uploadImages stored in params.
                return feedApi.publishImageFeed(2, params.getTitle(),
                        params.getMemo(), imgTextPosts, videoUrl, params.getVideoGIF(), params.getCountry(),
                        params.getProvince(), params.getCity(), params.getVisibleType(),
                        params.getTopics(), 530,
                        params.getFeedUuid(), null, null);
            }
        });
    }

    /**
     * 发布跑步feed
     */
    public Observable<Long> publishRunFeed(PostParams params) {
        // Same upload chain as publishVideoFeed, but posts through runPost and maps the
        // PostRunResult to its fid, so every chain emits a Long.
        return uploadVideo(params)
                .flatMap(
                        videoUrl -> {
                            params.setVideoUrl(videoUrl);

                            List<ImgTextPost> imgTextPostList = convertImgTexts(params.getImgTextList());
                            return feedApi.runPost(
                                    params.getPostRunId(), params.getTitle(),
                                    params.getMemo(), imgTextPostList,
                                    params.getVideoUrl(), params.getVideoGIF(), params.getCountry(),
                                    params.getProvince(), params.getCity(),
                                    params.getDomainId(), params.getVisibleType(),
                                    params.getTopics(), 530, params.getFeedUuid(), null, null
                            ).map(new Func1<PostRunResult, Long>() {
                                @Override
                                public Long call(PostRunResult result) {
                                    return result.getFid();
                                }
                            });
                        }
                );
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every helper is created here, before any intent is handled, because the publish methods
        // use these fields directly.
        uploader = new ImageCompressor("feed");
        imgTextBuilder = new ImageExifHelper();
        videoUploader = UpyunUploader.getVideoInstance();
        new FeedFilter();
        feedApi = ApiFactory.create(FeedPostApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        String json = intent.getStringExtra("post_params_json");
        Logger.log("SingleFeedService", json);
        PostParams params = new Gson().fromJson(json, PostParams.class);
        Observable<Long> publish = null;
        // Types 1 and 7 both use the run chain. Any type other than 1, 2, 3 or 7 leaves publish
        // null and is reported as a failure below.
        switch (params.getType()) {
            case 1:
                publish = publishRunFeed(params);
                break;
            case 2:
                Logger.log("SingleFeedService", "发布图文(视频)feed");
                publish = publishVideoFeed(params);
                break;
            case 3:
                Logger.log("SingleFeedService", "发布文字feed");
                publish = publishTextFeed(params);
                break;
            case 7:
                publish = publishRunFeed(params);
                break;
        }
        if (publish != null) {
            publish.subscribe(new SafeSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    // aLong is the fid of the new post.
                    PostFeedManager.getInstance().onPostSuccess(params, aLong);
                }

                @Override
                public void onError(Throwable e) {
                    // Stores the error message on the first post PostFeedManager holds, resyncs
                    // it, then reports the failure for these params.
                    PostFeedManager.getInstance().getPosts().get(0).setFailMessage(MyException.getException(e).getMessage());
                    PostFeedManager.getInstance().resync();
                    PostFeedManager.getInstance().onPostFailure(params, e);
                }
            });
        } else {
            PostFeedManager.getInstance().onPostFailure(params, new Exception("未知错误"));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final String videoToGif(String path) {
        // Without a path there is nothing to convert, so an empty string is returned and
        // uploadVideo records no GIF.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The millisecond time and the random int are added as numbers before ".gif" is appended.
        // Example: 1000 + 5 gives "1005.gif".
        gifPath = new File(FileUtils.getTempPath(),System.currentTimeMillis() + new Random().nextInt(1000000)+".gif").getPath();
        String startLog = "开始执行startGIF()："+gifPath;
        android.media.MediaMetadataRetriever retr = new android.media.MediaMetadataRetriever();
        try {
            retr.setDataSource(path);
            String rotation = retr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);  //视频方向
            String wt = retr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String ht = retr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // The longer side is scaled to 426 and the other side keeps the aspect ratio. Example:
            // 1920x1080 gives 426 x (426/1920 × 1080) = 239.6, truncated to 239; 1080x1920 gives
            // 239x426.
            if (Integer.parseInt(wt) > Integer.parseInt(ht)) {
                gifWidth = 426;
                gifHeight = (int) ((float) gifWidth / Integer.parseInt(wt) * Integer.parseInt(ht));
            } else {
                gifHeight = 426;
                gifWidth = (int) ((float) gifHeight / Integer.parseInt(ht) * Integer.parseInt(wt));
            }
            // The local String rotation hides the field, so this.rotation is needed to store the
            // parsed value that the converter reads below.
            this.rotation = Integer.parseInt(rotation.trim());
            String rotationLog = "视频方向获取 " + rotation;
        } catch (Exception e) {
            e.printStackTrace();
        }

        VideoGifConverter videoGifConverter = new VideoGifConverter(getApplicationContext(), path, rotation);
        // With the default gifDurationSec of 2, the clip runs from 2000 ms to 5000 ms.
        videoGifConverter.convert(gifPath, gifDurationSec * 1000, (gifDurationSec + 3) * 1000, 7, 7, gifWidth, gifHeight);

        // The path is returned whatever the conversion did; uploadVideo only uses it if the file
        // exists.
        return gifPath;
    }

    /**
     * Builds one ImgText per image, in input order. It uses the uploaded url for the image's
     * edited path and reads the compressed file when there is one, otherwise the edited file. Tags
     * are attached as JSON only when the list is non-empty.
     */
    public final List<ImgText> buildImgTexts(List<FeedEditImage> images, ImageCompressor uploader) {
        List<ImgText> imgTexts = new ArrayList<>();
        for (FeedEditImage image : images) {
            String url = uploader.getUploadedUrl(image.getEditedPath());
            String cPath = uploader.getCompressedPath(image.getEditedPath());
            ImgText imgText = imgTextBuilder.loadImgText(TextUtils.isEmpty(cPath) ? image.getEditedPath() : cPath);
            imgText.setImgurl(url);
            // 每张图片设置对应的标签
            List<FeedTag> tags = image.getTags();
            Gson gson = new Gson();
            if (tags != null && tags.size() > 0) {
                imgText.setTagInfo(gson.toJson(tags));
            }
            imgTexts.add(imgText);
        }
        return imgTexts;
    }

    /**
     * The Gson round trip copies fields with matching names from ImgText to ImgTextPost and drops
     * the rest. A null list serializes to "null" and comes back as null.
     */
    public final List<ImgTextPost> convertImgTexts(List<ImgText> imgTexts) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(imgTexts), new TypeToken<List<ImgTextPost>>() {
        }.getType());
    }

    /**
     * Unlike videoToGif, metadata parsing is not wrapped in a try block here, so a missing or
     * non-numeric value throws to the caller.
     */
    public final String ffmpegVideoToGif(String path) {
        int width;
        int height;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        int videoWidth = Integer.parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Integer.parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) : 0;
        // Any non-zero rotation swaps the sides before scaling. Example: 1920x1080 rotated 90 is
        // treated as 1080x1920, giving 239x426.
        if (rotation != 0) {//有旋转时交换宽高
            int temp = videoHeight;
            videoHeight = videoWidth;
            videoWidth = temp;
        }

        if (videoWidth > videoHeight) {
            width = 426;
            height = (int) ((float) width / videoWidth * videoHeight);
        } else {
            height = 426;
            width = (int) ((float) height / videoHeight * videoWidth);
        }

        // Uses a local path, so the gifPath field is not changed.
        String gifPath = FileUtils.getTempPath() + File.separator + "feed_video_" + System.currentTimeMillis() + ".gif";

        String[] cmd = FFmpegCommandUtils.videoConvertGIF(path,0, 3, width, height, 7, gifPath);
        // The path is returned whether or not FFmpeg wrote the file; uploadVideo only records it
        // if the file exists.
        PriradexFFmpegUtil.getInstance().executeFFmpegCommand(cmd);

        return gifPath;
    }
}

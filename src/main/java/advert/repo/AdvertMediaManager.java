/*
 * Caches advert images and videos in an "ad" folder under the app files directory, and starts
 * background downloads for media that is missing. A file's path comes from a hash of its URL; for
 * images the URL is first made dpi-specific, so getImageFile and getOrDownloadImage agree on the
 * same name. The static downloadingUrls set is shared by every instance and by both download
 * paths, so a URL is not downloaded twice at once. getAvailableAdvert takes random adverts from
 * AdvertRepository and returns one whose media is already on disk and whose show interval has
 * passed, then records its show time.
 */
package advert.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evterix.advert.R;
import co.evterix.advert.bean.Advert;

import app.http.download.FileDownloader;
import app.api.misc2.ImageUrls;
import app.rx.SafeSubscriber;
import app.util.AppContextHolder;
import app.util.PackageInfoUtils;

import rx.schedulers.Schedulers;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 广告管理工具类
 */
public class AdvertMediaManager {
    /**
     * URLs with a download in flight: images are keyed by the dpi-adjusted URL and videos by the
     * raw URL. An entry is removed on completion or on error, so a later call can try again.
     */
    public static final Set<String> downloadingUrls = new HashSet<>();
    /**
     * Supplies candidate adverts to getAvailableAdvert and stores their last-shown times.
     */
    public AdvertRepository repository;

    public AdvertMediaManager() {
        repository = new AdvertRepository();
    }



    /**
     * 获取本地缓存图片，如果没有则开启下载
     *
     * @param url 如果本地没有则会开启下载
     */
    public static File getOrDownloadImage(final String url) {
        // The adjusted URL is both the download source and the key in downloadingUrls.
        final String downloadUrl = getDpiAdjustedName(url);

        File imageFile = getImageFile(url);
        if (!imageFile.exists()) {
            if (!downloadingUrls.contains(downloadUrl)) {
                System.out.println("getAdDownloadBitmap, !exists " + downloadUrl);
                downloadingUrls.add(downloadUrl);
                // Runs on the IO scheduler and ignores progress in onNext; only the terminal
                // callbacks matter, because they release the URL.
                FileDownloader.download(downloadUrl, imageFile, false)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SafeSubscriber<FileDownloader.DownloadProgress>() {

                            @Override
                            public void onNext(FileDownloader.DownloadProgress downloadProgress) {

                            }

                            @Override
                            public void onCompleted() {
                                downloadingUrls.remove(downloadUrl);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                downloadingUrls.remove(downloadUrl);
                            }
                        });
            }
            // Returns null whenever the file is missing, even right after a download starts, so
            // callers must ask again later to get the file.
            return null;
        }

        return imageFile;
    }


    /**
     * Takes the hash of the raw URL, with no dpi adjustment, plus ".mp4", placed straight in the
     * cache dir; downloadVideo writes to this same path.
     */
    public static File getVideoFile(String url) {
        return new File(getAdCacheDir() + PackageInfoUtils.hash(url) + ".mp4");
    }

    /**
     * 获取本地图片文件
     */
    @NonNull
    public static File getImageFile(final String url) {
        // Hashing the adjusted URL means the same image under another dpi setting maps to a
        // different cached file.
        String downloadUrl = getDpiAdjustedName(url);
        return new File(getAdCacheDir() + "/ad/" + PackageInfoUtils.hash(downloadUrl));
    }

    /**
     * 获取根据dpi配置的小图 url
     */
    public static String getDpiAdjustedName(String url) {

        // The dpi comes from a string resource, and any value containing "1080" is lowered to
        // "720". For example, "1080" fetches the 720 variant, while "480" is kept as is.
        String dpi = AppContextHolder.getContext().getString(R.string.dpi);
        if (dpi.contains("1080")) {
            dpi = "720";
        }
        String thumbUrl = ImageUrls.buildThumbUrl(url, ImageUrls.buildCompressUrl(dpi));

        // For URLs ending in ".gif", the thumb URL is also passed through ImageUrls.stripWebp.
        if(url.endsWith(".gif")){
            thumbUrl = ImageUrls.stripWebp(thumbUrl);
        }

        return thumbUrl;
    }


    /**
     * 预先下载广告图片以及视频
     */
    public void preDownloadMedia(List<Advert> adverts) {
        // When an advert has a non-empty video URL, only the video is predownloaded and its image
        // is not. Adverts whose needPreDownloadMedia is false are skipped.
        for (Advert advert : adverts) {
            if (advert.needPreDownloadMedia()) {
                if (!TextUtils.isEmpty(advert.getVideoUrl())) {
                    downloadVideo(advert.getVideoUrl());
                } else {
                    getOrDownloadImage(advert.getImg_url());
                }
            }
        }
    }

    /**
     * 获取广告缓存文件夹
     */
    public static String getAdCacheDir() {
        // The path ends with "/ad/", so callers append a file name directly.
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + "/ad/";
    }

    /**
     * 是否视频缓存过了
     */
    public static boolean isVideoCached(Advert advert) {
        // A video counts as cached only if its URL is non-empty and the file exists with a
        // non-zero length; a 0-byte file gives false. With no md5 on the advert, presence is
        // enough; otherwise the file must match that md5.
        boolean isCacheVideo = !TextUtils.isEmpty(advert.getVideoUrl());
        if (isCacheVideo) {
            File file = getVideoFile(advert.getVideoUrl());
            if (file != null && file.exists() && file.length() != 0L) {
                if (TextUtils.isEmpty(advert.getVideoMd5())){
                    return true;
                }else {
                    return  PackageInfoUtils.checkMd5(file,advert.getVideoMd5());//检查视频md5
                }
            }
        }
        return false;
    }

    /**
     * 检查是否有视频，没有看下有没有图片
     */
    @Nullable
    public Advert getAvailableAdvert(boolean cachedOnly) {
        // With cachedOnly, it returns the first advert in the repository's random order that
        // passes the one-hour interval and has its media on disk, and marks that advert shown.
        // Without cachedOnly, getImageFile always builds a File, so the first advert is returned
        // with no disk or interval check and is not marked shown. Any exception is printed and
        // yields null.
        try {
            List<Advert> adverts = repository.getRandomAdverts();
            if (adverts != null) {
                for (Advert ad : adverts) {
                    if (cachedOnly) {
                        int adId = ad.getAd_id();
                        if (repository.isShowIntervalElapsed(adId)) {
                            // An advert with a video URL qualifies only through its cached video;
                            // its image is never used as a fallback here.
                            if (!TextUtils.isEmpty(ad.getVideoUrl())) {
                                if (isVideoCached(ad)) {
                                    repository.markAdvertShown(adId);
                                    return ad;
                                }
                            } else {
                                File file = getImageFile(ad.getImg_url());
                                if (file != null && file.exists() && (file.length() > 0L)) {
                                    // image ready
                                    repository.markAdvertShown(adId);
                                    return ad;
                                }
                            }
                        }
                    } else {
                        File file = getImageFile(ad.getImg_url());
                        if (file != null) {
                            return ad;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The raw URL is the key in downloadingUrls, so an image and a video with the same URL keep
     * separate entries only if the image's dpi adjustment changes its URL.
     */
    public static void downloadVideo(final String url) {
        File file = getVideoFile(url);
        if (file == null || !file.exists()) {
            if (!downloadingUrls.contains(url)) {
                downloadingUrls.add(url);
                System.out.println("Download video, !exists : " + url);
                FileDownloader.download(url, file, false)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SafeSubscriber<FileDownloader.DownloadProgress>() {

                            @Override
                            public void onCompleted() {
                                downloadingUrls.remove(url);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                downloadingUrls.remove(url);
                            }

                            @Override
                            public void onNext(FileDownloader.DownloadProgress downloadProgress) {

                            }
                        });
            }
        }
    }

}

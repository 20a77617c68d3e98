package app.util;

import android.content.Context;
import android.text.TextUtils;

import co.evterix.app.handler.NotifyParams;

import app.http.download.FileDownloader.DownloadProgress;
import app.http.download.FileDownloader;
import app.rx.SafeSubscriber;

import java.io.File;

import rx.schedulers.Schedulers;

/**
 * The map easter egg: the frames of the configured easter egg (a zip) are downloaded, checked
 * against their md5 and unpacked into files/easter_egg_map/, where the run map reads them. A zip
 * already unpacked for the same md5 is not downloaded again.
 */
public class EasterEggLoader {

    public static final String DIR = "/easter_egg_map/";
    public static final String KEY_MD5 = "easter_egg_map_md5";

    public static void loadEasterEgg(Context context) {
        NotifyParams.Notify<NotifyParams.EasterEgg> notify = NotifyParams.getInstance().getEasterEgg();
        if (notify != null && notify.param != null) {
            downloadEasterEggMap(notify, context);
        }
    }

    public static Object downloadEasterEggMap(NotifyParams.Notify notify, Context context) {
        final NotifyParams.EasterEgg egg = (NotifyParams.EasterEgg) notify.param;
        if (egg == null || TextUtils.isEmpty(egg.url)
                || TextUtils.equals(egg.md5, KeyValueStore.getInstance().getString(KEY_MD5, null))) {
            return notify;
        }
        String unzipDir = context.getFilesDir().getAbsolutePath() + DIR;
        File zip = new File(context.getCacheDir(), "easter_egg_map.zip");
        FileUtils.deletePath(unzipDir);
        FileDownloader.downloadVerifiedUnzip(egg.url, zip, unzipDir, egg.md5, false, "")
                .subscribeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<DownloadProgress>() {
                    @Override
                    public void onNext(DownloadProgress progress) {
                    }

                    @Override
                    public void onCompleted() {
                        KeyValueStore.getInstance().putString(KEY_MD5, egg.md5);
                    }
                });
        return notify;
    }
}

/*
 * Holds the arguments for a download, unzip and library copy, and when an observer subscribes
 * passes them with the emitter to FileDownloader.doDownload, which does the work and emits
 * progress, completion or error. Each call to subscribe starts a new download with the same
 * arguments.
 */
package app.http.download;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public final class DownloadOnSubscribe implements ObservableOnSubscribe {
    private final boolean showProgress;
    private final String url;
    private final File file;
    private final String unzipDir;
    private final String libSrcDir;
    private final String libDestDir;

    public DownloadOnSubscribe(boolean showProgress, String url, File file, String unzipDir, String libSrcDir, String libDestDir) {
        this.showProgress = showProgress;
        this.url = url;
        this.file = file;
        this.unzipDir = unzipDir;
        this.libSrcDir = libSrcDir;
        this.libDestDir = libDestDir;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        FileDownloader.doDownload(this.showProgress, this.url, this.file, this.unzipDir, this.libSrcDir, this.libDestDir, emitter);
    }
}

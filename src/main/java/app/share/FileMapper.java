package app.share;

import rx.functions.Func1;

import java.io.File;

/**
 * A raw RxJava Func1, so a non-File input fails with ClassCastException in call.
 */
public final
class FileMapper implements Func1 {
    private final ImageShare saver;

    public FileMapper(ImageShare saver) {
        this.saver = saver;
    }

    @Override
    public final Object call(Object file) {
        return this.saver.shareFile((File) file);
    }
}

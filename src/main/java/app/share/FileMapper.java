package app.share;

import io.reactivex.functions.Function;

import java.io.File;

/**
 * A raw RxJava Function, so a non-File input fails with ClassCastException in apply.
 */
public final
class FileMapper implements Function {
    private final AssetPathResolver saver;

    public FileMapper(AssetPathResolver saver) {
        this.saver = saver;
    }

    @Override
    public final Object apply(Object obj) {
        return this.saver.resolve((File) obj);
    }
}

package app.track.share;

import co.evterix.middleware.widget.dailog.run.RecordDetailShareDialog;

import io.reactivex.functions.Function;

import rx.Observable;

/**
 * Same as RecordShareFunction but resolves the short picture.
 */
public final class RecordShareOptionFunction implements Function {
    private final RecordDetailShareDialog dialog;
    private final Observable observable;

    public RecordShareOptionFunction(RecordDetailShareDialog dialog, Observable observable) {
        this.dialog = dialog;
        this.observable = observable;
    }

    @Override
    public final Object apply(Object o) {
        return dialog.resolveShortPicture(observable, ((Integer) o).intValue());
    }
}

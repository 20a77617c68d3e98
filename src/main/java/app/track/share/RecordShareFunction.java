package app.track.share;

import co.evterix.middleware.widget.dailog.run.RecordDetailShareDialog;

import io.reactivex.functions.Function;

import rx.Observable;

/**
 * Maps an Integer to the long share picture; a non-Integer input fails the cast.
 */
public final class RecordShareFunction implements Function {
    private final RecordDetailShareDialog dialog;
    private final Observable observable;

    public RecordShareFunction(RecordDetailShareDialog dialog, Observable observable) {
        this.dialog = dialog;
        this.observable = observable;
    }

    @Override
    public final Object apply(Object o) {
        return dialog.resolveLongPicture(observable, ((Integer) o).intValue());
    }
}

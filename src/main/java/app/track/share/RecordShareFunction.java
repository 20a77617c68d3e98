/*
 * A Func1 that holds a share dialog and a source Observable fixed at construction. For each
 * Integer it calls the dialog's resolveLongPicture with that Observable and returns the resulting
 * Observable of String.
 */
package app.track.share;

import co.evterix.middleware.widget.dailog.run.RecordDetailShareDialog;

import rx.functions.Func1;

import rx.Observable;

/**
 * Maps an Integer to the long share picture.
 */
public final class RecordShareFunction implements Func1<Integer, Observable<String>> {
    private final RecordDetailShareDialog dialog;
    private final Observable observable;

    public RecordShareFunction(RecordDetailShareDialog dialog, Observable observable) {
        this.dialog = dialog;
        this.observable = observable;
    }

    @Override
    public final Observable<String> call(Integer o) {
        return dialog.resolveLongPicture(observable, o);
    }
}

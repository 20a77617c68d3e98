/*
 * A Func1 that holds a share dialog and a source Observable fixed at construction. For each
 * Integer it calls the dialog's resolveShortPicture and returns the resulting Observable of
 * String.
 */
package app.track.share;

import co.evterix.middleware.widget.dailog.run.RecordDetailShareDialog;

import rx.functions.Func1;

import rx.Observable;

public final class RecordShareOptionFunction implements Func1<Integer, Observable<String>> {
    private final RecordDetailShareDialog dialog;
    private final Observable observable;

    public RecordShareOptionFunction(RecordDetailShareDialog dialog, Observable observable) {
        this.dialog = dialog;
        this.observable = observable;
    }

    @Override
    public final Observable<String> call(Integer o) {
        return dialog.resolveShortPicture(observable, o);
    }
}

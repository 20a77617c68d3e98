/*
 * Takes the file chosen for saving and adds it to the album through ImageUtilsV2. On failure it
 * runs the base handling, toasts the error message and prints the stack trace.
 */
package app.core.record.ui.share.image;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import co.evterix.app.utils.image.ImageUtilsV2;

import app.rx.SafeSubscriber;

import java.io.File;

public class QrSaveSubscriber extends SafeSubscriber<File> {
    public final View view;

    public QrSaveSubscriber(QrCodeLongClickListener qrCodeLongClickListener, View view) {
        this.view = view;
    }

    public void onNext(File file) {
        // The view's context must be an Activity, otherwise this cast throws.
        ImageUtilsV2.saveImageToAlbum((Activity) view.getContext(), file);
    }

    public void onError(Throwable e) {
        super.onError(e);
        Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }
}

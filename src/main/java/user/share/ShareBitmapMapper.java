/*
 * An RxJava Function that passes each Bitmap, with the ViewGroup given at construction, to
 * ImageShareActivity.saveGroupBitmap and emits its result.
 */
package user.share;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import co.evterix.user.activity.ImageShareActivity;

import io.reactivex.functions.Function;

public final class ShareBitmapMapper implements Function {
    private final ViewGroup viewGroup;

    public ShareBitmapMapper(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    /**
     * The input must be a Bitmap; anything else fails with ClassCastException.
     */
    public final Object apply(Object object) {
        return ImageShareActivity.saveGroupBitmap(this.viewGroup, (Bitmap)object);
    }
}

/*
 * A stateless RxJava Function that captures each incoming ViewGroup through
 * ImageShareActivity.captureView and emits the result.
 */
package user.share;

import android.view.ViewGroup;

import co.evterix.user.activity.ImageShareActivity;

import io.reactivex.functions.Function;

public final class ShareViewMapper implements Function {
    /**
     * Holds no state, so this one shared instance serves every stream.
     */
    public static final ShareViewMapper instance = new ShareViewMapper();

    private ShareViewMapper() {
    }

    public final Object apply(Object object) {
        return ImageShareActivity.captureView((ViewGroup)object);
    }
}

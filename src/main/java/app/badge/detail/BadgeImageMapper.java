/*
 * Rx Function that turns an emitted Bitmap into the badge share image. It calls
 * buildBadgeShareImage on the helper, with the badge and user fixed at construction.
 */
package app.badge.detail;

import android.graphics.Bitmap;

import co.evterix.app.bean.User;
import co.evterix.badge.bean.BadgeV2;

import io.reactivex.functions.Function;

public final class BadgeImageMapper implements Function {

    private final BadgeShareHelper presenter;
    private final BadgeV2 badge;
    private final User user;

    public BadgeImageMapper(BadgeShareHelper presenter, BadgeV2 badge, User user) {
        this.presenter = presenter;
        this.badge = badge;
        this.user = user;
    }

    @Override
    public final Object apply(Object bitmap) {
        // The input is cast to Bitmap, so any other type throws ClassCastException.
        return presenter.buildBadgeShareImage(badge, user, (Bitmap) bitmap);
    }
}

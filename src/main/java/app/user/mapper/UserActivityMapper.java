/*
 * RxJava Function that passes each incoming path string to uploadCover on the held UserActivityV2
 * and returns that call's result unchanged.
 */
package app.user.mapper;

import co.evterix.middleware.activity.user.UserActivityV2;

import io.reactivex.functions.Function;

public final class UserActivityMapper
        implements Function<String, Object> {
    private final UserActivityV2 activity;

    public UserActivityMapper(UserActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final Object
    apply(String uploadPath) {
        return activity.uploadCover(uploadPath);
    }
}

/*
 * RxJava Function that passes each incoming string, together with the Context and FragmentActivity
 * given at construction, to the static UserActivityV2.cropImage and returns its result unchanged;
 * both references are kept for the object's whole lifetime.
 */
package app.user.mapper;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import co.evterix.middleware.activity.user.UserActivityV2;

import io.reactivex.functions.Function;

public final class UserActivityStarter
        implements Function<String, Object> {
    private final Context context;
    private final FragmentActivity activity;

    public UserActivityStarter(Context context, FragmentActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final Object
    apply(String data) {
        return UserActivityV2.cropImage(context, activity, data);
    }
}

/*
 * RxJava source that passes each new subscriber's emitter to the held activity's computeCacheSize;
 * the source itself emits nothing.
 */
package app.setting.rx;

import co.evterix.app.ui.more.setting.CommonFunctionActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CommonFunctionSubscriber implements ObservableOnSubscribe {
    private final CommonFunctionActivity activity;

    public CommonFunctionSubscriber(CommonFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter it) throws Exception {
        // This runs once per subscription, so subscribing twice calls computeCacheSize twice.
        activity.computeCacheSize(it);
    }
}

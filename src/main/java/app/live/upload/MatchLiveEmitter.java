/*
 * Adapts a MatchLiveView into an RxJava 2 ObservableOnSubscribe. Each subscription passes the
 * stored type and that subscriber's emitter to the view, which then decides what to emit and when.
 */
package app.live.upload;

import co.evterix.app.view.event.ui.MatchLiveView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 订阅时交由 MatchLiveView 处理
 */
public final class MatchLiveEmitter implements ObservableOnSubscribe {

    private final MatchLiveView view;
    private final int type;

    public MatchLiveEmitter(MatchLiveView view, int type) {
        this.view = view;
        this.type = type;
    }

    /**
     * Runs once for every subscriber, so the view builds content again for each one.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        view.buildShareContent(type, emitter);
    }
}

/*
 * Adapts an RxJava 2 Consumer to a HomeMainViewModel held from construction. Each accepted value
 * is cast to an RxJava 1 Emitter and passed to emitOlMarathons.
 */
package app.home.rx;

import co.evterix.middleware.viewmodel.HomeMainViewModel;

import io.reactivex.functions.Consumer;

import rx.Emitter;

public final class HomeMainViewModelLoad implements Consumer {
    private final HomeMainViewModel viewModel;

    public HomeMainViewModelLoad(HomeMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object emitter) throws Exception {
        // A value that is not an rx.Emitter makes the cast throw ClassCastException out of accept.
        viewModel.emitOlMarathons((Emitter) emitter);
    }
}

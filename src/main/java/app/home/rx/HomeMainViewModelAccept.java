/*
 * Adapts an RxJava 2 Consumer to a HomeMainViewModel held from construction. Each accepted value
 * is cast to an RxJava 1 Emitter and passed to the view model's emitBetTasks.
 */
package app.home.rx;

import co.evterix.middleware.viewmodel.HomeMainViewModel;

import io.reactivex.functions.Consumer;

import rx.Emitter;

public final class HomeMainViewModelAccept implements Consumer {
    private final HomeMainViewModel viewModel;

    public HomeMainViewModelAccept(HomeMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object emitter) throws Exception {
        // A value that is not an rx.Emitter makes the cast throw ClassCastException out of accept.
        viewModel.emitBetTasks((Emitter) emitter);
    }
}

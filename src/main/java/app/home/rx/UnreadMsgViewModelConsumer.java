/*
 * A Consumer bound to one UnreadMsdViewModel instance. Each accepted value is cast to an
 * rx.Emitter and passed to that view model's emitUnread.
 */
package app.home.rx;

import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import io.reactivex.functions.Consumer;

import rx.Emitter;

public final class UnreadMsgViewModelConsumer implements Consumer {
    private final UnreadMsdViewModel viewModel;

    public UnreadMsgViewModelConsumer(UnreadMsdViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object emitter) throws Exception {
        viewModel.emitUnread((Emitter) emitter);
    }
}

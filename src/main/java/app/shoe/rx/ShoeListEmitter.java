/*
 * Emits the view model's default shoe list to each subscriber, routing synchronous failures to
 * onError.
 */
package app.shoe.rx;

import co.evterix.shoe.bean.ShoeStarting;
import co.evterix.shoe.viewmodel.UserShoeListViewModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public final class ShoeListEmitter implements Observable.OnSubscribe<List<ShoeStarting>> {
  private final UserShoeListViewModel viewModel;

  public ShoeListEmitter(UserShoeListViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void call(final Subscriber<? super List<ShoeStarting>> emitter) {
    // Completion is left to the view model.
    try {
      viewModel.emitDefaultShoes(emitter);
    } catch (Exception e) {
      // Only exceptions thrown before emitDefaultShoes returns reach the subscriber here.
      emitter.onError(e);
    }
  }
}

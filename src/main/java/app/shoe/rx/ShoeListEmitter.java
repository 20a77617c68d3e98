package app.shoe.rx;

import co.evterix.shoe.viewmodel.UserShoeListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Delegates subscription to the view model, which pushes user shoes into the emitter.
 */
public final class ShoeListEmitter implements ObservableOnSubscribe {
  private final UserShoeListViewModel viewModel;

  public ShoeListEmitter(UserShoeListViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void subscribe(final ObservableEmitter emitter) throws Exception {
    // Completion and errors are left to the view model.
    viewModel.emitUserShoes(emitter);
  }
}

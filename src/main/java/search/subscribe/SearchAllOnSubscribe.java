/*
 * Adapts SearchViewModel.clearCacheAndEmit to RxJava 2's ObservableOnSubscribe, so each
 * subscription to the resulting Observable runs that method with its own emitter.
 */
package search.subscribe;

import co.evterix.other.search.viewmodel.SearchViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SearchAllOnSubscribe implements ObservableOnSubscribe {
  private final SearchViewModel viewModel;

  public SearchAllOnSubscribe(SearchViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void subscribe(ObservableEmitter emitter) throws Exception {
    viewModel.clearCacheAndEmit(emitter);
  }
}

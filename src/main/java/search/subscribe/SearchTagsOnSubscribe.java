/*
 * Wraps SearchViewModel.emitCachedTags as an ObservableOnSubscribe, so each subscription calls it
 * with a new emitter to receive whatever it emits.
 */
package search.subscribe;

import co.evterix.other.search.viewmodel.SearchViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SearchTagsOnSubscribe implements ObservableOnSubscribe {
  private final SearchViewModel viewModel;

  public SearchTagsOnSubscribe(SearchViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void subscribe(ObservableEmitter emitter) throws Exception {
    viewModel.emitCachedTags(emitter);
  }
}

/*
 * Binds a keyword to SearchViewModel.addWordAndEmit as an ObservableOnSubscribe; the keyword is
 * fixed at construction, and every subscription passes it, with that subscription's emitter, to
 * the view model.
 */
package search.subscribe;

import co.evterix.other.search.viewmodel.SearchViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SearchKeywordOnSubscribe implements ObservableOnSubscribe {
  private final SearchViewModel viewModel;
  private final String keyword;

  public SearchKeywordOnSubscribe(SearchViewModel viewModel, String keyword) {
    this.viewModel = viewModel;
    this.keyword = keyword;
  }

  @Override
  public final void subscribe(ObservableEmitter emitter) throws Exception {
    viewModel.addWordAndEmit(keyword, emitter);
  }
}

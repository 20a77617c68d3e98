package app.shoe.rx;

import android.content.Context;

import co.evterix.shoe.viewmodel.ShoeAiViewModel;

import io.reactivex.functions.Function;

/**
 * An Rx mapping step that passes the raw string response, along with the query and context, to the
 * view model.
 */
public final class ShoeAiFunction implements Function {
  private final ShoeAiViewModel viewModel;

  private final String query;

  private final Context context;

  public ShoeAiFunction(ShoeAiViewModel viewModel, String query, Context context) {
    this.viewModel = viewModel;
    this.query = query;
    this.context = context;
  }

  @Override
  public final Object apply(final Object response) {
    // The cast throws ClassCastException if the upstream emits a value that is not a String.
    return viewModel.mapResponse(query, context, (String) response);
  }
}

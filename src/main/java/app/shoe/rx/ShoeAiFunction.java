/*
 * Adapts a string response into the view model's image-upload Observable for a fixed query and
 * context, for use in a flatMap-style chain.
 */
package app.shoe.rx;

import android.content.Context;

import co.evterix.shoe.bean.RecognizeShoe;
import co.evterix.shoe.viewmodel.ShoeAiViewModel;

import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public final class ShoeAiFunction implements Func1<String, Observable<List<RecognizeShoe>>> {
  private final ShoeAiViewModel viewModel;

  private final String query;

  private final Context context;

  public ShoeAiFunction(ShoeAiViewModel viewModel, String query, Context context) {
    this.viewModel = viewModel;
    this.query = query;
    this.context = context;
  }

  @Override
  public final Observable<List<RecognizeShoe>> call(final String response) {
    try {
      return viewModel.uploadImage(query, context, response);
    } catch (Exception e) {
      // Checked exceptions are wrapped so the chain delivers them as onError instead of needing a
      // throws clause.
      throw Exceptions.propagate(e);
    }
  }
}

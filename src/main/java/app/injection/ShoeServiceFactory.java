/*
 * Dagger factory that yields a TierNodeView by passing the TierListCallback from its provider to
 * RecordModule.provideTierNodeView.
 */
package app.injection;

import javax.inject.Provider;

import app.crew.tier.TierNodeView;
import app.crew.ui.tier.TierListCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShoeServiceFactory implements Factory<TierNodeView> {
  public final RecordModule module;

  public final Provider<TierListCallback> source;

  public ShoeServiceFactory(RecordModule module, Provider<TierListCallback> source) {
    this.module = module;
    this.source = source;
  }

  public static Factory<TierNodeView> create(RecordModule module,
      Provider<TierListCallback> source) {
    return new ShoeServiceFactory(module, source);
  }

  @Override
  public TierNodeView get() {
    // Nothing is cached here: each get requests a callback and builds a view through the module,
    // and a null view makes checkNotNull throw.
    return Preconditions.checkNotNull(module.provideTierNodeView(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

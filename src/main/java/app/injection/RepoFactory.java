/*
 * Dagger factory that yields a MyInfoView by passing the RecordLocationCallback and MyInfo from
 * its two providers to RecordModule.provideMyInfoView.
 */
package app.injection;

import javax.inject.Provider;

import app.myinfo.MyInfoView;
import app.core.common.ui.record.RecordLocationCallback;

import co.evterix.app.db.MyInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepoFactory implements Factory<MyInfoView> {
  public final RecordModule module;

  public final Provider<RecordLocationCallback> source;

  public final Provider<MyInfo> myInfo;

  public RepoFactory(RecordModule module, Provider<RecordLocationCallback> source,
      Provider<MyInfo> myInfo) {
    this.module = module;
    this.source = source;
    this.myInfo = myInfo;
  }

  public static Factory<MyInfoView> create(RecordModule module,
      Provider<RecordLocationCallback> source, Provider<MyInfo> myInfo) {
    return new RepoFactory(module, source, myInfo);
  }

  @Override
  public MyInfoView get() {
    // Java evaluates arguments left to right, so source is fetched before myInfo on each call; a
    // null view from the module raises an exception with the message shown rather than being
    // returned.
    return Preconditions.checkNotNull(module.provideMyInfoView(source.get(), myInfo.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

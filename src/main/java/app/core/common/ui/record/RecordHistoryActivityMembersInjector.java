/*
 * Dagger members injector that sets the presenter5 field of a RecordHistoryActivity from a
 * MyInfoView provider; create wraps a provider in a new injector.
 */
package app.core.common.ui.record;

import app.myinfo.MyInfoView;

import co.evterix.app.ui.record.RecordHistoryActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordHistoryActivityMembersInjector implements MembersInjector<RecordHistoryActivity> {
  public final Provider<MyInfoView> provider;

  public RecordHistoryActivityMembersInjector(Provider<MyInfoView> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RecordHistoryActivity> create(Provider<MyInfoView> provider) {
    return new RecordHistoryActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(RecordHistoryActivity instance) {
    // A null activity fails at once with NullPointerException, and nothing is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // provider.get() runs on every injection, so the provider's binding decides whether the
    // instance is fresh or shared.
    instance.presenter5 = provider.get();
  }
}

/*
 * Sets TunerService's package-visible mFilter from a provider. injectMembers rejects a null
 * instance with a NullPointerException, but the static injectMFilter assigns without that check.
 * Each call takes a fresh value from the provider.
 */
package xyz.zenrino.module_main.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import xyz.zenrino.module_main.service.filter.BaseSoundWaveFilter;

public final class TunerService_MembersInjector implements MembersInjector<TunerService> {
  private final Provider<BaseSoundWaveFilter> mFilterProvider;

  public TunerService_MembersInjector(Provider<BaseSoundWaveFilter> mFilterProvider) {
    this.mFilterProvider = mFilterProvider;
  }

  public static MembersInjector<TunerService> create(
      Provider<BaseSoundWaveFilter> mFilterProvider) {
    return new TunerService_MembersInjector(mFilterProvider);
  }

  @Override
  public void injectMembers(TunerService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFilter = mFilterProvider.get();
  }

  public static void injectMFilter(
      TunerService instance, Provider<BaseSoundWaveFilter> mFilterProvider) {
    instance.mFilter = mFilterProvider.get();
  }
}

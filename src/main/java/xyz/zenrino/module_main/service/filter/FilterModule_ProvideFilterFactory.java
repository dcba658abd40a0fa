/*
 * Provider that delegates to FilterModule.provideFilter on every get. A null from the module
 * becomes a NullPointerException carrying the message below, so callers never receive null.
 */
package xyz.zenrino.module_main.service.filter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterModule_ProvideFilterFactory implements Factory<BaseSoundWaveFilter> {
  private final FilterModule module;

  public FilterModule_ProvideFilterFactory(FilterModule module) {
    this.module = module;
  }

  @Override
  public BaseSoundWaveFilter get() {
    return Preconditions.checkNotNull(module.provideFilter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseSoundWaveFilter> create(FilterModule module) {
    return new FilterModule_ProvideFilterFactory(module);
  }
}

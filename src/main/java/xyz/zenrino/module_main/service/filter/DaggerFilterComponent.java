/*
 * Assembles the FilterComponent. The builder takes a FilterModule or creates one, initialize wraps
 * it in a factory provider and passes that to TunerService's members injector, and inject forwards
 * to that injector.
 */
package xyz.zenrino.module_main.service.filter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import xyz.zenrino.module_main.service.TunerService;
import xyz.zenrino.module_main.service.TunerService_MembersInjector;

public final class DaggerFilterComponent implements FilterComponent {
  private Provider<BaseSoundWaveFilter> provideFilterProvider;

  private MembersInjector<TunerService> tunerServiceMembersInjector;

  private DaggerFilterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static FilterComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The factory calls provideFilter on every get, so each inject gives the service a new
    // StepFilter with an empty history.
    this.provideFilterProvider =
        FilterModule_ProvideFilterFactory.create(builder.filterModule);

    this.tunerServiceMembersInjector =
        TunerService_MembersInjector.create(
            (Provider) provideFilterProvider);
  }

  @Override
  public void inject(TunerService tunerService) {
    tunerServiceMembersInjector.injectMembers(tunerService);
  }

  public static final class Builder {
    private FilterModule filterModule;

    private Builder() {}

    public FilterComponent build() {
      // A module that was never set is replaced by a default one, so create() works without
      // calling filterModule.
      if (filterModule == null) {
        this.filterModule = new FilterModule();
      }
      return new DaggerFilterComponent(this);
    }

    public Builder filterModule(FilterModule filterModule) {
      // A null module fails here at once rather than later at injection.
      this.filterModule = Preconditions.checkNotNull(filterModule);
      return this;
    }
  }
}

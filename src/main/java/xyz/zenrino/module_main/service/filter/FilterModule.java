/*
 * Binds BaseSoundWaveFilter to a new StepFilter each time it is provided.
 */
package xyz.zenrino.module_main.service.filter;

import dagger.Module;
import dagger.Provides;

@Module
public class FilterModule {
    @Provides
    public BaseSoundWaveFilter provideFilter() {
        return new StepFilter();
    }

}

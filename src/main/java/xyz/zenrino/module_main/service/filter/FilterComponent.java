/*
 * Declares the injection target, TunerService, using bindings from FilterModule.
 */
package xyz.zenrino.module_main.service.filter;

import dagger.Component;

import xyz.zenrino.module_main.service.TunerService;

/**
 * 过滤器注入器
 */
@Component(modules = FilterModule.class)
public interface FilterComponent {
    void inject(TunerService tunerService);
}

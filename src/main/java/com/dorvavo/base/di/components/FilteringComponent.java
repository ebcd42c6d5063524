package com.dorvavo.base.di.components;

import com.dorvavo.base.di.modules.AppModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The second graph built at startup from the same AppModule.
 */
@Singleton
@Component(modules = AppModule.class)
public interface FilteringComponent {
}

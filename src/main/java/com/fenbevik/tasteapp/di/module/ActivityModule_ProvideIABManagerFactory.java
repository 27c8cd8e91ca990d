/*
 * Wraps ActivityModule.provideIABManager as a Factory: each get() call asks the module for an
 * IABManager and rejects a null result with a NullPointerException, so callers never receive null.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.iab.IABManager;

import dagger.internal.Factory;

public final class ActivityModule_ProvideIABManagerFactory implements Factory<IABManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideIABManagerFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public IABManager get() {  
    // No value is cached here; every call reaches the module again.
    IABManager result = module.provideIABManager();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<IABManager> create(ActivityModule module) {  
    return new ActivityModule_ProvideIABManagerFactory(module);
  }
}

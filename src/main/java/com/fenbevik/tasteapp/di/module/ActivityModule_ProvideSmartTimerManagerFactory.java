/*
 * Supplies SmartTimerManager objects through the Factory interface by calling
 * ActivityModule.provideSmartTimerManager for each get() request and rejecting a null result.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.tasteapp.manager.SmartTimerManager;

import dagger.internal.Factory;

public final class ActivityModule_ProvideSmartTimerManagerFactory implements Factory<SmartTimerManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideSmartTimerManagerFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SmartTimerManager get() {  
    SmartTimerManager result = module.provideSmartTimerManager();
    // The provider method is not marked @Nullable, so a null here is reported instead of being
    // forwarded to the caller.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SmartTimerManager> create(ActivityModule module) {  
    return new ActivityModule_ProvideSmartTimerManagerFactory(module);
  }
}

/*
 * Makes ApplicationModule.provideAnalyticsManager available as a Factory: construction stores the
 * module, and each get() call asks it for an AnalyticsManager, throwing a NullPointerException if
 * none comes back.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.tasteapp.manager.AnalyticsManager;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAnalyticsManagerFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AnalyticsManager get() {  
    AnalyticsManager result = module.provideAnalyticsManager();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Equivalent to the constructor, offered as a static creation point.
   */
  public static Factory<AnalyticsManager> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideAnalyticsManagerFactory(module);
  }
}

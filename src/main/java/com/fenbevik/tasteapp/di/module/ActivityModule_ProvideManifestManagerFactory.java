/*
 * Exposes ActivityModule.provideManifestManager through the Factory interface, so it can serve as
 * the ManifestManager provider that the cookbook and search factories take.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.tasteapp.manager.ManifestManager;

import dagger.internal.Factory;

public final class ActivityModule_ProvideManifestManagerFactory implements Factory<ManifestManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideManifestManagerFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ManifestManager get() {  
    ManifestManager result = module.provideManifestManager();
    // A null from the module is reported here as a NullPointerException rather than passed on.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ManifestManager> create(ActivityModule module) {  
    return new ActivityModule_ProvideManifestManagerFactory(module);
  }
}

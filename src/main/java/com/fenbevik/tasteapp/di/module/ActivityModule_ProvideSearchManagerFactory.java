/*
 * Builds SearchManager instances on request: get() first obtains a ManifestManager from the
 * injected provider, then passes it to ActivityModule.provideSearchManager. The module and
 * provider are fixed at construction, so every SearchManager from one factory draws its manifest
 * dependency from the same provider.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.tasteapp.manager.ManifestManager;
import com.fenbevik.tasteapp.manager.SearchManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideSearchManagerFactory implements Factory<SearchManager> {
  private final ActivityModule module;
  private final Provider<ManifestManager> manifestManagerProvider;

  public ActivityModule_ProvideSearchManagerFactory(ActivityModule module, Provider<ManifestManager> manifestManagerProvider) {  
    assert module != null;
    this.module = module;
    assert manifestManagerProvider != null;
    this.manifestManagerProvider = manifestManagerProvider;
  }

  @Override
  public SearchManager get() {  
    // Whether this ManifestManager is shared with other consumers depends on what the provider
    // returns, not on this factory.
    SearchManager result = module.provideSearchManager(manifestManagerProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SearchManager> create(ActivityModule module, Provider<ManifestManager> manifestManagerProvider) {  
    return new ActivityModule_ProvideSearchManagerFactory(module, manifestManagerProvider);
  }
}

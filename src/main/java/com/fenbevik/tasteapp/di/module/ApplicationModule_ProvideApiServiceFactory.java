/*
 * Each get() call runs ApplicationModule.provideApiService, which creates a fresh ApiManager and
 * initialises it with the API URL resource. A null ApiService is rejected with a
 * NullPointerException.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.fapi.service.ApiService;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApiServiceFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiService get() {  
    // Repeated calls repeat that initialisation unless the caller caches the result.
    ApiService result = module.provideApiService();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ApiService> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideApiServiceFactory(module);
  }
}

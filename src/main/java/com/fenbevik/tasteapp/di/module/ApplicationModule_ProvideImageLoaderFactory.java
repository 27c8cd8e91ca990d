/*
 * Supplies the ImageLoaderHelper from ApplicationModule.provideImageLoader through the Factory
 * interface, failing with a NullPointerException when the module returns null.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.tasteapp.helper.ImageLoaderHelper;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideImageLoaderFactory implements Factory<ImageLoaderHelper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideImageLoaderFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageLoaderHelper get() {  
    // Every call initialises a new UILImageLoader inside the module, so reusing one image loader
    // depends on caching outside this class.
    ImageLoaderHelper result = module.provideImageLoader();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ImageLoaderHelper> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideImageLoaderFactory(module);
  }
}

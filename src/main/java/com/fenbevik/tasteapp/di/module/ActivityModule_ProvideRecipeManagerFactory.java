/*
 * Hands out RecipeManager instances by passing each get() call to
 * ActivityModule.provideRecipeManager, which builds one from the module's activity, and refusing a
 * null result.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.tasteapp.manager.RecipeManager;

import dagger.internal.Factory;

public final class ActivityModule_ProvideRecipeManagerFactory implements Factory<RecipeManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideRecipeManagerFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RecipeManager get() {  
    RecipeManager result = module.provideRecipeManager();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Static shortcut that does nothing beyond calling the constructor.
   */
  public static Factory<RecipeManager> create(ActivityModule module) {  
    return new ActivityModule_ProvideRecipeManagerFactory(module);
  }
}

/*
 * Passes each get() call to ActivityModule.provideShoppingListManager, which constructs a
 * ShoppingListManager without using the activity, and turns a null return into a
 * NullPointerException.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.tasteapp.manager.ShoppingListManager;

import dagger.internal.Factory;

public final class ActivityModule_ProvideShoppingListManagerFactory implements Factory<ShoppingListManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideShoppingListManagerFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ShoppingListManager get() {  
    // The module is asked again on every call; any reuse of instances has to come from whatever
    // wraps this factory.
    ShoppingListManager result = module.provideShoppingListManager();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<ShoppingListManager> create(ActivityModule module) {  
    return new ActivityModule_ProvideShoppingListManagerFactory(module);
  }
}

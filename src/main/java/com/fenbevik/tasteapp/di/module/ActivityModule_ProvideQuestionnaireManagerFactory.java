/*
 * Adapts ActivityModule.provideQuestionnaireManager to the Factory interface, checking the module
 * reference at construction and the returned QuestionnaireManager on every get() call.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.tasteapp.manager.QuestionnaireManager;

import dagger.internal.Factory;

public final class ActivityModule_ProvideQuestionnaireManagerFactory implements Factory<QuestionnaireManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideQuestionnaireManagerFactory(ActivityModule module) {  
    // Checked only when assertions are enabled; with them off, a null module makes get() throw a
    // NullPointerException on its first call.
    assert module != null;
    this.module = module;
  }

  @Override
  public QuestionnaireManager get() {  
    QuestionnaireManager result = module.provideQuestionnaireManager();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<QuestionnaireManager> create(ActivityModule module) {  
    return new ActivityModule_ProvideQuestionnaireManagerFactory(module);
  }
}

/*
 * Produces CookbookManager instances on demand. Each call takes a ManifestManager and a
 * QuestionnaireManager from their providers and hands both to
 * ActivityModule.provideCookbookManager. The static create method and the constructor are
 * equivalent entry points; get() does the work on every call.
 */
package com.fenbevik.tasteapp.di.module;

import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.ManifestManager;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideCookbookManagerFactory implements Factory<CookbookManager> {
  private final ActivityModule module;
  private final Provider<ManifestManager> manifestManagerProvider;
  private final Provider<QuestionnaireManager> questionnaireManagerProvider;

  public ActivityModule_ProvideCookbookManagerFactory(ActivityModule module, Provider<ManifestManager> manifestManagerProvider, Provider<QuestionnaireManager> questionnaireManagerProvider) {  
    // These assert checks run only when Java assertions are enabled; otherwise a null is stored
    // and surfaces later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert manifestManagerProvider != null;
    this.manifestManagerProvider = manifestManagerProvider;
    assert questionnaireManagerProvider != null;
    this.questionnaireManagerProvider = questionnaireManagerProvider;
  }

  @Override
  public CookbookManager get() {  
    // Java evaluates arguments left to right, so the manifest provider is queried before the
    // questionnaire provider. Each new get() queries both again.
    CookbookManager result = module.provideCookbookManager(manifestManagerProvider.get(), questionnaireManagerProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<CookbookManager> create(ActivityModule module, Provider<ManifestManager> manifestManagerProvider, Provider<QuestionnaireManager> questionnaireManagerProvider) {  
    return new ActivityModule_ProvideCookbookManagerFactory(module, manifestManagerProvider, questionnaireManagerProvider);
  }
}

/*
 * Assembles the activity-level object graph. The Builder collects an ActivityModule and the
 * ApplicationComponent, the constructor wires providers for every manager, and the interface
 * methods hand those providers out. Managers that depend on others get the other managers' scoped
 * providers, so one ManifestManager is shared by CookbookManager and SearchManager. Nothing is
 * created until a provider's get is called.
 */
package com.fenbevik.tasteapp.di.component;

import android.support.v4.app.Fragment;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.iab.IABManager;
import com.fenbevik.tasteapp.activity.fragment.BaseFragment;
import com.fenbevik.tasteapp.activity.fragment.BaseFragment_MembersInjector;
import com.fenbevik.tasteapp.di.module.ActivityModule;
import com.fenbevik.tasteapp.di.module.ActivityModule_ProvideCookbookManagerFactory;
import com.fenbevik.tasteapp.di.module.ActivityModule_ProvideIABManagerFactory;
import com.fenbevik.tasteapp.di.module.ActivityModule_ProvideManifestManagerFactory;
import com.fenbevik.tasteapp.di.module.ActivityModule_ProvideQuestionnaireManagerFactory;
import com.fenbevik.tasteapp.di.module.ActivityModule_ProvideRecipeManagerFactory;
import com.fenbevik.tasteapp.di.module.ActivityModule_ProvideSearchManagerFactory;
import com.fenbevik.tasteapp.di.module.ActivityModule_ProvideShoppingListManagerFactory;
import com.fenbevik.tasteapp.di.module.ActivityModule_ProvideSmartTimerManagerFactory;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.ManifestManager;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.manager.SearchManager;
import com.fenbevik.tasteapp.manager.ShoppingListManager;
import com.fenbevik.tasteapp.manager.SmartTimerManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

/**
 * Written in the shape of Dagger 2.0's generated component: each @PerActivity binding is wrapped in
 * a ScopedProvider, so an activity gets one instance of each manager; ApiService and
 * ImageLoaderHelper come from the ApplicationComponent.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Forwards each get to the ApplicationComponent without caching; whether the result is shared is
   * up to that component.
   */
  private Provider<ImageLoaderHelper> imageLoaderProvider;
  private Provider<ApiService> apiServiceProvider;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  /**
   * Not exposed by ActivityComponent; it exists to feed the cookbook and search manager factories.
   */
  private Provider<ManifestManager> provideManifestManagerProvider;
  private Provider<QuestionnaireManager> provideQuestionnaireManagerProvider;
  private Provider<CookbookManager> provideCookbookManagerProvider;
  private Provider<IABManager> provideIABManagerProvider;
  private Provider<SearchManager> provideSearchManagerProvider;
  private Provider<RecipeManager> provideRecipeManagerProvider;
  private Provider<ShoppingListManager> provideShoppingListManagerProvider;
  private Provider<SmartTimerManager> provideSmartTimerManagerProvider;

  private DaggerActivityComponent(Builder builder) {
    // Only checked with Java assertions enabled; build always passes its own builder, so it is
    // never null on that path.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the manifest and questionnaire providers must exist before the cookbook and
   * search factories are created from them, or those factories would receive null.
   */
  private void initialize(final Builder builder) {
    // The anonymous providers keep the builder and read builder.applicationComponent at every get,
    // so setting a different one on the builder after build changes what this component returns.
    this.imageLoaderProvider = new Provider<ImageLoaderHelper>() {
      @Override public ImageLoaderHelper get() {
        return builder.applicationComponent.imageLoader();
      }
    };
    this.apiServiceProvider = new Provider<ApiService>() {
      @Override public ApiService get() {
        return builder.applicationComponent.apiService();
      }
    };
    // Fragment's own members need nothing, hence the no-op injector for the superclass; the two
    // providers supply BaseFragment's image loader and API service.
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.<Fragment>noOp(), imageLoaderProvider, apiServiceProvider);
    ActivityModule module = builder.activityModule;
    // ScopedProvider creates the instance on the first get and returns that same instance
    // afterwards, which gives one instance per activity.
    this.provideManifestManagerProvider = ScopedProvider.create(ActivityModule_ProvideManifestManagerFactory.create(module));
    this.provideQuestionnaireManagerProvider = ScopedProvider.create(ActivityModule_ProvideQuestionnaireManagerFactory.create(module));
    // The cookbook manager receives the scoped manifest and questionnaire providers, so it shares
    // those instances with the search manager and with callers of questionnaireManager.
    this.provideCookbookManagerProvider = ScopedProvider.create(ActivityModule_ProvideCookbookManagerFactory.create(module, provideManifestManagerProvider, provideQuestionnaireManagerProvider));
    this.provideIABManagerProvider = ScopedProvider.create(ActivityModule_ProvideIABManagerFactory.create(module));
    this.provideSearchManagerProvider = ScopedProvider.create(ActivityModule_ProvideSearchManagerFactory.create(module, provideManifestManagerProvider));
    this.provideRecipeManagerProvider = ScopedProvider.create(ActivityModule_ProvideRecipeManagerFactory.create(module));
    this.provideShoppingListManagerProvider = ScopedProvider.create(ActivityModule_ProvideShoppingListManagerFactory.create(module));
    this.provideSmartTimerManagerProvider = ScopedProvider.create(ActivityModule_ProvideSmartTimerManagerFactory.create(module));
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public Provider<CookbookManager> cookbookManager() {
    // Callers get the scoped provider itself, so two gets return the same CookbookManager.
    return provideCookbookManagerProvider;
  }

  @Override
  public Provider<IABManager> iabManager() {
    return provideIABManagerProvider;
  }

  @Override
  public Provider<SearchManager> searchManager() {
    return provideSearchManagerProvider;
  }

  @Override
  public Provider<RecipeManager> recipeManager() {
    return provideRecipeManagerProvider;
  }

  @Override
  public Provider<QuestionnaireManager> questionnaireManager() {
    return provideQuestionnaireManagerProvider;
  }

  @Override
  public Provider<ShoppingListManager> shoppingListManager() {
    return provideShoppingListManagerProvider;
  }

  @Override
  public Provider<SmartTimerManager> smartTimerManager() {
    return provideSmartTimerManagerProvider;
  }

  public static final class Builder {
    private ActivityModule activityModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Both parts are required; a missing one fails here with IllegalStateException rather than
     * later inside a provider.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected at once with NullPointerException, so build's check only catches a setter
      // that was never called.
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}

/*
 * Wires the app's shared objects from an ApplicationModule and hands them to activities. The
 * Builder takes the module, and build() constructs the component. initialize then wraps each
 * module factory in a ScopedProvider, so imageLoader(), apiService() and injectActivity share one
 * image loader, one API service and one analytics manager per component. injectActivity passes the
 * activity to the BaseActivity members injector, which holds those same three providers, while the
 * AppCompatActivity superclass gets a no-op injector.
 */
package com.fenbevik.tasteapp.di.component;

import android.support.v7.app.AppCompatActivity;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.activity.BaseActivity;
import com.fenbevik.tasteapp.activity.BaseActivity_MembersInjector;
import com.fenbevik.tasteapp.di.module.ApplicationModule;
import com.fenbevik.tasteapp.di.module.ApplicationModule_ProvideAnalyticsManagerFactory;
import com.fenbevik.tasteapp.di.module.ApplicationModule_ProvideApiServiceFactory;
import com.fenbevik.tasteapp.di.module.ApplicationModule_ProvideImageLoaderFactory;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.manager.AnalyticsManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

/**
 * Written in the shape of Dagger 2.0's generated component: each @Singleton binding is wrapped in
 * a ScopedProvider, so it is built once per component.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<ImageLoaderHelper> provideImageLoaderProvider;
  private Provider<ApiService> provideApiServiceProvider;
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    ApplicationModule module = builder.applicationModule;
    // Wrapping matters because a bare factory would call the module again on each get() and hand
    // out a fresh object.
    this.provideImageLoaderProvider = ScopedProvider.create(ApplicationModule_ProvideImageLoaderFactory.create(module));
    this.provideApiServiceProvider = ScopedProvider.create(ApplicationModule_ProvideApiServiceFactory.create(module));
    this.provideAnalyticsManagerProvider = ScopedProvider.create(ApplicationModule_ProvideAnalyticsManagerFactory.create(module));
    // Must come after the three assignments above, because the injector keeps the provider
    // references it is given and would otherwise receive nulls.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.<AppCompatActivity>noOp(), provideImageLoaderProvider, provideApiServiceProvider, provideAnalyticsManagerProvider);
  }

  @Override
  public void injectActivity(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public ImageLoaderHelper imageLoader() {
    return provideImageLoaderProvider.get();
  }

  @Override
  public ApiService apiService() {
    return provideApiServiceProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Fails fast when applicationModule(...) was never called, because initialize would otherwise
     * build every factory on a null module.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Rejecting null here means build() only sees a module that was actually set.
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}

/*
 * Fills BaseActivity's three injected fields from providers handed in at construction.
 * injectMembers first runs the injector for AppCompatActivity, then assigns one value from each
 * provider straight into BaseActivity's package-private fields, which is why it lives in the same
 * package. create simply forwards to the constructor.
 */
package com.fenbevik.tasteapp.activity;

import android.support.v7.app.AppCompatActivity;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.manager.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<ImageLoaderHelper> imageLoaderProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ImageLoaderHelper> imageLoaderProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and only surfaces when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ImageLoaderHelper> imageLoaderProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
	  
	  					return new BaseActivity_MembersInjector(
	        supertypeInjector, imageLoaderProvider, apiServiceProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target fails at once with a NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}

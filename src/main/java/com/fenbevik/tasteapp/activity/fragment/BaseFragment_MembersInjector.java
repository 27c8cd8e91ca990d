/*
 * Fills the two injected fields of a BaseFragment. injectMembers first runs the injector for the
 * Fragment supertype, then asks the image loader provider and the api service provider for values,
 * calling them again on every injection. A null fragment raises NullPointerException, while null
 * constructor arguments are caught by the asserts only when assertions are enabled.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.support.v4.app.Fragment;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ImageLoaderHelper> imageLoaderProvider;
  private final Provider<ApiService> apiServiceProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageLoaderHelper> imageLoaderProvider,
      Provider<ApiService> apiServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ImageLoaderHelper> imageLoaderProvider,
      Provider<ApiService> apiServiceProvider) {
    // Static factory that does the same as calling the constructor.
    return new BaseFragment_MembersInjector(supertypeInjector, imageLoaderProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
    instance.apiService = apiServiceProvider.get();
  }
}

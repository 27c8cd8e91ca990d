/*
 * A Dagger component for app-wide singletons that injects BaseActivity and exposes the image
 * loader and API service.
 */
package com.fenbevik.tasteapp.di.component;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.activity.BaseActivity;
import com.fenbevik.tasteapp.di.module.ApplicationModule;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide singletons; ActivityComponent depends on the ones exposed here.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    void injectActivity(BaseActivity activity);

    ImageLoaderHelper imageLoader();

    /**
     * Exposed so that a dependent component, such as ActivityComponent, can get the API service.
     */
    ApiService apiService();
}

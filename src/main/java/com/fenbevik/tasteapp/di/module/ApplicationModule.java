/*
 * Declares the application-wide Dagger bindings: the Application itself, an analytics manager, an
 * image loader and an API service. Each is built from the Application stored by the constructor,
 * and each provider carries @Singleton.
 */
package com.fenbevik.tasteapp.di.module;

import android.app.Application;

import com.fenbevik.fapi.ApiManager;
import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.helper.UILImageLoader;
import com.fenbevik.tasteapp.manager.AnalyticsManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {

    Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    public ApplicationModule() {
    }

    @Provides
    @Singleton
    public Application providesApplication() {
        return application;
    }

    @Provides
    @Singleton
    public AnalyticsManager provideAnalyticsManager() {

        // Passes the application context rather than an activity, which ties the manager to the
        // application's lifetime.
        return new AnalyticsManager(this.application.getApplicationContext());

    }

    @Provides
    @Singleton
    public ImageLoaderHelper provideImageLoader() {
        UILImageLoader imageLoader = new UILImageLoader();
        // init is called before getImageLoader, and only the returned helper leaves this method;
        // the UILImageLoader wrapper is not kept.
        imageLoader.init(this.application.getApplicationContext());
        return imageLoader.getImageLoader();
    }

    @Provides
    @Singleton
    public ApiService provideApiService() {
        ApiManager apiManager = new ApiManager();
        // The base URL comes from the fapi_api string resource, so changing the server means
        // editing that resource.
        String apiUrl = this.application.getString(R.string.fapi_api);
        return apiManager.init(this.application, apiUrl);
    }


}

/*
 * Base for activities whose image loader, API service and analytics manager are injected at
 * creation. onCreate injects through the application component before setting the layout, so
 * subclasses can use the services in their own onCreate. Resume and pause forward lifecycle events
 * to the analytics manager, and onDestroy drops every reference.
 */
package com.fenbevik.tasteapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenbevik.fapi.service.ApiService;
import com.fenbevik.tasteapp.TasteAppApplication;
import com.fenbevik.tasteapp.di.component.ActivityComponent;
import com.fenbevik.tasteapp.di.component.ApplicationComponent;
import com.fenbevik.tasteapp.di.component.DaggerActivityComponent;
import com.fenbevik.tasteapp.di.module.ActivityModule;
import com.fenbevik.tasteapp.helper.ImageLoaderHelper;
import com.fenbevik.tasteapp.manager.AnalyticsManager;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {

  @Inject ImageLoaderHelper imageLoader;
  @Inject ApiService apiService;
  @Inject AnalyticsManager analyticsManager;

  public ActivityComponent activityComponent;

  public AnalyticsManager getAnalyticsManager() {
    return analyticsManager;
  }

  public ApiService getApiService() {
    return apiService;
  }

  protected ApplicationComponent getApplicationComponent() {
    return ((TasteAppApplication)getApplication()).getApplicationComponent();
  }

  /**
   * Builds the activity component on first call, from the application component and an
   * ActivityModule bound to this activity; onDestroy resets it so a later call would rebuild it.
   */
  public ActivityComponent getComponent() {
    if (activityComponent == null) {
      initActivityComponent();
    }
    return activityComponent;
  }

  public ImageLoaderHelper getImageLoader() {
    return imageLoader;
  }

  protected void initActivityComponent() {
    activityComponent = DaggerActivityComponent.builder()
        .applicationComponent(getApplicationComponent())
        .activityModule(new ActivityModule(this))
        .build();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getApplicationComponent().injectActivity(this);

    // A zero layout id means the subclass sets its own content view.
    if (setTemplateLayout() != 0) {
      setContentView(setTemplateLayout());
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    imageLoader = null;
    apiService = null;
    analyticsManager = null;
    activityComponent = null;
  }

  @Override protected void onPause() {
    getAnalyticsManager().pauseCollectingLifecycleData();
    super.onPause();
  }

  @Override protected void onResume() {
    getAnalyticsManager().collectLifecycleData(this);
    super.onResume();
  }

  /**
   * Package-private and abstract, so only subclasses in this package can implement it; onCreate
   * calls it twice, once for the zero check and once for setContentView.
   */
  abstract int setTemplateLayout();
}

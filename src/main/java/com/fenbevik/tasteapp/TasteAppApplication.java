/*
 * Sets up process-wide services once at startup and keeps them reachable for the rest of the app.
 * onCreate starts crash reporting, the ActiveAndroid database, icon fonts, the dependency graph,
 * Stetho and the push SDK, then publishes the application context through a static getter. A
 * string-keyed map of shared values sits alongside; its accessors tolerate the map being null
 * after onTerminate, and the setter recreates it.
 */
package com.fenbevik.tasteapp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.renmelia.etpushsdk.ETException;
import com.renmelia.etpushsdk.ETPush;
import com.renmelia.etpushsdk.ETPushConfig;
import com.facebook.stetho.Stetho;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.fenbevik.tasteapp.activity.NotificationActivity;
import com.fenbevik.tasteapp.di.component.ApplicationComponent;
import com.fenbevik.tasteapp.di.component.DaggerApplicationComponent;
import com.fenbevik.tasteapp.di.module.ApplicationModule;
import com.fenbevik.tasteapp.helper.NotificationUtils;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class TasteAppApplication extends Application {

  /**
   * Null until onCreate runs; it then holds the application context, so code without a Context can
   * reach one through getContext.
   */
  private static Context context;
  private HashMap<String, Object> applicationVariable;
  private ApplicationComponent applicationComponent;
  public static String TAG = "ETDEBUG";

  public static Context getContext() {
    return context;
  }

  public ApplicationComponent getApplicationComponent() {
    return applicationComponent;
  }

  /**
   * Returns null both for a missing key and when the map is gone after onTerminate, so a stored
   * null can't be told apart from an absent key.
   */
  public Object getApplicationVariable(String key) {
    if (applicationVariable != null && applicationVariable.containsKey(key)) {
      return applicationVariable.get(key);
    }
    return null;
  }

  /**
   * Each call builds a fresh component; onCreate keeps the one it builds, and activities read it
   * through getApplicationComponent.
   */
  public ApplicationComponent initComponent() {
    return DaggerApplicationComponent.builder()
        .applicationModule(new ApplicationModule(this))
        .build();
  }

  @Override public void onCreate() {
    super.onCreate();
    Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
    ActiveAndroid.initialize(this);
    Iconify.with(new FontAwesomeModule()).with(new IoniconsModule());
    applicationVariable = new HashMap<String, Object>();
    applicationComponent = initComponent();
    Stetho.initializeWithDefaults(this);
    TasteAppApplication.context = getApplicationContext();

    // Push setup reads its app id, token and sender id from string resources; a configuration
    // failure is only logged under TAG, so startup continues without push.
    try {
      ETPush.readyAimFire(new ETPushConfig.Builder(this)
          .setEtAppId(getResources().getString(R.string.et_app_id))
          .setAccessToken(getResources().getString(R.string.et_access_token))
          .setGcmSenderId(getResources().getString(R.string.gcm_sender_id))
          .setAnalyticsEnabled(true)
          .setPiAnalyticsEnabled(true)
          .setLocationEnabled(false)
          .setCloudPagesEnabled(false)
          .setLogLevel(Log.ERROR)
          .setNotificationRecipientClass(NotificationActivity.class)
          .build());
    } catch (ETException e) {
      Log.e(TAG, e.getMessage(), e);
    }
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    NotificationUtils.showDebugMessage(this, "Memory is low !!!");
  }

  /**
   * After this the map and component are null; the map accessors check for null rather than
   * throwing.
   */
  @Override public void onTerminate() {
    ActiveAndroid.dispose();
    applicationVariable.clear();
    applicationVariable = null;
    applicationComponent = null;
    super.onTerminate();
  }

  public void removeAllApplicationVariable() {
    if (applicationVariable != null) {
      applicationVariable.clear();
    }
  }

  public void removeApplicationVariableKey(String key) {
    if (applicationVariable != null) {
      applicationVariable.remove(key);
    }
  }

  /**
   * Recreates the map if onTerminate dropped it, so a put never hits a null map.
   */
  public void setApplicationVariable(String key, Object obj) {
    if (applicationVariable == null) {
      applicationVariable = new HashMap<String, Object>();
    }
    applicationVariable.put(key, obj);
  }

}

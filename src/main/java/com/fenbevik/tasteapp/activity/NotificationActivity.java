package com.fenbevik.tasteapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmelia.etpushsdk.ETLandingPagePresenter;

/**
 * Opened when a push notification is tapped, with the message's extras: it opens the message's
 * landing page ("url") if it has one, else the app's start.
 */
public class NotificationActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
      startActivity(new Intent(this, SplashScreenActivity.class));
    } else {
      startActivity(new Intent(this, ETLandingPagePresenter.class).putExtras(getIntent()));
    }
    finish();
  }
}

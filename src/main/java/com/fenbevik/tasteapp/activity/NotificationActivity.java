package com.fenbevik.tasteapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened when a push notification is tapped: it hands over to the app's start.
 */
public class NotificationActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(new Intent(this, SplashScreenActivity.class));
    finish();
  }
}

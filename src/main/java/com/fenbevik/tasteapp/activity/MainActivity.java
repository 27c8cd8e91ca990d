package com.fenbevik.tasteapp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenbevik.iab.IABManager;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.fragment.HomePageFragment;
import com.fenbevik.tasteapp.activity.fragment.smartTimer.SmartTimerClockFragment;

/**
 * The app's shell: toolbar, drawers and the screens in container_body. The home page comes first,
 * outside the back stack, and reads the "preferenceConfig" extra of this activity's intent.
 */
public class MainActivity extends BaseToolbarDrawerActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.container_body, new HomePageFragment()).commit();
    }
  }

  /**
   * A tapped smart timer notification reuses this activity and shows the running clock.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    if (intent.getBooleanExtra(SmartTimerClockFragment.SMART_TIMER_NOTIFICATION_ACTIVE, false)
        && !(getCurrentFragment() instanceof SmartTimerClockFragment)) {
      replaceFragmentContent(new SmartTimerClockFragment());
    }
  }

  public IABManager getIabManager() {
    return getComponent().iabManager().get();
  }

  @Override int setTemplateLayout() {
    return R.layout.activity_main;
  }
}

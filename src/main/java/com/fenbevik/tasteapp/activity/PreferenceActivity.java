package com.fenbevik.tasteapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.fragment.preference.PreferenceIntroFragment;

/**
 * The preference questionnaire: the intro first, then the steps. The steps carry their own
 * toolbar and back arrow.
 */
public class PreferenceActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.preferenceContainer, new PreferenceIntroFragment()).commit();
    }
  }

  public void replaceFragmentContent(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().replace(R.id.preferenceContainer, fragment).commit();
  }

  /**
   * The shown screen gets the first chance to consume back, as in the main shell.
   */
  @Override public void onBackPressed() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.preferenceContainer);
    if (fragment instanceof BaseToolbarDrawerActivity.FragmentCallbacks
        && ((BaseToolbarDrawerActivity.FragmentCallbacks) fragment).onBackPressedCallback()) {
      return;
    }
    super.onBackPressed();
  }

  @Override int setTemplateLayout() {
    return R.layout.activity_preference;
  }
}

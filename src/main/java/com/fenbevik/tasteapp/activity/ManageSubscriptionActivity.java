/*
 * Shows BillingTestFragment as its only content.
 */
package com.fenbevik.tasteapp.activity;

import android.os.Bundle;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.fragment.BillingTestFragment;

/**
 * Settings' subscription screen: the subscription's state and a purchase, through BillingTestFragment.
 */
public class ManageSubscriptionActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // After a rotation the fragment manager restores the existing fragment, so adding it only on a
    // fresh start keeps a single copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.manageSubscriptionContainer, new BillingTestFragment()).commit();
    }
  }

  @Override int setTemplateLayout() {
    return R.layout.activity_manage_subscription;
  }
}

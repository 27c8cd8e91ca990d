/*
 * Shows the subscription offer: an optional intro page in a WebView and a subscribe button that
 * starts a subscription purchase through the activity's IABManager. On success it restarts the
 * splash screen and closes itself; on failure it shows the result text.
 */
package com.fenbevik.tasteapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbevik.iab.IABManager;
import com.fenbevik.iab.helper.IabResult;
import com.fenbevik.iab.helper.Purchase;
import com.fenbevik.tasteapp.R;

/**
 * The subscription offer shown when the splash finds no subscription: an intro page, skipped with
 * SKIP_INTRO_FLAG for users who had one before, and the subscribe button.
 */
public class IntroWebViewActivity extends BaseActivity {

  public static final String SKIP_INTRO_FLAG = "skipIntro";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView introWebView = (WebView) findViewById(R.id.introWebView);
    // The flag defaults to false, so the intro page shows unless the launching intent asks to skip
    // it.
    if (getIntent().getBooleanExtra(SKIP_INTRO_FLAG, false)) {
      introWebView.setVisibility(View.GONE);
    } else {
      introWebView.loadData("<h2>Welcome</h2><p>Subscribe to cook from every cookbook, plan with the smart timer and keep your shopping list.</p>",
          "text/html", "utf-8");
    }
    findViewById(R.id.subscribeBtn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        subscribe();
      }
    });
  }

  /**
   * A completed purchase goes back through the splash, which checks the subscription again.
   */
  private void subscribe() {
    final TextView subscriptionStatusTxt = (TextView) findViewById(R.id.subscriptionStatusTxt);
    IABManager iabManager = getComponent().iabManager().get();
    // false asks IABManager for a subscription rather than a one-time product, and the product id
    // comes from the subscription_product_id string resource.
    iabManager.purchaseSubscription(getString(R.string.subscription_product_id), false, new IABManager.onProductPurchaseComplete() {
      @Override public void onPurchaseComplete(Purchase purchase, IabResult result) {
        startActivity(new Intent(IntroWebViewActivity.this, SplashScreenActivity.class));
        // Finishing takes this screen off the back stack, so back does not return here.
        finish();
      }

      @Override public void onPurchaseFailure(IabResult result) {
        // The result prints as its message followed by the response code, for example "The
        // purchase did not go through: purchase of X failed (response 1)".
        subscriptionStatusTxt.setText("The purchase did not go through: " + result);
      }
    });
  }

  @Override int setTemplateLayout() {
    return R.layout.activity_intro_web_view;
  }
}

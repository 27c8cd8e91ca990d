package com.fenbevik.iab;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.fenbevik.iab.helper.IabResult;
import com.fenbevik.iab.helper.Purchase;
import com.fenbevik.tasteapp.model.db.SubscriptionStatusDb;

import java.util.ArrayList;
import java.util.List;

import billing.PlayBilling;

/**
 * Subscription queries and purchases through Google Play billing, and the last known status in
 * the "subscription_status" table. A query answers with one IABData per sku, owned or not.
 */
public class IABManager {
    private static final String TAG = "IABManager";

    private Activity activity;
    private boolean debug;
    private TextView debugView;

    public interface onProductQueryComplete {
        void onIABQueryComplete(List<IABData> iabDataList);

        void onIABQueryFailure(String message);
    }

    public interface onProductPurchaseComplete {
        void onPurchaseComplete(Purchase purchase, IabResult result);

        void onPurchaseFailure(IabResult result);
    }

    public IABManager(Activity activity, boolean debug) {
        this(activity, debug, null);
    }

    /**
     * With debug on, each step is logged, and appended to debugView when one is given.
     */
    public IABManager(Activity activity, boolean debug, TextView debugView) {
        this.activity = activity;
        this.debug = debug;
        this.debugView = debugView;
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
            if (debugView != null) {
                debugView.append("\n" + message);
            }
        }
    }

    /**
     * inApp false queries subscriptions, true one-time products.
     */
    public void getInventory(List<String> skus, boolean inApp, onProductQueryComplete callback) {
        List<IABData> result = new ArrayList<>();
        for (String sku : skus) {
            Long purchaseTime = PlayBilling.queryPurchase(sku);
            result.add(purchaseTime == null
                    ? new IABData(sku, false, IABData.NONE_STATE, 0)
                    : new IABData(sku, true, IABData.PURCHASE_STATE, purchaseTime));
            log((inApp ? "product " : "subscription ") + sku + (purchaseTime == null ? " not purchased" : " purchased"));
        }
        callback.onIABQueryComplete(result);
    }

    public void purchaseSubscription(String sku, boolean inApp, onProductPurchaseComplete callback) {
        int response = PlayBilling.purchase(sku);
        if (response != 0) {
            log("purchase of " + sku + " failed, response " + response);
            callback.onPurchaseFailure(new IabResult(response, "purchase of " + sku + " failed"));
            return;
        }
        log("purchased " + sku);
        callback.onPurchaseComplete(new Purchase(sku, System.currentTimeMillis()), new IabResult(0, "OK"));
    }

    /**
     * The stored status from the last query, null when none was ever stored.
     */
    public SubscriptionStatusDb getPreviousSubscriptionStatus() {
        return new Select().from(SubscriptionStatusDb.class).executeSingle();
    }

    /**
     * Keeps one row: subscribed only for a purchased product in the purchased state.
     */
    public void updateSubscriptionToDb(IABData iabData) {
        SubscriptionStatusDb status = getPreviousSubscriptionStatus();
        if (status == null) {
            status = new SubscriptionStatusDb();
        }
        boolean subscribed = iabData.getPurchased() && iabData.getPurchaseState() == IABData.PURCHASE_STATE;
        status.setSubscribed(subscribed);
        if (subscribed) {
            status.setLastPurchased(iabData.getPurchaseTime());
        }
        status.setLastUpdated(System.currentTimeMillis());
        status.save();
    }

    public void destroy() {
        activity = null;
        debugView = null;
    }
}

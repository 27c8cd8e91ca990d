/*
 * Checks the subscription path against the billing stub. queryOne asks IABManager.getInventory for
 * one SKU and captures whatever the callback receives, then each test writes that result with
 * updateSubscriptionToDb and reads it back with getPreviousSubscriptionStatus. setUp gives each
 * test a fresh ActiveAndroid database and a manager bound to a Robolectric activity. tearDown
 * clears the owned SKU in PlayBilling and disposes the database, so the purchase one test sets is
 * undone before the next runs.
 */
package com.fenbevik.iab;

import android.app.Activity;
import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.fenbevik.tasteapp.model.db.SubscriptionStatusDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billing.PlayBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules SplashScreenActivity.handleSubscriptionQueryComplete rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IABManagerTest {
    /**
     * The SKU that queryOne asks for and the one setOwnedForTest marks as owned; the two must
     * match for the paid case to see a purchase.
     */
    private static final String SKU = "subscription_monthly";

    private IABManager iabManager;
    /**
     * Callback results in arrival order: a list means success and a String means failure, so a
     * failure makes the cast in queryOne throw.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Both callbacks only record what they receive; all checks stay in queryOne, after
     * getInventory returns.
     */
    private final IABManager.onProductQueryComplete queryCallback = new IABManager.onProductQueryComplete() {
        @Override
        public void onIABQueryComplete(List<IABData> iabDataList) {
            answers.add(iabDataList);
        }

        @Override
        public void onIABQueryFailure(String message) {
            answers.add(message);
        }
    };

    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        iabManager = new IABManager(activity, true);
    }

    @After
    public void tearDown() {
        PlayBilling.setOwnedForTest(SKU, null);
        ActiveAndroid.dispose();
    }

    @SuppressWarnings("unchecked")
    private IABData queryOne() {
        answers.clear();
        // The size check below only holds if getInventory has delivered its callback before it
        // returns.
        iabManager.getInventory(Collections.singletonList(SKU), false, queryCallback);
        assertEquals(1, answers.size());
        List<IABData> list = (List<IABData>) answers.get(0);
        assertEquals(1, list.size());
        return list.get(0);
    }

    @Test
    public void unpaidByDefaultAndStoredAsNotSubscribed() {
        // A fresh database has no stored status row yet.
        assertNull(iabManager.getPreviousSubscriptionStatus());

        IABData unpaid = queryOne();
        assertFalse(unpaid.getPurchased());
        // An unpaid item carries some purchase state other than the purchased constant.
        assertNotEquals(IABData.PURCHASE_STATE, unpaid.getPurchaseState());
        iabManager.updateSubscriptionToDb(unpaid);
        assertFalse(iabManager.getPreviousSubscriptionStatus().getSubscribed());
    }

    @Test
    public void ownedSubscriptionIsStoredAsSubscribedInOneRow() {
        // The unpaid result is stored first, so the paid write below must update that row rather
        // than add a second one, which the row count at the end checks.
        iabManager.updateSubscriptionToDb(queryOne());
        // Marks the SKU owned with purchase time 1000, which must come back as lastPurchased.
        PlayBilling.setOwnedForTest(SKU, 1000L);

        IABData paid = queryOne();
        assertTrue(paid.getPurchased());
        assertEquals(IABData.PURCHASE_STATE, paid.getPurchaseState());
        iabManager.updateSubscriptionToDb(paid);
        assertTrue(iabManager.getPreviousSubscriptionStatus().getSubscribed());
        assertEquals(1000L, iabManager.getPreviousSubscriptionStatus().getLastPurchased());
        assertEquals(1, new Select().from(SubscriptionStatusDb.class).execute().size());
    }
}

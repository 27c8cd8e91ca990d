// Stand-in for the Google Play billing service (host service): nothing is paid for and a purchase never goes through; only a test's own call may mark a product as owned.
package billing;

import java.util.HashMap;
import java.util.Map;

public final class PlayBilling {
    /** Play's answer to a purchase the user could not complete (BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE). */
    public static final int BILLING_UNAVAILABLE = 3;

    private static final Map<String, Long> OWNED = new HashMap<>();

    private PlayBilling() {
    }

    /** For tests only: marks sku as bought at purchaseTime (ms), or as not owned when null. */
    public static synchronized void setOwnedForTest(String sku, Long purchaseTime) {
        if (purchaseTime == null) {
            OWNED.remove(sku);
        } else {
            OWNED.put(sku, purchaseTime);
        }
    }

    /** Purchase time of an owned sku, null when it is not owned. */
    public static synchronized Long queryPurchase(String sku) {
        return OWNED.get(sku);
    }

    /** Response code of a purchase attempt: it never succeeds here. */
    public static int purchase(String sku) {
        return BILLING_UNAVAILABLE;
    }
}

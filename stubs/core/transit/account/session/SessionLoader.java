// Stand-in for the billing library's purchase check (the store's billing service is not here).
// It answers from the purchases it holds; the app never adds one, only a test's own call may, so
// a run answers unpaid.
package core.transit.account.session;

import android.content.Context;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class SessionLoader {

    /** Told on the main thread once the purchases are loaded, or why they could not be. */
    public interface Handler {
        void onSessionLoaded(SessionLoader loader);

        void onSessionError(int code, Throwable error);
    }

    /** The error code when the billing service is unavailable. */
    public static final int BILLING_UNAVAILABLE = 3;

    private static final Set<String> owned = new HashSet<>();

    private final String licenseKey;
    private final boolean subscription;

    public SessionLoader(Context context, String productId, String licenseKey, boolean subscription,
                         boolean loadNow, Handler handler) {
        this.licenseKey = licenseKey;
        this.subscription = subscription;
        if (loadNow) {
            load(handler);
        }
    }

    private void load(final Handler handler) {
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (licenseKey == null || licenseKey.isEmpty()) {
                    handler.onSessionError(BILLING_UNAVAILABLE, new IllegalArgumentException("No licence key"));
                } else {
                    handler.onSessionLoaded(SessionLoader.this);
                }
            }
        });
    }

    /** Whether the store holds a purchase of productId (one-time products only). */
    public boolean isPurchased(String productId) {
        synchronized (owned) {
            return !subscription && owned.contains(productId);
        }
    }

    /** For tests only: the store now holds a purchase of productId. */
    public static void addPurchase(String productId) {
        synchronized (owned) {
            owned.add(productId);
        }
    }

    /** For tests only: the store holds no purchases. */
    public static void clearPurchases() {
        synchronized (owned) {
            owned.clear();
        }
    }
}

/*
 * Walks the children of a purchase record in the Realtime Database and copies the order, product,
 * token, purchase date and validation state into CloudSync.profile. The purchase date string is
 * parsed with the pattern yyyy-MM-dd HH:mm:ss.SSS, and an expiry one calendar year later is
 * derived from it. A purchaseValidated child that reads true switches the profile to premium.
 * After the walk the shared connection is optionally taken offline and the task completes;
 * cancellation runs the same teardown and fails the task.
 */
package app.ixrivik.sync;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class PremiumCheckListener implements ValueEventListener {

    final boolean clearSession;
    final TaskCompletionSource callback;
    PremiumCheckListener(boolean clearSession, TaskCompletionSource callback) {
        this.clearSession = clearSession;
        this.callback = callback;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.d("FirebaseManager", "CHECK PREMIUM (FIREBASE) SUCCESS");

        // Children are matched by key in whatever order the snapshot yields them. Unknown keys are
        // ignored, and an empty snapshot changes nothing before the task completes with true.
        for (DataSnapshot child : dataSnapshot.getChildren()) {

            if (child != null && child.getKey() != null && child.getKey().equals("orderId"))
                CloudSync.profile.setOrderId(child.getValue(String.class));

            if (child != null && child.getKey() != null && child.getKey().equals("productId"))
                CloudSync.profile.setProductId(child.getValue(String.class));

            if (child != null && child.getKey() != null && child.getKey().equals("purchaseDate")) {

                // Locale.US keeps the parsing independent of the device locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

                String date = child.getValue(String.class);

                Calendar aux = Calendar.getInstance();

                // If parsing fails, aux keeps the current time from Calendar.getInstance, and that
                // time is what gets stored below.
                try {
                    aux.setTime(format.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                CloudSync.profile.setPurchaseDate(aux.getTimeInMillis());
                // Calendar.add moves by a calendar year, so the expiry is the same clock time one
                // year on rather than a fixed count of days.
                aux.add(Calendar.YEAR, 1);
                CloudSync.profile.setNoAdsExpirationYear(aux.getTimeInMillis());
            }


            if (child != null && child.getKey() != null && child.getKey().equals("purchaseToken"))
                CloudSync.profile.setPurchaseToken(child.getValue(String.class));

            if (child != null && child.getKey() != null && child.getKey().equals("purchaseValidated")) {
                // The value is stored first and then read back through the profile to decide the
                // premium switch.
                CloudSync.profile.setPurchaseValidated(child.getValue(Boolean.class));
                if (CloudSync.profile.isPurchaseValidated()){
                    CloudSync.profile.setPremiumFirebase(false);
                    CloudSync.profile.setPremium(true);
                }
            }
        }

        if (this.clearSession && CloudSync.database != null){
            DatabaseReference.goOffline();
            CloudSync.database = null;
        }

        if (callback!= null)
            callback.setResult(true);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        if (this.clearSession && CloudSync.database != null){
            DatabaseReference.goOffline();
            CloudSync.database = null;
        }
        if (callback!= null)
            callback.setException(databaseError.toException());
    }
}

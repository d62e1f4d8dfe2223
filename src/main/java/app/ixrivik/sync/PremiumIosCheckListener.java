/*
 * Reads an iOS-side purchase record from the Realtime Database into CloudSync.profile. A
 * transactionId child alone marks the purchase validated and premium. A purchaseDate child is
 * parsed with the same pattern as the Play-side check, but no expiry is derived. Teardown of the
 * shared connection and task completion follow the walk, and cancellation fails the task after the
 * same teardown.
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

final class PremiumIosCheckListener implements ValueEventListener {

    final boolean clearSession;
    final TaskCompletionSource callback;

    PremiumIosCheckListener(boolean clearSession, TaskCompletionSource callback) {
        this.clearSession = clearSession;
        this.callback = callback;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.e("FirebaseManager", "CHECK PREMIUM FIREBASE IOS");

        for (DataSnapshot child : dataSnapshot.getChildren()) {

            // No validation flag is read here; the presence of this key by itself sets premium.
            if (child != null && child.getKey() != null && child.getKey().equals("transactionId")) {

                CloudSync.profile.setTransactionId(child.getValue(String.class));
                CloudSync.profile.setPurchaseValidated(true);
                CloudSync.profile.setPremium(true);
            }

            if (child != null && child.getKey() != null && child.getKey().equals("purchaseDate")) {

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

                String date = child.getValue(String.class);

                Calendar aux = Calendar.getInstance();

                // A parse failure leaves aux at the current time, which is then stored as the
                // purchase date.
                try {
                    aux.setTime(format.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                CloudSync.profile.setPurchaseDate(aux.getTimeInMillis());
            }

            // Runs for every child with a key, including children not matched above.
            if (child != null && child.getKey() != null)
                CloudSync.profile.setPremiumFirebase(false);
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

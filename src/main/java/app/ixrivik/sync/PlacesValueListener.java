/*
 * Parses a JSON array string read from the Realtime Database into home, work and saved Place
 * entries on CloudSync.profile. It then optionally takes the shared connection offline and
 * completes the caller's task. A JSONException anywhere in the parse is caught and printed. In
 * that case, entries applied before the failure stay applied, setPlaces(false) is skipped, and the
 * task still completes with true.
 */
package app.ixrivik.sync;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.ixrivik.objects.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlacesValueListener implements ValueEventListener {

    final boolean clearSession;
    final TaskCompletionSource callback;

    PlacesValueListener(boolean clearSession, TaskCompletionSource callback) {
        this.clearSession = clearSession;
        this. callback = callback;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.e("FirebaseManager", "Get PLACES (FIREBASE) success!");
        if (dataSnapshot.getValue() != null) {

            // Stored array: [0] home, [1] work, [2] object holding the "places" list
            try {
                JSONArray json = new JSONArray(dataSnapshot.getValue(String.class));
                JSONObject home = json.getJSONObject(0);
                // An entry that still carries a "home" key is not turned into a Place. Any other
                // object is parsed whole from its JSON text and marks home as set.
                if (!home.has("home")) {
                    Place aux =  new Place(home.toString());
                    CloudSync.profile.setHomePlace(aux);
                    CloudSync.profile.setHome(true);
                }
                JSONObject work = json.getJSONObject(1);
                // Index 1 follows the same rule, with the "work" key deciding whether the entry is
                // skipped.
                if (!work.has("work")) {
                    Place aux = new Place(work.toString());
                    CloudSync.profile.setWorkPlace(aux);
                    CloudSync.profile.setWork(true);
                }
                JSONArray places = json.getJSONObject(2).getJSONArray("places");
                // Elements are appended in array order, and an empty list appends nothing.
                for (int i=0; i< places.length(); i++){
                    JSONObject aux = places.getJSONObject(i);
                    Place place = new Place(aux.toString());
                    CloudSync.profile.appendPlace(place);
                }

                // Reached only when all three indices parsed, so a partial parse leaves this flag
                // as it was.
                CloudSync.profile.setPlaces(false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.clearSession && CloudSync.database != null){
            DatabaseReference.goOffline();
            CloudSync.database = null;
        }

        if (this.callback!= null)
            this.callback.setResult(true);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

        Log.e("FirebaseManager", "Get PLACES (FIREBASE) cancelled!");

        if (this.clearSession && CloudSync.database != null){
            DatabaseReference.goOffline();
            CloudSync.database = null;
        }

        if (this.callback!= null)
            this.callback.setException(databaseError.toException());
    }
}

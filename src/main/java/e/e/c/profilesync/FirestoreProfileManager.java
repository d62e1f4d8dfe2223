/*
 * Syncs the signed-in user's profile with the Firestore document userAccount/<Firebase user id>.
 * syncProfile reads the document, and ProfileSyncTaskListener then merges the fields from
 * buildProfileMap back into it. The first constructor uses the default Firestore instance. The
 * second finds or creates a FirebaseApp named "custom" from the given options and binds Firestore
 * to that app. Both constructors build a SessionPrefs from the context, which supplies the
 * document id and the profile fields.
 */
package e.e.c.profilesync;

import android.content.Context;

import app.login.LoginUtils;
import app.login.SessionPrefs;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirestoreProfileManager {

    private Context context;

    FirebaseFirestore firestore;
    SessionPrefs session;

    public FirestoreProfileManager(Context context){
        this.firestore = FirebaseFirestore.getInstance();
        this.context = context;
        this.session = new SessionPrefs(context);
    }

    public void syncProfile(TaskCompletionSource<Boolean> callback){
        // Without a network or a Firebase user id, trySetResult(false) completes the callback and
        // does not throw if the callback was already set.
        if (LoginUtils.isNetworkAvailable(this.context) && this.session.getFirebaseUserId() != null)
            this.firestore
                    .collection("userAccount")
                    .document(this.session.getFirebaseUserId())
                    .get()
                    .addOnCompleteListener(new ProfileSyncTaskListener(this, callback));
        else
            callback.trySetResult(false);
    }

    final Map<String, Object> buildProfileMap() {
        Map<String, Object> profile = new HashMap<>();
        // providerId takes session.getUserId, not the Firebase id used as the document key.
        profile.put("providerId", this.session.getUserId());
        profile.put("name", this.session.getName());
        profile.put("email", this.session.getEmail());
        return profile;
    }

    public FirestoreProfileManager(Context context, FirebaseOptions callback){

        FirebaseApp app = null;

        List<FirebaseApp> firebases = FirebaseApp.getApps(context);

        for (FirebaseApp firebase : firebases) {
            String name = firebase.getName();
            // Matches the app by exact name; when nothing matches, app stays null and the app is
            // created below.
            if (name.equals("custom")) {
                app = firebase;
            }
        }

        if (app == null) {
            // initializeApp registers the app under "custom" and getInstance fetches it back by
            // that name, so later constructions find it through the loop above.
            FirebaseApp.initializeApp(context, callback, "custom");
            app = FirebaseApp.getInstance("custom");
        }

        this.firestore = FirebaseFirestore.getInstance(app);
        this.context = context;
        this.session = new SessionPrefs(context);
    }
}

// Stand-in for Cloud Firestore's DocumentReference (not served here): reads and writes one
// document of the FirebaseFirestore stand-in's in-memory store; set with SetOptions.merge() keeps
// the fields it does not name, nested maps included.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(getId(), firestore.read(path)));
    }

    public Task<Void> set(Object data) {
        return set(data, null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Only maps of fields are stored by this stand-in");
        }
        firestore.write(path, (Map<?, ?>) data, options != null && options.isMerge());
        return Tasks.forResult(null);
    }
}

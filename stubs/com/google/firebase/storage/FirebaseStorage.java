// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here):
// a bucket kept in memory, path -> uploaded bytes.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    final Map<String, byte[]> files = new HashMap<>();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}

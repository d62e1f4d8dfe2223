// Stand-in for Cloud Storage for Firebase's StorageException (firebase-storage, not served here).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(String message) {
        super(message);
    }
}

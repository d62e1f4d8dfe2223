// Stand-in for Firebase Realtime Database's DatabaseError (not served here): what a cancelled
// read or a failed write reports. The stand-in's own store never fails.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}

// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path into the
// FirebaseDatabase stand-in's value tree; single reads and writes with their listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public static void goOnline() {
        FirebaseDatabase.getInstance().goOnline();
    }

    public static void goOffline() {
        FirebaseDatabase.getInstance().goOffline();
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** Calls the listener once, on the main thread, with the value stored here. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.whenOnline(new Runnable() {
            @Override
            public void run() {
                database.onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataChange(new DataSnapshot(getKey(), database.read(path)));
                    }
                });
            }
        });
    }

    public Task<Void> setValue(Object value) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        setValue(value, new CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error == null) {
                    source.setResult(null);
                } else {
                    source.setException(error.toException());
                }
            }
        });
        return source.getTask();
    }

    public void setValue(final Object value, final CompletionListener listener) {
        // Objects of custom classes throw DatabaseException in this stub, whereas Firebase stores
        // their bean properties as a map.
        FirebaseDatabase.normalize(value);
        // While offline, this stub holds back the write itself, so reads see none of it until
        // goOnline, whereas Firebase applies the write locally at once and delays only its
        // completion.
        database.whenOnline(new Runnable() {
            @Override
            public void run() {
                database.write(path, value);
                if (listener != null) {
                    database.onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(null, DatabaseReference.this);
                        }
                    });
                }
            }
        });
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}

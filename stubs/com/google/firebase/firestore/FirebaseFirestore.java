// Stand-in for Cloud Firestore's FirebaseFirestore (not served here): one in-memory store of
// documents per Firebase app, shared by every caller in the process. Writes and reads complete
// at once through real play-services Tasks; their listeners run on the main thread as usual.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one document store per app name, created on first request; reads and writes copy every
 * value through normalize, so no caller holds a map the store keeps.
 */
public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> instances = new HashMap<>();

    /** Document path ("collection/id") to its fields. */
    private final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return instanceFor(FirebaseApp.DEFAULT_APP_NAME);
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return instanceFor(app.getName());
    }

    private static synchronized FirebaseFirestore instanceFor(String appName) {
        FirebaseFirestore firestore = instances.get(appName);
        if (firestore == null) {
            firestore = new FirebaseFirestore();
            instances.put(appName, firestore);
        }
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        // Only emptiness is checked here, whereas Cloud Firestore also throws when the path has an
        // even number of segments, so "users/42" passes here but is rejected there.
        if (collectionPath == null || collectionPath.isEmpty()) {
            throw new IllegalArgumentException("Provided collection path must not be empty.");
        }
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> fields = documents.get(path);
        return fields == null ? null : copyMap(fields);
    }

    synchronized void write(String path, Map<?, ?> data, boolean merge) {
        Map<String, Object> incoming = copyMap(data);
        Map<String, Object> fields = documents.get(path);
        if (fields == null || !merge) {
            documents.put(path, incoming);
        } else {
            mergeInto(fields, incoming);
        }
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Map<String, Object> incoming) {
        for (Map.Entry<String, Object> entry : incoming.entrySet()) {
            Object old = target.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                mergeInto((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            } else {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Copies a value the way the store keeps it: whole numbers as Long, dates as Timestamp. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            return copyMap((Map<?, ?>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double || value instanceof Timestamp) {
            return value;
        }
        // Cloud Firestore also accepts GeoPoint, Blob, DocumentReference and plain Java objects,
        // all of which this store rejects.
        throw new IllegalArgumentException("Unsupported field value: " + value.getClass().getName());
    }

    static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
        }
        return copy;
    }
}

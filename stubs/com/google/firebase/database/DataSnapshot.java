// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): a copy of the value
// at one place of the FirebaseDatabase stand-in's tree, as it was when read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * This stub gives back a map stored from a list as a Map, whereas Firebase returns a List when
     * the keys form a sequence such as 0, 1, 2.
     */
    public Object getValue() {
        return value;
    }

    /** The value as the given type; numbers convert between number types, nothing else converts. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return (T) value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (valueType == Integer.class || valueType == int.class) {
                return (T) Integer.valueOf(number.intValue());
            }
            if (valueType == Long.class || valueType == long.class) {
                return (T) Long.valueOf(number.longValue());
            }
            if (valueType == Double.class || valueType == double.class) {
                return (T) Double.valueOf(number.doubleValue());
            }
            if (valueType == Float.class || valueType == float.class) {
                return (T) Float.valueOf(number.floatValue());
            }
        }
        if (valueType == Boolean.class && value instanceof Boolean) {
            return (T) value;
        }
        // This stub does not turn maps into custom classes, so asking for one throws, whereas
        // Firebase fills the class's fields from the map.
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + valueType.getSimpleName());
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            childKey = part;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(childKey, node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(String.valueOf(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }
}

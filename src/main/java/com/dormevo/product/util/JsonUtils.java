package com.dormevo.product.util;

/**
 * The reply checks of the server clients: a reply passes when its text holds the given key. The
 * clients call the one check under several names.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static boolean contains(String json, String key) {
        return json != null && json.contains(key);
    }

    public static boolean hasKey(String json, String key) {
        return contains(json, key);
    }

    public static boolean containsKey(String json, String key) {
        return contains(json, key);
    }

    public static boolean hasField(String json, String key) {
        return contains(json, key);
    }

    public static boolean containsField(String json, String key) {
        return contains(json, key);
    }

    public static boolean isSuccess(String json, String key) {
        return contains(json, key);
    }
}

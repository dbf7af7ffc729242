/*
 * Pairs a string key with an array of commit requests; the byte-array form checks that its bytes
 * are non-null but stores a null key.
 */
package app.webview;

import java.util.Objects;

import request.CommitRequest;

public final class KeyedItems {
    public final String key;
    public final CommitRequest[] items;

    public KeyedItems(byte[] bytes, CommitRequest[] items) {
        // Throws NullPointerException for null bytes, which are then discarded.
        Objects.requireNonNull(bytes);
        this.key = null;
        this.items = items;
    }

    public KeyedItems(String key, CommitRequest[] items) {
        this.key = key;
        this.items = items;
    }
}

/*
 * Small in-memory bitmap cache for AddPhotoActivity's photo grid, keyed by file path; history
 * orders the keys and cache maps each key to its bitmap.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Keeps at most maxSize bitmaps; the oldest key is dropped first.
class BitmapCache {

    final AddPhotoActivity owner;
    /**
     * Keys ordered from least to most recently put; it holds the same keys as cache.
     */
    private List history;
    private Map cache;
    private int maxSize;

BitmapCache(AddPhotoActivity activity) {
owner = activity;
        history = new ArrayList();
        cache = new HashMap();
        maxSize = 10;
    }

    public Bitmap getBitmap(String key) {
        return (Bitmap)cache.get(key);
    }

    public void clear() {
        history.clear();
        cache.clear();
    }

    public void putBitmap(String key, Bitmap bitmap) {
        // A null key or null bitmap is ignored.
        if (key == null || bitmap == null) {
            return;
        }
        // A repeated key only moves to the newest end of history; the bitmap already stored stays,
        // and the new one is not stored.
        if (history.contains(key)) {
            history.remove(history.indexOf(key));
            history.add(key);
        } else {
            history.add(key);
            cache.put(key, bitmap);
            // Example: with maxSize 10, the 11th distinct key raises the size to 11, so history's
            // first key and its bitmap are removed; evicted bitmaps are not recycled here.
            if (history.size() > maxSize) {
                cache.remove(history.remove(0));
                return;
            }
        }
    }

}

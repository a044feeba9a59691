package com.belmenex.easylove.activity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Keeps at most maxSize bitmaps; the oldest key is dropped first.
class BitmapCache {

    final AddPhotoActivity owner;
    private List history;
    private Map cache;
    private int maxSize;

BitmapCache(AddPhotoActivity addphotoactivity) {
owner = addphotoactivity;
        history = new ArrayList();
        cache = new HashMap();
        maxSize = 10;
    }

    public Bitmap getBitmap(String s) {
        return (Bitmap)cache.get(s);
    }

    public void clear() {
        history.clear();
        cache.clear();
    }

    public void putBitmap(String s, Bitmap bitmap) {
        if (s == null || bitmap == null) {
            return;
        }
        // Putting a known key again only moves it to the newest position. The stored bitmap is
        // kept, not replaced.
        if (history.contains(s)) {
            int i = history.indexOf(s);
            history.remove(i);
            history.add(s);
        } else {
            history.add(s);
            cache.put(s, bitmap);
            // With maxSize 10, the 11th distinct key evicts history[0], the key least recently
            // put.
            if (history.size() > maxSize) {
                Object obj = history.remove(0);
                cache.remove(obj);
                return;
            }
        }
    }

}

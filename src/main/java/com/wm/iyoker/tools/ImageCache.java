/*
 * Process-wide bitmap cache keyed by string. Its limit is counted in bytes as one eighth of the
 * heap limit, and the least recently used bitmaps are evicted once the total exceeds it.
 */
package com.wm.iyoker.tools;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存（单例），最多占用进程可用内存的 1/8
 */
public class ImageCache {
    private static ImageCache instance;
    private LruCache<String, Bitmap> cache;

    private ImageCache() {
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Each entry is charged the size of its pixel buffer, so it matches the byte-based
                // limit. For example, a 100×100 ARGB_8888 bitmap costs 400 × 100 = 40,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * synchronized so that two threads cannot each create their own instance.
     */
    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}

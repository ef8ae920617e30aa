package helper;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps kept in memory, shared through instance, holding at most the given number of entries.
 */
public class MemoryCache extends LruCache<String, Bitmap> {
    public static MemoryCache instance;

    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}

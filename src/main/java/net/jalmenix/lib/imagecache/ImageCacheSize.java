/*
 * Sizes the image memory cache as a quarter of the maximum heap, in bytes.
 */
package net.jalmenix.lib.imagecache;

public class ImageCacheSize {
    private static final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();
    static final int cacheSizeBytes = maxMemoryBytes / 4;
}

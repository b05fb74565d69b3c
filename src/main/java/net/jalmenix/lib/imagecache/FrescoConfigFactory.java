/*
 * Builds one shared image pipeline configuration and reuses it. The bitmap memory cache is limited
 * by ImageCacheSize, and the disk cache sits in the app's cache directory.
 */
package net.jalmenix.lib.imagecache;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import net.jalmenix.base.BaseApplication;

public class FrescoConfigFactory {

    private static ImagePipelineConfig pipelineConfig;

    /**
     * Built on the first call only; later calls return the same object and ignore their context.
     */
    public static ImagePipelineConfig getConfig(Context context) {
        if (pipelineConfig == null) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            configure(builder, context);
            pipelineConfig = builder.build();
        }
        return pipelineConfig;
    }

    private static void configure(ImagePipelineConfig.Builder builder, final Context context) {

        // Total cache size and eviction queue size are both cacheSizeBytes; entry counts and the
        // size of a single entry are left unlimited.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                ImageCacheSize.cacheSizeBytes, Integer.MAX_VALUE, // Max entries in
                // the cache
                ImageCacheSize.cacheSizeBytes, Integer.MAX_VALUE, // Max
                // length of
                // eviction
                // queue
                Integer.MAX_VALUE);
        // The supplier always returns the same params object, so the limits never change while
        // running.
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        });
        // 配置磁盘缓存
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(BaseApplication.getApplication())
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir()).setBaseDirectoryName("imagepipeline_cache").setMaxCacheSize(41943040L).build();
        // The disk cache is capped at 41943040 bytes (40 MiB) under imagepipeline_cache in the
        // cache directory.
        builder.setMainDiskCacheConfig(diskCacheConfig);

    }
}

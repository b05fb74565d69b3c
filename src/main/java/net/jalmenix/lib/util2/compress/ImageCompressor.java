/*
 * Re-encodes a picture as a JPEG that fits within a maximum width and height. A Builder sets
 * quality, bounds, destination directory and file name on one instance, and compressToFile then
 * works in two passes: a bounds-only decode picks a power-of-two sample size, a real decode loads
 * the reduced bitmap, and an exact scale brings it inside the bounds. A failure to decode, create
 * the directory or write gives back the source file instead.
 */
package net.jalmenix.lib.util2.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.jalmenix.lib.log.LogUtils;

/**
 * Re-encodes a picture as JPEG, scaled down to fit a maximum width and height, into a directory
 * under a given file name.
 */
public class ImageCompressor {

    private int quality = 80;
    private float maxWidth = 720;
    private float maxHeight = 960;
    private String destinationDirectoryPath;
    /**
     * When null or empty, the output takes the source file's name.
     */
    private String fileName;

    private ImageCompressor(Context context) {
        // The default destination is an images folder under the app's cache directory.
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public static class Builder {

        /**
         * Setters write straight into this one instance, so build returns the same object every
         * time and later setter calls still change it.
         */
        private final ImageCompressor compressor;

        public Builder(Context context) {
            compressor = new ImageCompressor(context);
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setMaxWidth(float maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            compressor.destinationDirectoryPath = path;
            return this;
        }

        public Builder setFileName(String fileName) {
            compressor.fileName = fileName;
            return this;
        }

        public ImageCompressor build() {
            return compressor;
        }
    }

    /**
     * Returns the new file; when the source cannot be decoded or written, the source itself.
     */
    public File compressToFile(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read here; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample while the next halving still reaches either bound: 3000x4000 with
        // bounds 720x960 goes 1, 2, 4 and stops, since 375 and 500 are below, so it decodes at
        // 750x1000.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return source;
        }
        // Capped at 1, so small images are never enlarged; in the example min(720/750, 960/1000) =
        // 0.96 shrinks 750x1000 to about 720x960.
        float ratio = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (ratio < 1f) {
            // Math.max keeps each side at least one pixel for very thin images.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                    Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
        }
        File directory = new File(destinationDirectoryPath);
        // mkdirs is tried only when the directory is absent; if it fails, the source is returned.
        if (!directory.exists() && !directory.mkdirs()) {
            return source;
        }
        File target = new File(directory, fileName == null || fileName.isEmpty() ? source.getName() : fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // compress returns false when encoding fails; the finally block still closes the
            // stream on every path.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return source;
            }
            return target;
        } catch (IOException e) {
            LogUtils.logException(e);
            return source;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
        }
    }
}

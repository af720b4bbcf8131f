package com.tormetec.lawyerdove.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tormetec.lawyerdove.helper.ActivityStackManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before they are uploaded.
 */
public final class BitmapUtil {

    /** The longest side, in pixels, a compressed picture keeps. */
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG copy of the picture, at most MAX_SIDE pixels on its longest side, to the
     * cache folder and returns its path; a file that is not a picture is returned as it is.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Sample sizes stay powers of two. For a 4000×3000 picture: 4000 > 1280, then 2000 > 1280,
        // then 1000, so the sample is 4 and the result is near 1000×750. If the size can't be
        // read, the sides are -1 and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Null means the file could not be decoded as a picture.
        if (bitmap == null) {
            return path;
        }
        // The time in the name keeps each copy apart in the cache folder.
        File out = new File(ActivityStackManager.getInstance().getApplication().getCacheDir(),
                "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getPath();
        } catch (IOException e) {
            return path;
        } finally {
            // This runs after the return value is taken, on both the written and the failed path.
            bitmap.recycle();
        }
    }
}

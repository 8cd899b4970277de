/*
 * Shrinks a stored photo in two stages. decodeSampledBitmap first reads only the dimensions, then
 * decodes with the power-of-two sample size from sampleSize, and compressImageToFile scales that
 * result down to fit exactly and writes it as a JPEG at quality 80.
 */
package com.obsatix.fastfast_driver.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes camera photos at a reduced size and writes smaller JPEG copies for upload.
 */
public class BitmapUtils {

    /**
     * Decodes the image with the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight. If the file cannot be read, these stay -1, the sample size stays 1 and the
        // second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes a JPEG copy of the image at srcPath, scaled down to fit maxWidth x maxHeight, to dest
     * (or to "temp_photo_compressed.jpg" beside the source when dest is null) and returns that file.
     */
    public static File compressImageToFile(int maxWidth, int maxHeight, String srcPath, File dest) throws IOException {
        Bitmap bitmap = decodeSampledBitmap(srcPath, maxWidth, maxHeight);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        // Sampling stops at or above the requested size, so this step finishes the fit. A 4000 x
        // 3000 photo asked to fit 1024 x 768 samples at 2 to 2000 x 1500; both ratios then give
        // 0.512 and it becomes 1024 x 768. Smaller images keep a scale of 1 and are never
        // enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        if (dest == null) {
            dest = new File(new File(srcPath).getParentFile(), "temp_photo_compressed.jpg");
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return dest;
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubling continues only while both halved sides still meet the request. reqWidth and
        // reqHeight must be positive, because the loop ends only when a halved side drops below
        // them.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}

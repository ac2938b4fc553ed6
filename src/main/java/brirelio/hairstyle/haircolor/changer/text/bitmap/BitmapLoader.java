/*
 * Decodes bitmaps from a file path, an app asset or a resource in two passes. A bounds-only decode
 * fills outWidth and outHeight, a power-of-two inSampleSize is chosen from them, and a second
 * decode with that sample returns the pixels. The three loaders that take maxSize size the image
 * against a width and height cap, catch decode errors and OutOfMemoryError, and can return null.
 * The two-argument file loader sizes the image against the free-memory figure from
 * MemoryManagement and lets errors reach the caller. Bitmaps decoded from files are passed with
 * their path to BitmapProcessing.modifyOrientation.
 */
package brirelio.hairstyle.haircolor.changer.text.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import brirelio.hairstyle.haircolor.changer.text.sticker.MemoryManagement;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    /**
     * Holds the stream for the second asset pass. It is one static field shared by every
     * loadFromAsset call and is closed in that call's finally block.
     */
    private static InputStream istr;

    /**
     * maxSize is {maxWidth, maxHeight}. Any Exception or OutOfMemoryError, including one from the
     * orientation step, is swallowed and null is returned.
     */
    public static Bitmap load(Context mainActivity, int[] maxSize, String filePath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Sets the pre-Honeycomb inNativeAlloc field by reflection. If the field is
                // missing, the exception jumps to the outer catch, so this loader returns null.
                options.getClass().getField("inNativeAlloc").setBoolean(options, true);
            }
            // In this bounds-only pass decodeFile allocates no pixels and only fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true;
            // Turns off density scaling so the sizes read match the stored pixels.
            options.inScaled = false;
            BitmapFactory.decodeFile(filePath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int maxWidth = maxSize[0];
            int maxHeight = maxSize[1];
            int sampleSize = 1;
            if (height > maxHeight || width > maxWidth) {
                int halfWidth = width / 2;
                int halfHeight = height / 2;
                // Doubles the sample while both halved sides, divided by it, stay above their
                // caps. For 4000x3000 with caps of 1000x1000 the halves are 2000 and 1500. At 1
                // both exceed, so the sample becomes 2; at 2, 1500/2=750 does not, so the decode
                // is 2000x1500. If either halved side is already within its cap, the sample stays
                // 1.
                while (halfHeight / sampleSize > maxHeight && halfWidth / sampleSize > maxWidth) {
                    sampleSize *= 2;
                }
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
            bitmap = BitmapProcessing.modifyOrientation(bitmap, filePath);
        } catch (Exception e) {
        } catch (OutOfMemoryError error) {
        }
        return bitmap;
    }

    public static Bitmap loadFromAsset(Context mainActivity, int[] maxSize, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Here a reflection failure is swallowed on its own and decoding continues.
                options.getClass().getField("inNativeAlloc").setBoolean(options, true);
            } catch (Exception e) {
            }
        }
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        AssetManager assets = mainActivity.getAssets();
        Bitmap bitmap = null;
        try {
            // The bounds pass consumes an asset stream, so the asset is opened again for the pixel
            // pass; each stream is closed in its own finally block.
            InputStream stream = assets.open(filePath);
            try {
                BitmapFactory.decodeStream(stream, null, options);
            } finally {
                stream.close();
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (OutOfMemoryError error) {
            bitmap = null;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int maxWidth = maxSize[0];
        int maxHeight = maxSize[1];
        int sampleSize = 1;
        if (height > maxHeight || width > maxWidth) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while (halfHeight / sampleSize > maxHeight && halfWidth / sampleSize > maxWidth) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        try {
            istr = assets.open(filePath);
            try {
                bitmap = BitmapFactory.decodeStream(istr, null, options);
            } finally {
                istr.close();
            }
        } catch (IOException ioException) {
        } catch (OutOfMemoryError error) {
        }
        return bitmap;
    }

    public static Bitmap loadFromResource(Context mainActivity, int[] maxSize, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                options.getClass().getField("inNativeAlloc").setBoolean(options, true);
            } catch (Exception e) {
            }
        }
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        try {
            // The resource is decoded twice by id, and inScaled false keeps the resource density
            // from rescaling the result.
            BitmapFactory.decodeResource(mainActivity.getResources(), resId, options);
        } catch (OutOfMemoryError error) {
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int maxWidth = maxSize[0];
        int maxHeight = maxSize[1];
        int sampleSize = 1;
        if (height > maxHeight || width > maxWidth) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while (halfHeight / sampleSize > maxHeight && halfWidth / sampleSize > maxWidth) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(mainActivity.getResources(), resId, options);
        } catch (OutOfMemoryError error) {
        }
        return bitmap;
    }

    /**
     * The sample comes from free memory rather than from a size cap, and nothing is caught here,
     * so OutOfMemoryError and other errors reach the caller.
     */
    public static Bitmap load(Context mainActivity, String filePath) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                options.getClass().getField("inNativeAlloc").setBoolean(options, true);
            } catch (Exception e) {
            }
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Estimates MB at 2 bytes per pixel, divides by MemoryManagement.free, takes the base-2
        // logarithm, rounds it up, then raises 2 to that power. 4000x3000 is about 22.9 MB: with 8
        // free, log2 of 2.86 rounds up to 2, giving a sample of 4. With 40 free it gives 1.
        options.inSampleSize = (int) Math.pow(2.0d, Math.ceil(Math.log((((((float) options.outWidth) * ((float) options.outHeight)) * 2.0f) / 1024.0f / 1024.0f) / MemoryManagement.free(mainActivity)) / Math.log(2.0d)));
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(filePath, options);
        return BitmapProcessing.modifyOrientation(decodeFile, filePath);
    }
}

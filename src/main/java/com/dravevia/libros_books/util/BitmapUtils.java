/*
 * Decodes an image from the app's assets at reduced resolution. decodeSampledBitmapFromAsset first
 * reads only the image bounds and passes them to calculateInSampleSize to get a subsampling factor
 * for the requested size. It then reopens the asset and decodes the pixels with that factor. Any
 * failure during either pass gives null.
 */
package com.dravevia.libros_books.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtils {
    public static Bitmap decodeSampledBitmapFromAsset(AssetManager amnager, String name, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = amnager.open(name);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills options.outWidth and options.outHeight without
            // allocating pixels, and calculateInSampleSize reads those two values.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);

            options.inSampleSize = calculateInSampleSize(reqWidth, reqHeight, options);
            options.inJustDecodeBounds = false;
            inputStream.close();

            // The first pass consumed the stream, so the asset is opened again for the real
            // decode.
            inputStream = amnager.open(name);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception io) {

                }
            }
            // A missing asset or read error closes the stream and returns null; a decoder that
            // cannot read the data can also leave bitmap null on the normal path.
            return null;
        }
        return bitmap;
    }

    public static int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        final int width = options.outWidth;
        final int height = options.outHeight;

        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {

            final int halfWidth = Math.round((float) width / reqWidth);
            final int halfHeight = Math.round((float) height / reqHeight);

            // The smaller of the two rounded ratios is used, so the image is shrunk less. For
            // example, 4000x3000 requested at 1000x1000 gives round(4.0)=4 and round(3.0)=3, so
            // the factor is 3. A source already within the requested size keeps 1.
            inSampleSize = Math.min(halfWidth, halfHeight);
        }

        return inSampleSize;
    }
}

/*
 * Turns images into the forms the app needs: images behind a content URI decoded small enough for
 * a target size, bitmaps encoded to bytes with a MIME type for upload, drawable resources as
 * bitmaps, and image sizes read out of URLs. decodeSampledBitmap opens the URI twice, once for the
 * bounds and once for the pixels.
 */
package com.prirator.alwaysshow.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decoding, sampling and compressing of bitmaps.
 */
public class BitmapUtils {
    /**
     * Quality passed to Bitmap.compress for uploads (ignored for PNG).
     */
    private static final int COMPRESS_QUALITY = 80;

    /**
     * Width and height in a content URL, such as ".../p1_800x1200.jpg".
     */
    private static final Pattern SIZE_PATTERN = Pattern.compile("(\\d+)[xX](\\d+)");

    /**
     * Encodes the bitmap for upload under the given file name.
     */
    public static ImageData compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, COMPRESS_QUALITY, out);

        ImageData image = new ImageData();
        image.name = fileName;
        // format picks both the encoding above and this MIME type, so the two always match; any
        // format other than JPEG or PNG is labelled WebP.
        image.mimeType = getMimeType(format);
        image.data = out.toByteArray();
        return image;
    }

    /**
     * Decodes the image at uri, sampled down by the smallest power of two that makes it fit in
     * maxWidth by maxHeight.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        ContentResolver resolver = context.getContentResolver();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight without allocating
        // pixels; decodeStream returns null here by design.
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }

        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * The last "<width>x<height>" in the text, as (width, height); (0, 0) when there is none.
     */
    public static PointF parseSizeFromText(String text) {
        PointF size = new PointF(0, 0);
        if (text == null) {
            return size;
        }
        Matcher matcher = SIZE_PATTERN.matcher(text);
        // Every match overwrites the previous one, so the last one wins: "p1_800x1200.jpg" gives
        // (800, 1200).
        while (matcher.find()) {
            size.set(Float.parseFloat(matcher.group(1)), Float.parseFloat(matcher.group(2)));
        }
        return size;
    }

    /**
     * The drawable resource decoded as a bitmap; null for id 0 or a resource that is not a bitmap.
     */
    public static Bitmap resourceToBitmap(Context context, int resId) {
        if (resId == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Doubles the factor while either side still exceeds its bound. For 4000x3000 into 1080x1920
     * it tries 1 (4000 too wide), then 2 (2000 too wide), then 4 (1000x750 fits), and returns 4.
     * When the bounds pass failed, the sizes are -1, so they fit at once and 1 is returned.
     */
    private static int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight) {
        int inSampleSize = 1;
        while (width / inSampleSize > maxWidth || height / inSampleSize > maxHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static String getMimeType(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.JPEG) {
            return "image/jpeg";
        } else if (format == Bitmap.CompressFormat.PNG) {
            return "image/png";
        } else {
            return "image/webp";
        }
    }
}

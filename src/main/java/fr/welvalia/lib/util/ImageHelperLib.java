package fr.welvalia.lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Pictures kept in the app's private files, each under its own file name.
 */
public class ImageHelperLib {
    /**
     * Stores the bitmap as a PNG in a new private file.
     *
     * @return the new file's name, or null when the bitmap could not be encoded
     */
    public static String writeFileToInternalStorage(Context context, Bitmap bitmap) throws IOException {
        // A random name gives each picture a new file; none is overwritten.
        String filename = "puzzle_" + UUID.randomUUID() + ".png";
        boolean written;
        try (FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
            // PNG is lossless, so the quality of 100 has no effect.
            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A failed encoding can leave a partial file, so it is removed.
        if (!written) {
            delete(context, filename);
            return null;
        }
        return filename;
    }

    /**
     * @throws IOException when the file is missing or holds no picture
     */
    public static Bitmap readFromInternalStorage(Context context, String filename) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.openFileInput(filename)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream gives null for data it can't read; callers get an IOException instead.
        if (bitmap == null) {
            throw new IOException("No picture in " + filename);
        }
        return bitmap;
    }

    public static void delete(Context context, String filename) {
        context.deleteFile(filename);
    }

    public static Uri getUriFromFilename(Context context, String filename) {
        return Uri.fromFile(context.getFileStreamPath(filename));
    }

    /**
     * Decodes the picture, halving its size while it stays at least twice the required width.
     *
     * @throws FileNotFoundException when the picture can't be opened
     */
    public static Bitmap decodeUri(Context context, Uri uri, int requiredWidth) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // First pass reads only the size; no pixels are allocated.
        bounds.inJustDecodeBounds = true;
        decode(resolver, uri, bounds);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: 4000 px wide, 900 required: 2000 and 1000 pass, 500 doesn't, so sample size 4
        // gives 1000 px.
        while (bounds.outWidth / (options.inSampleSize * 2) >= requiredWidth) {
            options.inSampleSize *= 2;
        }
        return decode(resolver, uri, options);
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options)
            throws FileNotFoundException {
        // Opened once per pass, since the stream of the first pass can't be rewound.
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // the picture is read already
            }
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Stand-in for Google Play services' image loader. There is no picture host here: the default
 * picture stays.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class ImageManager {
    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    public void loadImage(ImageView imageView, Uri uri, int defaultResId) {
        imageView.setImageResource(defaultResId);
    }
}

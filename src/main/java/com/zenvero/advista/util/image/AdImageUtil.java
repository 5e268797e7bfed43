package com.zenvero.advista.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.advista.util.ImageUtils;

public final class AdImageUtil {
    private AdImageUtil() {
    }

    /**
     * Draws the splash image over its blurred copy and keeps the hint above both.
     */
    public static void loadSplashImage(Bitmap image, ImageView splashImage, ImageView backgroundImage, TextView hint) {
        if (image == null || image.isRecycled()) {
            return;
        }
        displayWithBlurBackground(image, splashImage, backgroundImage);
        if (hint != null) {
            hint.bringToFront();
        }
    }

    public static void displayWithBlurBackground(Bitmap image, ImageView imageView, ImageView backgroundView) {
        displayWithBackground(image, imageView, backgroundView, true);
    }

    /**
     * Draws the image, and behind it the same image, blurred when asked.
     */
    public static void displayWithBackground(Bitmap image, ImageView imageView, ImageView backgroundView, boolean blur) {
        if (image == null || image.isRecycled()) {
            return;
        }
        if (imageView != null) {
            imageView.setImageBitmap(image);
        }
        if (backgroundView != null) {
            backgroundView.setImageBitmap(blur ? ImageUtils.blur(image) : image);
        }
    }
}

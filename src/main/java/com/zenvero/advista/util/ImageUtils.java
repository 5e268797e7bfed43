/*
 * Bitmap helpers that build a new image from a source; both return null for a null or recycled
 * source.
 */
package com.zenvero.advista.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * A blurred copy of the same size: shrunk to an eighth and stretched back with filtering.
     */
    public static Bitmap blur(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // An 800x600 image shrinks to 100x75 and stretches back; Math.max keeps each side at least
        // 1 px, as a side under 8 would otherwise divide to 0.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / 8), Math.max(1, height / 8), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    public static Bitmap roundCorners(Bitmap source, float radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the corners left outside the rounded rectangle stay
        // transparent.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's pixels inside whatever shape is drawn, here the rounded
        // rectangle the size of the bitmap.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}

package com.zenvero.advista.mob.data;

import android.graphics.Bitmap;

/**
 * The bitmaps of one ad, loaded by the SDK's caller; any of them may be null.
 */
public class AdDataCache {
    private final Bitmap imageBitmap;
    private final Bitmap videoCoverBitmap;
    private final Bitmap logoBitmap;

    public AdDataCache(Bitmap imageBitmap, Bitmap videoCoverBitmap, Bitmap logoBitmap) {
        this.imageBitmap = imageBitmap;
        this.videoCoverBitmap = videoCoverBitmap;
        this.logoBitmap = logoBitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Bitmap getVideoCoverBitmap() {
        return videoCoverBitmap;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }
}

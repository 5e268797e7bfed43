package com.zenvero.advista.mob.ad;

import com.zenvero.advista.mob.data.AdDataCache;

/**
 * What the SDK's caller loaded for one ad besides its data: the cached bitmaps.
 */
public class AdDataModel {
    public final AdDataCache adDataCache;

    public AdDataModel(AdDataCache adDataCache) {
        this.adDataCache = adDataCache;
    }
}

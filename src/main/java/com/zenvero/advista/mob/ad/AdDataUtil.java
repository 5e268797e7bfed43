/*
 * Lookups on a BidResponseEntity that accept null: a null response yields null for its slot data
 * and for its description, which serves as subtitle.
 */
package com.zenvero.advista.mob.ad;

import com.zenvero.advista.entity.BidResponseEntity;

public final class AdDataUtil {
    private AdDataUtil() {
    }

    public static BidResponseEntity.SlotDataBean getSlotData(BidResponseEntity bidResponse) {
        return bidResponse == null ? null : bidResponse.slotData;
    }

    public static String getSubTitle(BidResponseEntity bidResponse) {
        return bidResponse == null ? null : bidResponse.description;
    }
}

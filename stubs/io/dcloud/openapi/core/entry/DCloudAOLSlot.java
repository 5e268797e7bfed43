/*
 * Stands in for the ad host's DCloudAOLSlot: the ad slot the host asks an adapter to fill,
 * with the ad type it was made for.
 */
package io.dcloud.openapi.core.entry;

public class DCloudAOLSlot {
    private final int type;

    public DCloudAOLSlot(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

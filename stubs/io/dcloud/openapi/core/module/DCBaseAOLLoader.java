/*
 * Stands in for the ad host's DCBaseAOLLoader: the loader an adapter hands back for a slot,
 * keeping the slot and the activity it loads for.
 */
package io.dcloud.openapi.core.module;

import android.app.Activity;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;

public class DCBaseAOLLoader {
    private final DCloudAOLSlot slot;
    private final Activity activity;

    public DCBaseAOLLoader(DCloudAOLSlot slot, Activity activity) {
        this.slot = slot;
        this.activity = activity;
    }
}

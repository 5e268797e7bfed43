/*
 * The Sigmob adapter's reward video loader for a slot, made by SGMADAdapter.getAd.
 */
package io.dcloud.openapi.poly.adapter.sgm;

import android.app.Activity;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

public class SGMRewardAOL extends DCBaseAOLLoader {

    public SGMRewardAOL(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }
}

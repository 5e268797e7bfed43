/*
 * Stands in for the Sigmob ad SDK's WindCustomController: the SDK asks it what device data it may
 * use. Unless an app overrides an answer, the SDK may use each.
 */
package com.sigmob.windad;

public class WindCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseSimOperator() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseSpaceSize() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}

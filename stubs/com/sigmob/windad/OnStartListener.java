/*
 * Stands in for the Sigmob ad SDK's OnStartListener: the outcome of WindAds.start.
 */
package com.sigmob.windad;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String error);
}

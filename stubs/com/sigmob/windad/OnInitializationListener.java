/*
 * Stands in for the Sigmob ad SDK's OnInitializationListener: the outcome of WindAds.init.
 */
package com.sigmob.windad;

public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}

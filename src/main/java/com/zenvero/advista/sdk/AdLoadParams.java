package com.zenvero.advista.sdk;

/**
 * What the SDK's caller asked for when it loaded the ad. The views keep it as given.
 */
public class AdLoadParams {
}

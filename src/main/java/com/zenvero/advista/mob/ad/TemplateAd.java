package com.zenvero.advista.mob.ad;

import com.zenvero.advista.mob.view.ViewListener;

/**
 * A template ad (popup, reward video) as the SDK's caller hands it to its view: it takes the
 * view's callbacks.
 */
public interface TemplateAd extends ViewListener {
}

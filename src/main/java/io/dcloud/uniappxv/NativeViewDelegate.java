package io.dcloud.uniappxv;

import android.view.View;

/** What a node's native view gives the page: the Android view that shows it. */
public interface NativeViewDelegate {
    View getAndroidView();
}

package io.dcloud.uniappxv;

import android.view.View;
import android.widget.FrameLayout;

import io.dcloud.uts.UTSAndroid;

/** The native view: a container on the host's activity that hosts a component's views. */
public final class NativeViewImpl implements NativeViewDelegate, HostView {
    private final FrameLayout view = new FrameLayout(UTSAndroid.INSTANCE.getUniActivity());

    @Override
    public View getAndroidView() {
        return view;
    }
}

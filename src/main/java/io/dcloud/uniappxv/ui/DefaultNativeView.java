package io.dcloud.uniappxv.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import io.dcloud.uniappxv.NativeViewDelegate;

/** The view a native-view node shows when no native view can be made: a plain container. */
public class DefaultNativeView extends FrameLayout implements NativeViewDelegate {
    public DefaultNativeView(Context context) {
        super(context);
    }

    @Override
    public View getAndroidView() {
        return this;
    }
}

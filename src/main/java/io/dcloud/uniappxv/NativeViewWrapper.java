/*
 * Node that holds one native view object, chosen in createNativeView. The same object serves as
 * both its host view and its delegate through casts.
 */
package io.dcloud.uniappxv;

import android.content.Context;
import android.view.View;

import io.dcloud.uniappxv.runtime.UniNativeView;
import io.dcloud.uniappxv.ui.DefaultNativeView;

public final class NativeViewWrapper extends UniNodeBase implements UniNativeView {
    public Object nativeView;

    @Override
    public HostView getHostView() {
        // Unchecked cast; it returns null until createNativeView has run.
        return (HostView) nativeView;
    }

    @Override
    public NativeViewDelegate getDelegate() {
        return (NativeViewDelegate) nativeView;
    }

    @Override
    public void createNativeView(Context context) {
        Object nv = null;
        // NativeViewImpl is used only when prefersNativeImpl and isSupported both hold. Every
        // other case falls back to DefaultNativeView, so nativeView is non-null after this call.
        if (prefersNativeImpl() && NativeViewSupport.isSupported()) {
            nv = (NativeViewSupport.isSupported() ? new NativeViewImpl() : null);
            if (nv == null) {
                nv = new DefaultNativeView(context);
            }
        } else {
            nv = new DefaultNativeView(context);
        }
        nativeView = nv;
    }

    @Override
    public View getAndroidView() {
        // Returns null until createNativeView has set nativeView.
        if (nativeView != null) {
            return ((NativeViewDelegate) nativeView).getAndroidView();
        }
        return null;
    }

    public NativeViewWrapper(int type, UniNodeContext context) {
        super(type, context);
    }
}

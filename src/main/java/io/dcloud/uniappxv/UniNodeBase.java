package io.dcloud.uniappxv;

/** A node of a page: its type and the context of its page. */
public abstract class UniNodeBase {
    public final int type;
    public final UniNodeContext context;

    public UniNodeBase(int type, UniNodeContext context) {
        this.type = type;
        this.context = context;
    }

    public boolean prefersNativeImpl() {
        return context.nativeImplPreferred;
    }

    public abstract HostView getHostView();

    public abstract NativeViewDelegate getDelegate();
}

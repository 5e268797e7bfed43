package io.dcloud.uniappxv;

/** The page a node belongs to, and whether that page prefers native views to default ones. */
public final class UniNodeContext {
    public final boolean nativeImplPreferred;

    public UniNodeContext(boolean nativeImplPreferred) {
        this.nativeImplPreferred = nativeImplPreferred;
    }
}

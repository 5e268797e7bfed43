package io.dcloud.uniappxv;

/** The page context of a refresher. */
public class RefresherHost extends ComponentContext {
    public RefresherHost(EventDispatcher eventDispatcher) {
        super(eventDispatcher);
    }
}

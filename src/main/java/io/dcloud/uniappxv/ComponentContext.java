package io.dcloud.uniappxv;

/** What a component knows of the page it is on. */
public class ComponentContext {
    public EventDispatcher eventDispatcher;

    public ComponentContext(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}

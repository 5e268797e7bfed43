package io.dcloud.uniappxv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import io.dcloud.uniappxv.runtime.UniRefresherEvent;

/** Knows which events the page listens to and hands each event to the page's listeners. */
public class EventDispatcher {
    private final Map<String, List<Consumer<UniRefresherEvent>>> listeners = new HashMap<>();

    public void addEventListener(String eventName, Consumer<UniRefresherEvent> listener) {
        List<Consumer<UniRefresherEvent>> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventName, list);
        }
        list.add(listener);
    }

    public boolean containsKotlinEvent(String eventName) {
        return listeners.containsKey(eventName);
    }

    /**
     * The code and the distance are what a renderer outside the page's code would take; this
     * program has none, so only the event, built when a listener exists, is handed on.
     */
    public void dispatchRefresherEventRaw(int eventCode, float distance, UniRefresherEvent event) {
        if (event == null) {
            return;
        }
        List<Consumer<UniRefresherEvent>> list = listeners.get(event.getType());
        if (list != null) {
            for (Consumer<UniRefresherEvent> listener : list) {
                listener.accept(event);
            }
        }
    }
}

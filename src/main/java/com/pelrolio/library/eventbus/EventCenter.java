package com.pelrolio.library.eventbus;

/**
 * An event posted on the EventBus: an event code and optional data.
 */
public class EventCenter<T> {

    private int eventCode;
    private T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}

package com.telnevan.qrapi.base;

/**
 * A list payload; ListAPIObserver hands its list to the caller.
 */
public class ListData<T> {
    public T list;
}

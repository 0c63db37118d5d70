package com.telnevan.qrapi.base;

/**
 * Gson's TypeToken under this package; subclass it anonymously to capture a generic type.
 */
public class TypeToken<T> extends com.google.gson.reflect.TypeToken<T> {
}

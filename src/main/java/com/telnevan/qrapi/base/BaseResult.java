package com.telnevan.qrapi.base;

/**
 * The server's common answer: a code ("200" or "SUCCESS" on success), a message and the payload.
 */
public class BaseResult<T> {
    public String code;
    public String msg;
    public T data;
}

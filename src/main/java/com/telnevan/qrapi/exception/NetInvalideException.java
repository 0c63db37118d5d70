/*
 * Unchecked exception holding only a message; ExceptionHandle maps it to NET_INAVAILABLE.
 */
package com.telnevan.qrapi.exception;

//用于当前的网络无效时抛出该异常
public class NetInvalideException extends RuntimeException {
    public NetInvalideException(String msg) {
        super(msg);
    }
}

/*
 * Unchecked exception carrying a message and a string error code.
 */
package com.telnevan.qrapi.exception;

public class APIException extends RuntimeException{

    public String code = "";

    public APIException(String message,String errorCode) {
        super(message);
        this.code = errorCode;
    }
}
